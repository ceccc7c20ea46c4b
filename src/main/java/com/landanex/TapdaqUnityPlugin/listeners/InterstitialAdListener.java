/*
 * Relays interstitial ad events from the Tapdaq SDK to the Unity game object "TapdaqV1", passing
 * "interstitial" as the message argument so Unity can tell them from banner events. getInstance
 * builds a new listener from the current Unity activity's application context on every call.
 */
package com.landanex.TapdaqUnityPlugin.listeners;

import android.content.Context;

import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.listeners.TMAdListener;
import com.unity3d.player.UnityPlayer;

public class InterstitialAdListener implements TMAdListener {
	private static InterstitialAdListener reference;
	private final Context context;

	public InterstitialAdListener(Context context) {
		this.context = context;
	}

	public static InterstitialAdListener getInstance() {
		// Each call replaces the stored reference, and UnityPlayer.currentActivity must be
		// non-null here or this throws.
		reference = new InterstitialAdListener(UnityPlayer.currentActivity.getApplicationContext());
		return reference;
	}

	/* (non-Javadoc)
     * @see com.tapdaq.sdk.listeners.TMAdListener#onAdClosed()
     */
	@Override
	public void onAdClosed() {
		UnityPlayer.UnitySendMessage("TapdaqV1", "_onAdClosed", "interstitial");
	}

	@Override
	public void onAdFailedToLoad(TMAdError adError) {
		// The SDK error message is appended after four dashes, giving one string such as
		// "interstitial----" followed by the reason.
		UnityPlayer.UnitySendMessage("TapdaqV1", "_onAdFailedToLoad", "interstitial----" + adError.getErrorMessage());
	}

	@Override
	public void onAdClick() {
		UnityPlayer.UnitySendMessage("TapdaqV1", "_onAdClick", "interstitial");
	}

	@Override
	public void onAdOpened() {
		UnityPlayer.UnitySendMessage("TapdaqV1", "_onAdOpened", "interstitial");
	}

	@Override
	public void onAdLoaded() {
		UnityPlayer.UnitySendMessage("TapdaqV1", "_onAdLoaded", "interstitial");
	}
}
