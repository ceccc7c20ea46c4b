package com.landanex.TapdaqUnityPlugin.listeners;

import android.content.Context;

import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.listeners.TMAdListener;
import com.unity3d.player.UnityPlayer;

/**
 * Banner ad listener which relays ad events to Unity game objects.
 */
public class BannerAdListener implements TMAdListener {
	/**
	 * Overwritten on every getInstance call, so it holds only the latest listener.
	 */
	private static BannerAdListener reference;
	private final Context context;

	/**
	 * Instantiates a new banner ad listener.
	 *
	 * @param context the context of the listener.
	 */
	public BannerAdListener(Context context) {
		this.context = context;
	}

	/**
	 * Each call builds a new listener; callers that register it twice get two separate objects.
	 */
	public static BannerAdListener getInstance() {
		reference = new BannerAdListener(UnityPlayer.currentActivity.getApplicationContext());
		return reference;
	}

	/* (non-Javadoc)
     * @see com.tapdaq.sdk.listeners.TMAdListener#onAdClosed()
     */
	@Override
	public void onAdClosed() {
		// Every event goes to the "TapdaqV1" object with "banner" as argument so Unity can tell
		// formats apart.
		UnityPlayer.UnitySendMessage("TapdaqV1", "_onAdClosed", "banner");
	}

	@Override
	public void onAdFailedToLoad(TMAdError adError) {
		// Unity receives "banner----" followed by the error message, so the receiver splits on the
		// four dashes to recover the format.
		UnityPlayer.UnitySendMessage("TapdaqV1", "_onAdFailedToLoad", "banner----" + adError.getErrorMessage());
	}

	@Override
	public void onAdClick() {
		UnityPlayer.UnitySendMessage("TapdaqV1", "_onAdClick", "banner");
	}

	@Override
	public void onAdOpened() {
		UnityPlayer.UnitySendMessage("TapdaqV1", "_onAdOpened", "banner");
	}

	@Override
	public void onAdLoaded() {
		UnityPlayer.UnitySendMessage("TapdaqV1", "_onAdLoaded", "banner");
	}
}
