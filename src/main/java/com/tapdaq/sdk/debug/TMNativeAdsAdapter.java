package com.tapdaq.sdk.debug;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;

import com.tapdaq.sdk.CreativeType;
import com.tapdaq.sdk.ads.TapdaqPlacement;

import java.util.List;

/**
 * A row per creative type: a button named after the type, which takes the click.
 */
public class TMNativeAdsAdapter extends ArrayAdapter<CreativeType>
{
	private final List<TapdaqPlacement> mPlacements;
	private final View.OnClickListener mListener;

	public TMNativeAdsAdapter(Context context, List<CreativeType> types, List<TapdaqPlacement> placements, View.OnClickListener listener) {
		// Resource 0 is never inflated, because getView builds each row itself.
		super(context, 0, types);
		mPlacements = placements;
		mListener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Button button = new Button(getContext());
		button.setText(getItem(position).toString());
		// Every button shares one listener. It receives the button, whose text is the type name
		// that getPlacement takes.
		button.setOnClickListener(mListener);
		return button;
	}

	/**
	 * The tag of a registered placement with that creative type, or null.
	 */
	public String getPlacement(String typeName) {
		for(TapdaqPlacement placement : mPlacements) {
			for(CreativeType type : placement.getCreativeTypes()) {
				// Case is ignored, and the first registered placement with the type wins.
				if(type.toString().equalsIgnoreCase(typeName))
					return placement.getTag();
			}
		}
		return null;
	}
}
