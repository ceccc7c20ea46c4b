package com.tapdaq.sdk.adnetworks;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tapdaq.sdk.CreativeType;
import com.tapdaq.sdk.TMNativeAd;
import com.tapdaq.sdk.common.TMAdType;
import com.tapdaq.sdk.common.TMAdapter;
import com.tapdaq.sdk.listeners.TMAdListener;
import com.tapdaq.sdk.listeners.TMRewardAdListener;
import com.tapdaq.sdk.model.TMAdSize;

import java.util.Arrays;

/**
 * Stand-in for a mediated ad network, an outside ad service that is not rebuilt here. It serves
 * the placements it is built with: every load succeeds, every show opens and closes (a rewarded
 * one verifies its reward first), its banner is a plain solid view of the asked size, and it has a
 * native ad of any creative type.
 */
public class TMStubAdapter extends TMAdapter
{
	private final int mId;
	private final String[] mPlacements;

	public TMStubAdapter(int id, String... placements) {
		mId = id;
		mPlacements = placements;
	}

	@Override
	public int getID() {
		return mId;
	}

	@Override
	public String getName() {
		return TMMediationNetworks.getName(mId);
	}

	@Override
	public String[] getPlacements() {
		return mPlacements;
	}

	@Override
	public boolean isBannerAvailable(TMAdSize size) {
		return true;
	}

	@Override
	public boolean canDisplayInterstitial(Context context) {
		return true;
	}

	@Override
	public boolean canDisplayVideo(Context context) {
		return true;
	}

	@Override
	public boolean canDisplayRewardedVideo(Context context) {
		return true;
	}

	@Override
	public void loadInterstitial(Activity activity, TMAdListener listener) {
		onLoaded(TMAdType.INTERSTITIAL, listener);
	}

	@Override
	public void loadVideo(Activity activity, TMAdListener listener) {
		onLoaded(TMAdType.VIDEO_INTERSTITIAL, listener);
	}

	@Override
	public void loadRewardedVideo(Activity activity, TMAdListener listener) {
		onLoaded(TMAdType.REWARD_INTERSTITIAL, listener);
	}

	@Override
	public void showInterstitial(Activity activity, TMAdListener listener) {
		show(listener);
	}

	@Override
	public void showVideo(Activity activity, TMAdListener listener) {
		show(listener);
	}

	@Override
	public void showRewardedVideo(Activity activity, TMRewardAdListener listener) {
		listener.onVerified(getName(), "coins", 1.0);
		show(listener);
	}

	private void show(TMAdListener listener) {
		listener.onAdOpened();
		listener.onAdClosed();
	}

	@Override
	public View loadBanner(Activity activity, TMAdSize size, TMAdListener listener) {
		float density = activity.getResources().getDisplayMetrics().density;
		TextView banner = new TextView(activity);
		banner.setText(size.name + " " + (int) size.width + "x" + (int) size.height);
		banner.setGravity(Gravity.CENTER);
		banner.setTextColor(Color.WHITE);
		banner.setBackgroundColor(Color.DKGRAY);
		banner.setLayoutParams(new ViewGroup.LayoutParams(size.width < 0 ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (size.width * density), (int) (size.height * density)));
		listener.onAdLoaded();
		return banner;
	}

	@Override
	public TMNativeAd getNativeAd(Context context, CreativeType type, String placement) {
		if(!Arrays.asList(mPlacements).contains(placement))
			return null;
		return new TMNativeAd(getName(), placement, placement + "-" + type, type, getName() + " " + type + " ad");
	}
}
