/*
 * Builds a vertical stack of text rows from the native ad passed in the launching intent.
 */
package com.tapdaq.sdk;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

/**
 * Shows the native ad that TMTestActivity hands over as Gson JSON under "Ad".
 */
public class TMTestNativeActivity extends TMLifecycleActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The intent must carry the "Ad" extra, because Gson returns null for a null string and
		// the rows below read from the ad.
		TMNativeAd ad = new Gson().fromJson(getIntent().getStringExtra("Ad"), TMNativeAd.class);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		// The rows are title, type and creative id, in that order; TMTestActivityTest reads the
		// title from the first row.
		for(String line : new String[]{ ad.getTitle(), "Type: " + ad.getCreativeType(), "Creative: " + ad.getCreativeId() }) {
			TextView text = new TextView(this);
			text.setText(line);
			layout.addView(text);
		}
		setContentView(layout);
		setTitle("Native Ad");
	}
}
