package com.tapdaq.sdk.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.tapdaq.sdk.CreativeType;
import com.tapdaq.sdk.TMNativeAd;
import com.tapdaq.sdk.Tapdaq;
import com.tapdaq.sdk.listeners.TMAdAvailabilityListener;
import com.tapdaq.sdk.listeners.TMAdListener;
import com.tapdaq.sdk.listeners.TMRewardAdListener;
import com.tapdaq.sdk.model.TMAdSize;

/**
 * A mediated ad network. Its defaults are those of a network with nothing to serve: it displays
 * nothing and answers every load and show with onAdFailedToLoad.
 */
public abstract class TMAdapter
{
	public abstract int getID();

	public abstract String getName();

	public abstract String[] getPlacements();

	/**
	 * Subclasses override these checks for what they serve. getAdapter and the debug rows rely on
	 * them.
	 */
	public boolean isBannerAvailable(TMAdSize size) {
		return false;
	}

	public boolean canDisplayInterstitial(Context context) {
		return false;
	}

	public boolean canDisplayVideo(Context context) {
		return false;
	}

	public boolean canDisplayRewardedVideo(Context context) {
		return false;
	}

	public void loadInterstitial(Activity activity, TMAdListener listener) {
		noFill(listener);
	}

	public void loadVideo(Activity activity, TMAdListener listener) {
		noFill(listener);
	}

	public void loadRewardedVideo(Activity activity, TMAdListener listener) {
		noFill(listener);
	}

	public void showInterstitial(Activity activity, TMAdListener listener) {
		noFill(listener);
	}

	public void showVideo(Activity activity, TMAdListener listener) {
		noFill(listener);
	}

	/**
	 * Rewarded failures here arrive through onAdFailedToLoad, not through
	 * TMRewardAdListener.onFailed.
	 */
	public void showRewardedVideo(Activity activity, TMRewardAdListener listener) {
		noFill(listener);
	}

	/**
	 * The network's banner of that size, or null after telling the listener.
	 */
	public View loadBanner(Activity activity, TMAdSize size, TMAdListener listener) {
		noFill(listener);
		return null;
	}

	/**
	 * The network's native ad of that type for the placement, or null.
	 */
	public TMNativeAd getNativeAd(Context context, CreativeType type, String placement) {
		// No listener is told here. Tapdaq.fetchNativeAd reports the failure after it has tried
		// every network.
		return null;
	}

	/**
	 * Tells the listener that an ad of the type has loaded, and the app's availability listener
	 * too, with this network's placements.
	 */
	protected void onLoaded(int type, TMAdListener listener) {
		// Availability is reported before onAdLoaded, and the listener tests expect that order.
		TMAdAvailabilityListener availabilityListener = Tapdaq.getInstance().getAdAvailabilityListener();
		if(availabilityListener != null)
			availabilityListener.onAvailable(type, getPlacements());
		listener.onAdLoaded();
	}

	private void noFill(TMAdListener listener) {
		// For example, an adapter named Alpha fails with "Alpha has no ad to serve" and code
		// NO_FILL.
		listener.onAdFailedToLoad(new TMAdError(TMAdError.NO_FILL, getName() + " has no ad to serve"));
	}
}
