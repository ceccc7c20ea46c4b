/*
 * Builds the SDK's start-up state, fetches the same native ad twice from the "menu" placement, and
 * checks the JSON that Gson makes from the ad's stats. The expected creative id follows the stub
 * network's pattern of placement, a dash, then creative type.
 */
package com.tapdaq.sdk.model.analytics;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.gson.Gson;
import com.tapdaq.sdk.CreativeType;
import com.tapdaq.sdk.TMNativeAd;
import com.tapdaq.sdk.Tapdaq;
import com.tapdaq.sdk.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TMStatsDataTest
{
	@Test
	public void statsOfAServedAdCarryItsIdsAndServedCount() throws Exception {
		TestApp.start();
		// Robolectric gives a created and resumed activity, so the fetches have a real context.
		Activity activity = Robolectric.setupActivity(Activity.class);
		// This first fetch only adds to the served count. The expected frequency_count of 2
		// assumes both fetches are counted.
		Tapdaq.getInstance().fetchNativeAd(activity, CreativeType.SQUARE_LARGE, "menu", null);
		TMNativeAd ad = Tapdaq.getInstance().fetchNativeAd(activity, CreativeType.SQUARE_LARGE, "menu", null);
		assertEquals("{\"ad_size\":{\"width\":0.0,\"height\":0.0},\"creative_id\":\"menu-SQUARE_LARGE\","
				+ "\"advertiser_id\":\"Alpha\",\"promotion_id\":\"menu\",\"frequency_count\":2}",
				new Gson().toJson(new TMStatsData(activity, ad, null)));
	}
}
