/*
 * Runs the SDK's debug screen, its game-facing listeners, native-ad stats and the analytics update
 * under Robolectric, one scenario per test. Tests that need mediation first call startApp, which
 * adds a stub network and a placement to the lists held by the Tapdaq singleton. Each test then
 * reaches into views or managers and prints their state, reading any posted work only after idling
 * the main looper.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Process;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.landanex.TapdaqUnityPlugin.listeners.AdAvailabilityListener;
import com.landanex.TapdaqUnityPlugin.listeners.BannerAdListener;
import com.landanex.TapdaqUnityPlugin.listeners.InterstitialAdListener;
import com.tapdaq.sdk.CreativeType;
import com.tapdaq.sdk.TMBannerAdView;
import com.tapdaq.sdk.TMNativeAd;
import com.tapdaq.sdk.TMTestActivity;
import com.tapdaq.sdk.Tapdaq;
import com.tapdaq.sdk.adnetworks.TMStubAdapter;
import com.tapdaq.sdk.ads.TapdaqPlacement;
import com.tapdaq.sdk.common.TMBannerAdSizes;
import com.tapdaq.sdk.model.analytics.TMStatsData;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.analytics.internal.AnalyticsDownloader;
import com.xiaomi.analytics.internal.SdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.file.Files;

/**
 * Does the host's part for each part: sets up what the app would at its start, then calls the
 * part and prints what comes back. Run one with mvn -q test -Dtest=Example#name.
 */
@RunWith(RobolectricTestRunner.class)
public class Example
{
	/**
	 * Registers a TMStubAdapter, built with the arguments 1 and "main_menu", as a network, and a
	 * "main_menu" placement of type SQUARE_LARGE. Both calls append to lists, so calling this
	 * twice registers everything twice.
	 */
	private TMStubAdapter startApp() {
		TMStubAdapter network = new TMStubAdapter(1, "main_menu");
		Tapdaq.getInstance().getMediationService().registerAdapter(network);
		// config ignores its context argument, so passing null still returns the shared config.
		Tapdaq.getInstance().config(null).registerPlacement(new TapdaqPlacement("main_menu", CreativeType.SQUARE_LARGE));
		return network;
	}

	@Test
	public void debugScreen() {
		startApp();
		TMTestActivity activity = Robolectric.setupActivity(TMTestActivity.class);
		// Runs the tasks posted to the main looper, so anything the activity posted has finished
		// before its views are read.
		shadowOf(Looper.getMainLooper()).idle();
		// The walk depends on the activity's layout: under the content root, child 1 is the
		// network list and child 2 is the panel.
		ViewGroup screen = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		ListView networks = (ListView) screen.getChildAt(1);
		System.out.println("Networks:");
		for(int i = 0; i < networks.getChildCount(); i++)
			System.out.println("  " + ((TextView) networks.getChildAt(i)).getText().toString().replace('\n', ' '));

		// Clicking the first row picks that network. The panel's children are then addressed by
		// position, so reordering the panel's layout changes which buttons these indexes hit.
		networks.getChildAt(0).performClick();
		ViewGroup panel = (ViewGroup) screen.getChildAt(2);
		panel.getChildAt(0).performClick(); // Load interstitial
		panel.getChildAt(5).performClick(); // Show rewarded
		shadowOf(Looper.getMainLooper()).idle();
		ListView log = (ListView) panel.getChildAt(11);
		System.out.println("Log of " + activity.getTitle() + ", oldest first:");
		// The log keeps its newest entry first, so it is read from the last item back to print
		// oldest first.
		for(int i = log.getCount() - 1; i >= 0; i--)
			System.out.println("  " + log.getItemAtPosition(i));
	}

	@Test
	public void gameListeners() {
		// The activity is stored in UnityPlayer.currentActivity before any call below, because
		// each of those calls takes its activity from there.
		UnityPlayer.currentActivity = Robolectric.setupActivity(Activity.class);
		TMStubAdapter network = startApp();
		Tapdaq.getInstance().setAdAvailabilityListener(AdAvailabilityListener.getInstance());
		// This is a mediated load: the first adapter that reports a STANDARD banner serves it,
		// otherwise BannerAdListener gets NO_FILL.
		new TMBannerAdView(UnityPlayer.currentActivity).load(UnityPlayer.currentActivity, TMBannerAdSizes.STANDARD, BannerAdListener.getInstance());
		// The interstitial loads straight from the stub, with no mediation. The show on the next
		// line goes through TMMediationService, which needs an adapter that can display
		// interstitials and lists "main_menu".
		network.loadInterstitial(UnityPlayer.currentActivity, InterstitialAdListener.getInstance());
		Tapdaq.getInstance().getMediationService().showInterstitial(UnityPlayer.currentActivity, "main_menu", InterstitialAdListener.getInstance());
	}

	@Test
	public void statsRecord() {
		startApp();
		Activity activity = Robolectric.setupActivity(Activity.class);
		TMNativeAd ad = null;
		// Each fetch that returns an ad adds one to that ad's served count in TMFrequencyTracker.
		// ad keeps the second fetch's result.
		for(int i = 0; i < 2; i++)
			ad = Tapdaq.getInstance().fetchNativeAd(activity, CreativeType.SQUARE_LARGE, "main_menu", null);
		System.out.println(new Gson().toJson(new TMStatsData(activity, ad, null)));
	}

	@Test
	public void analyticsUpdate() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		// The update URL points at a local file, so URL.openStream copies it without network
		// access.
		File update = new File(activity.getCacheDir(), "analytics-update.apk");
		Files.write(update.toPath(), "analytics package".getBytes());
		activity.getSharedPreferences(AnalyticsDownloader.PREFS, Activity.MODE_PRIVATE).edit()
				.putString(AnalyticsDownloader.KEY_UPDATE_URL, update.toURI().toString()).commit();
		SdkManager manager = new SdkManager(activity);
		// The first check finds no analytics.apk in the files directory, so AnalyticsDownloader
		// reports restartRequired as false.
		manager.checkUpdate();
		System.out.println("Published: " + manager.getAnalytics());
		// The second check replaces the file the first one wrote, so this time the downloader
		// reports restartRequired as true.
		manager.checkUpdate();
		System.out.println("After a second update: " + manager.getAnalytics() + ", restart asked: " + ShadowProcess.wasKilled(Process.myPid()));
	}
}
