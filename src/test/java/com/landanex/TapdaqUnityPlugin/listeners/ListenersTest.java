/*
 * Checks that SDK events reach the game as log lines under the UnityPlayer tag. Each test drives
 * the plugin's listeners through the SDK and compares Robolectric's captured log. setUp runs
 * TestApp.start and stores a fresh activity in UnityPlayer.currentActivity, and each expected list
 * fixes both the text and the order of the messages.
 */
package com.landanex.TapdaqUnityPlugin.listeners;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.tapdaq.sdk.TMBannerAdView;
import com.tapdaq.sdk.Tapdaq;
import com.tapdaq.sdk.TestApp;
import com.tapdaq.sdk.common.TMBannerAdSizes;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListenersTest
{
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		TestApp.start();
		activity = Robolectric.setupActivity(Activity.class);
		UnityPlayer.currentActivity = activity;
	}

	/**
	 * Keeps only entries under the UnityPlayer tag, so logging from TLog or other tags does not
	 * affect the comparisons.
	 */
	private List<String> messages() {
		List<String> messages = new ArrayList<>();
		for(ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer"))
			messages.add(item.msg);
		return messages;
	}

	@Test
	public void availabilityReachesTheGame() {
		Tapdaq.getInstance().setAdAvailabilityListener(AdAvailabilityListener.getInstance());
		// Loads straight from the first registered adapter, with no mediation. The expected order,
		// availability first and then onAdLoaded, is the order in which TMAdapter.onLoaded makes
		// its calls.
		Tapdaq.getInstance().getMediationService().getAllAdapters().get(0).loadVideo(activity, InterstitialAdListener.getInstance());
		assertEquals(Arrays.asList("TapdaqV1._onAvailable(VIDEO_INTERSTITIAL)", "TapdaqV1._onAdLoaded(interstitial)"), messages());
	}

	@Test
	public void bannerEventsReachTheGame() throws Exception {
		TMBannerAdView banner = new TMBannerAdView(activity);
		banner.load(activity, TMBannerAdSizes.STANDARD, BannerAdListener.getInstance());
		// After TestApp.reset the second load is expected to find no network with a LARGE banner.
		// TMBannerAdView's message then names the size "Large".
		TestApp.reset();
		banner.load(activity, TMBannerAdSizes.LARGE, BannerAdListener.getInstance());
		assertEquals(Arrays.asList("TapdaqV1._onAdLoaded(banner)",
				"TapdaqV1._onAdFailedToLoad(banner----No network has a banner of size Large)"), messages());
	}

	@Test
	public void interstitialEventsReachTheGame() {
		// The first show is expected to open and then close. "other" matches no adapter's
		// placements, so getAdapter reports NO_FILL with that placement in its message.
		Tapdaq.getInstance().getMediationService().showInterstitial(activity, "menu", InterstitialAdListener.getInstance());
		Tapdaq.getInstance().getMediationService().showInterstitial(activity, "other", InterstitialAdListener.getInstance());
		assertEquals(Arrays.asList("TapdaqV1._onAdOpened(interstitial)", "TapdaqV1._onAdClosed(interstitial)",
				"TapdaqV1._onAdFailedToLoad(interstitial----No network serves INTERSTITIAL for placement other)"), messages());
	}
}
