/*
 * Tests SdkManager's update check against a download address kept in shared preferences. The
 * address is a local cache file's file URI, so each check reads that file instead of a server. The
 * file's bytes decide the outcome: non-empty content gives an initialized instance installed as
 * analytics.apk in the files folder, and zero bytes leaves no instance. Process kills are observed
 * through Robolectric's ShadowProcess.
 */
package com.xiaomi.analytics.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import android.os.Process;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest
{
	private Context context;
	private File update;
	private SdkManager manager;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		update = new File(context.getCacheDir(), "update.apk");
		// Starts non-empty. The second test overwrites it with zero bytes to make creation fail.
		Files.write(update.toPath(), "package".getBytes());
		// commit() writes synchronously, so the manager built next already sees the address.
		context.getSharedPreferences(AnalyticsDownloader.PREFS, Context.MODE_PRIVATE).edit()
				.putString(AnalyticsDownloader.KEY_UPDATE_URL, update.toURI().toString()).commit();
		manager = new SdkManager(context);
	}

	@Test
	public void firstDownloadPublishesAnInitializedInstance() {
		manager.checkUpdate();
		assertEquals("AnalyticsInstance(" + new File(context.getFilesDir(), "analytics.apk") + ", initialized)",
				String.valueOf(manager.getAnalytics()));
	}

	@Test
	public void failedCreationStoresNullAndTheNextDownloadInstalls() throws Exception {
		Files.write(update.toPath(), new byte[0]);
		manager.checkUpdate();
		// A failed creation stores null instead of keeping an earlier instance.
		assertNull(manager.getAnalytics());
		Files.write(update.toPath(), "package".getBytes());
		manager.checkUpdate();
		// The restored content succeeds on the next check, so one failure does not block later
		// installs.
		assertTrue(String.valueOf(manager.getAnalytics()).endsWith("initialized)"));
	}

	@Test
	public void downloadInUseRestartsOnlyWhenRequiredAndOnline() {
		ConnectivityManager network = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the default network can be restored after going offline.
		NetworkInfo online = network.getActiveNetworkInfo();
		manager.checkUpdate();
		// Removing the installed file while an instance is loaded makes later checks download
		// again.
		new File(context.getFilesDir(), "analytics.apk").delete();
		manager.checkUpdate();
		// The first re-download after the deletion is expected not to kill the process.
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		// A null active network makes the device look offline, and no kill is expected.
		shadowOf(network).setActiveNetworkInfo(null);
		manager.checkUpdate();
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		shadowOf(network).setActiveNetworkInfo(online);
		manager.checkUpdate();
		// Back online, the next check is expected to kill the current process.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
