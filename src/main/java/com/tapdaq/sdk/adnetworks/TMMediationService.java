/*
 * Keeps the registered ad networks in order and sends each full-screen show to the first network
 * that can display that ad type and lists the placement. The three show methods differ only in the
 * type they pass to getAdapter and the adapter method they call. When getAdapter finds nothing it
 * has already told the listener, so they simply return.
 */
package com.tapdaq.sdk.adnetworks;

import android.app.Activity;
import android.content.Context;

import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.common.TMAdType;
import com.tapdaq.sdk.common.TMAdapter;
import com.tapdaq.sdk.listeners.TMAdListener;
import com.tapdaq.sdk.listeners.TMRewardAdListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TMMediationService
{
	/**
	 * Registration order is mediation priority; duplicates are allowed and nothing removes
	 * entries.
	 */
	private final List<TMAdapter> mAdapters = new ArrayList<>();

	public void registerAdapter(TMAdapter adapter) {
		mAdapters.add(adapter);
	}

	/**
	 * A copy of the registered adapters, which the caller may add to.
	 */
	public List<TMAdapter> getAllAdapters() {
		// Adding to the returned copy registers nothing.
		return new ArrayList<>(mAdapters);
	}

	public void showInterstitial(Activity activity, String placement, TMAdListener listener) {
		TMAdapter adapter = getAdapter(activity, TMAdType.INTERSTITIAL, placement, listener);
		if(adapter != null)
			adapter.showInterstitial(activity, listener);
	}

	public void showVideoInterstitial(Activity activity, String placement, TMAdListener listener) {
		TMAdapter adapter = getAdapter(activity, TMAdType.VIDEO_INTERSTITIAL, placement, listener);
		if(adapter != null)
			adapter.showVideo(activity, listener);
	}

	public void showRewardedVideo(Activity activity, String placement, TMRewardAdListener listener) {
		// A TMRewardAdListener is also a TMAdListener, so getAdapter reports failures to it
		// through onAdFailedToLoad.
		TMAdapter adapter = getAdapter(activity, TMAdType.REWARD_INTERSTITIAL, placement, listener);
		if(adapter != null)
			adapter.showRewardedVideo(activity, listener);
	}

	/**
	 * The first registered adapter that can display the type and serves the placement. With none,
	 * the listener is told why and null is returned.
	 */
	private TMAdapter getAdapter(Context context, int type, String placement, TMAdListener listener) {
		// A null placement fails with NO_PLACEMENT before any adapter is asked.
		if(placement == null) {
			listener.onAdFailedToLoad(new TMAdError(TMAdError.NO_PLACEMENT, "No placement given"));
			return null;
		}
		for(TMAdapter adapter : mAdapters) {
			// Any type other than INTERSTITIAL and VIDEO_INTERSTITIAL is checked as rewarded
			// video.
			boolean canDisplay = type == TMAdType.INTERSTITIAL ? adapter.canDisplayInterstitial(context)
					: type == TMAdType.VIDEO_INTERSTITIAL ? adapter.canDisplayVideo(context)
					: adapter.canDisplayRewardedVideo(context);
			// Placement matching uses String.equals, so it is exact and case-sensitive. For
			// example, an adapter listing "menu" serves "menu" but not "Menu" or "other".
			if(canDisplay && Arrays.asList(adapter.getPlacements()).contains(placement))
				return adapter;
		}
		// Example message: "No network serves INTERSTITIAL for placement other", the text
		// ListenersTest expects.
		listener.onAdFailedToLoad(new TMAdError(TMAdError.NO_FILL, "No network serves " + TMAdType.getString(type) + " for placement " + placement));
		return null;
	}
}
