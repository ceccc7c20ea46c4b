package com.tapdaq.sdk;

import com.tapdaq.sdk.adnetworks.TMStubAdapter;
import com.tapdaq.sdk.ads.TapdaqPlacement;

import java.lang.reflect.Field;

/**
 * What the app sets up at its start, on a fresh SDK: one network serving "menu", whose native
 * type it serves, and an "other" placement that no network serves.
 */
public class TestApp
{
	public static void reset() throws Exception {
		// Clears the private static singleton, so the next getInstance builds a fresh SDK with no
		// adapters or placements left over from an earlier test.
		Field instance = Tapdaq.class.getDeclaredField("sInstance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	public static void start() throws Exception {
		reset();
		Tapdaq.getInstance().getMediationService().registerAdapter(new TMStubAdapter(1, "menu"));
		Tapdaq.getInstance().config(null).registerPlacement(new TapdaqPlacement("menu", CreativeType.SQUARE_LARGE));
		Tapdaq.getInstance().config(null).registerPlacement(new TapdaqPlacement("other", CreativeType.PORTRAIT));
	}
}
