/*
 * Keeps the placements the app registered, in order, and derives the distinct creative types they
 * use.
 */
package com.tapdaq.sdk;

import com.tapdaq.sdk.ads.TapdaqPlacement;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class TapdaqConfig
{
	/**
	 * Duplicates are kept, and getRegisteredPlacements returns this list itself rather than a
	 * copy.
	 */
	private final List<TapdaqPlacement> mPlacements = new ArrayList<>();

	public void registerPlacement(TapdaqPlacement placement) {
		mPlacements.add(placement);
	}

	public List<TapdaqPlacement> getRegisteredPlacements() {
		return mPlacements;
	}

	/**
	 * The creative types of the registered placements, each once, in the order first registered.
	 */
	public List<CreativeType> getSupportedCreativeTypes() {
		// Example: placements with [SQUARE_LARGE, LANDSCAPE] and then [LANDSCAPE] give
		// [SQUARE_LARGE, LANDSCAPE].
		Set<CreativeType> types = new LinkedHashSet<>();
		for(TapdaqPlacement placement : mPlacements)
			types.addAll(placement.getCreativeTypes());
		return new ArrayList<>(types);
	}
}
