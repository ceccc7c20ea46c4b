/*
 * Holds the SDK's process-wide state behind a lazily created singleton: the mediation service with
 * its adapters, the placement config and the app's availability listener. Native ads are also
 * mediated here, by asking each adapter in registration order.
 */
package com.tapdaq.sdk;

import android.app.Activity;
import android.content.Context;

import com.tapdaq.sdk.adnetworks.TMMediationService;
import com.tapdaq.sdk.analytics.TMFrequencyTracker;
import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.common.TMAdapter;
import com.tapdaq.sdk.listeners.TMAdAvailabilityListener;
import com.tapdaq.sdk.listeners.TMAdListener;

public class Tapdaq
{
	/**
	 * Created on the first getInstance call; nothing in this class resets it.
	 */
	private static Tapdaq sInstance;

	private final TMMediationService mMediationService = new TMMediationService();
	private final TapdaqConfig mConfig = new TapdaqConfig();
	/**
	 * Read by TMAdapter.onLoaded on each successful load; while it is null, no one is told about
	 * availability.
	 */
	private TMAdAvailabilityListener mAvailabilityListener;

	public static Tapdaq getInstance() {
		if(sInstance == null)
			sInstance = new Tapdaq();
		return sInstance;
	}

	public TMMediationService getMediationService() {
		return mMediationService;
	}

	/**
	 * The context is ignored: every caller gets the same config, so placements registered through
	 * one call are seen by all.
	 */
	public TapdaqConfig config(Context context) {
		return mConfig;
	}

	public void setAdAvailabilityListener(TMAdAvailabilityListener listener) {
		mAvailabilityListener = listener;
	}

	public TMAdAvailabilityListener getAdAvailabilityListener() {
		return mAvailabilityListener;
	}

	/**
	 * Returns the first native ad that a registered network serves for the type and placement, and
	 * counts it as served. With none, the listener is told and null is returned.
	 */
	public TMNativeAd fetchNativeAd(Activity activity, CreativeType type, String placement, TMAdListener listener) {
		// Walks a copy of the adapter list and returns the first ad that is not null.
		for(TMAdapter adapter : mMediationService.getAllAdapters()) {
			TMNativeAd ad = adapter.getNativeAd(activity, type, placement);
			if(ad != null) {
				new TMFrequencyTracker(activity).countServed(ad);
				return ad;
			}
		}
		// Reached when every adapter returned null, or none is registered, so the listener must be
		// non-null in that case.
		listener.onAdFailedToLoad(new TMAdError(TMAdError.NO_FILL, "No native ad of type " + type + " for placement " + placement));
		return null;
	}
}
