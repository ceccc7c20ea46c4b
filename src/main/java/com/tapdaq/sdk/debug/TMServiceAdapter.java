/*
 * Turns each network adapter into a clickable list row whose text is the network's name plus a
 * summary of the ad types it can show.
 */
package com.tapdaq.sdk.debug;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tapdaq.sdk.common.TMAdapter;
import com.tapdaq.sdk.common.TMBannerAdSizes;

import java.util.ArrayList;
import java.util.List;

/**
 * A row per network adapter with its name and the ad types it can display. The row itself takes
 * the click.
 */
public class TMServiceAdapter extends ArrayAdapter<TMAdapter>
{
	private final View.OnClickListener mListener;

	public TMServiceAdapter(Context context, List<TMAdapter> adapters, View.OnClickListener listener) {
		super(context, 0, adapters);
		mListener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TMAdapter adapter = getItem(position);
		List<String> types = new ArrayList<>();
		// Banner support is checked with the STANDARD size only, so a network that offers only
		// other sizes shows no Banner.
		if(adapter.isBannerAvailable(TMBannerAdSizes.STANDARD))
			types.add("Banner");
		if(adapter.canDisplayInterstitial(getContext()))
			types.add("Interstitial");
		if(adapter.canDisplayVideo(getContext()))
			types.add("Video");
		if(adapter.canDisplayRewardedVideo(getContext()))
			types.add("Rewarded");

		// A new row is built on every call; convertView is never reused.
		TextView row = new TextView(getContext());
		row.setPadding(24, 24, 24, 24);
		// Example: an adapter that passes all four checks gives "Alpha\nBanner, Interstitial,
		// Video, Rewarded", and one that passes none gives "House\nNo ads".
		row.setText(adapter.getName() + "\n" + (types.isEmpty() ? "No ads" : TextUtils.join(", ", types)));
		// All rows share the single listener passed to the constructor.
		row.setOnClickListener(mListener);
		return row;
	}
}
