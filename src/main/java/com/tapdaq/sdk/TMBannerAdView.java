package com.tapdaq.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.common.TMAdapter;
import com.tapdaq.sdk.listeners.TMAdListener;
import com.tapdaq.sdk.model.TMAdSize;

public class TMBannerAdView extends FrameLayout
{
	public TMBannerAdView(Context context) {
		super(context);
	}

	/**
	 * Puts the adapter's banner of that size inside this view, in place of the one shown.
	 */
	public void load(Activity activity, TMAdSize size, TMAdapter adapter, TMAdListener listener) {
		View banner = adapter.loadBanner(activity, size, listener);
		// A null banner leaves the banner already shown in place.
		if(banner != null) {
			removeAllViews();
			addView(banner);
		}
	}

	/**
	 * Mediation: the first registered adapter with a banner of that size serves it.
	 */
	public void load(Activity activity, TMAdSize size, TMAdListener listener) {
		for(TMAdapter adapter : Tapdaq.getInstance().getMediationService().getAllAdapters()) {
			// A null size skips every adapter, and the failure message then names the size as
			// null.
			if(size != null && adapter.isBannerAvailable(size)) {
				load(activity, size, adapter, listener);
				return;
			}
		}
		listener.onAdFailedToLoad(new TMAdError(TMAdError.NO_FILL, "No network has a banner of size " + (size != null ? size.name : null)));
	}

	public void destroy(Context context) {
		removeAllViews();
	}
}
