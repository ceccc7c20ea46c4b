/*
 * Drives the SDK's debug screen, TMTestActivity, under Robolectric and checks its network list,
 * panels, log, banner, native ads, menu refresh and state restore. Views are reached by reflection
 * on the activity's private fields by name, so renaming such a field breaks the tests that read
 * it. Every interaction is followed by idling the main looper so posted work has run before
 * anything is read. The log holds its newest entry first, so expected logs run backwards from the
 * order of the clicks.
 */
package com.tapdaq.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tapdaq.sdk.debug.TMDebugAdapater;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TMTestActivityTest
{
	/**
	 * Kept so the helpers always read the current activity, which changes after recreate.
	 */
	private ActivityController<TMTestActivity> controller;

	@Before
	public void setUp() throws Exception {
		// The network names, their order and the placements that the tests below expect all come
		// from TestApp.start.
		TestApp.start();
	}

	/**
	 * With a bundle, setup(savedState) restores the activity from it, as after recreation.
	 */
	private TMTestActivity open(Bundle savedState) {
		controller = Robolectric.buildActivity(TMTestActivity.class);
		if(savedState == null)
			controller.setup();
		else
			controller.setup(savedState);
		shadowOf(Looper.getMainLooper()).idle();
		return controller.get();
	}

	@SuppressWarnings("unchecked")
	private <T extends View> T view(String name) throws Exception {
		// getDeclaredField finds only fields declared on TMTestActivity itself, not on its
		// superclasses.
		Field field = TMTestActivity.class.getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(controller.get());
	}

	/**
	 * Calls the click listener through performClick, with no touch events. Compare tap, which
	 * sends a down and up pair to the parent.
	 */
	private void click(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void click(String name) throws Exception {
		click(view(name));
	}

	private void tap(View view) {
		ViewGroup parent = (ViewGroup) view.getParent();
		// Targets the view's centre in its parent's coordinates; for example, left 10 and width
		// 100 give x = 60. Dividing by 2f keeps the half pixel when the width is odd.
		float x = view.getLeft() + view.getWidth() / 2f, y = view.getTop() + view.getHeight() / 2f;
		parent.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		parent.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private View row(String list, int index) throws Exception {
		// getChildAt counts only the rows on screen, so index 0 is the first visible row, which is
		// not necessarily the first item.
		return ((ListView) view(list)).getChildAt(index);
	}

	private String text(View view) {
		return ((TextView) view).getText().toString();
	}

	private List<String> log() throws Exception {
		// Reads the adapter's own list, so entries compare newest first.
		return ((TMDebugAdapater) ((ListView) view("mDebugListView")).getAdapter()).getItems();
	}

	@Test
	public void listsEveryNetwork() throws Exception {
		open(null);
		// Expects four rows. Alpha can show all four ad types, while House and Gamma show none and
		// get "No ads".
		assertEquals(4, ((ListView) view("mServiceListView")).getChildCount());
		assertEquals("Alpha\nBanner, Interstitial, Video, Rewarded", text(row("mServiceListView", 0)));
		assertEquals("House\nNo ads", text(row("mServiceListView", 1)));
		assertEquals("Gamma\nNo ads", text(row("mServiceListView", 3)));
	}

	@Test
	public void rowOpensPanelOfItsAdTypesAndBackReturns() throws Exception {
		TMTestActivity activity = open(null);
		// Opening Alpha's panel is expected to set the title to its name and show the buttons for
		// the types it supports.
		click(row("mServiceListView", 0));
		assertEquals("Alpha", activity.getTitle());
		assertEquals(View.VISIBLE, view("mLoadRewardedVideoBtn").getVisibility());
		// Back from a panel returns to the network list and the "Debug View" title instead of
		// leaving the screen.
		activity.onBackPressed();
		assertEquals(View.VISIBLE, view("mServiceListView").getVisibility());
		assertEquals("Debug View", activity.getTitle());

		click(row("mServiceListView", 1));
		assertEquals("House", activity.getTitle());
		// House supports no ad types, so its show buttons are expected to be hidden.
		assertEquals(View.GONE, view("mShowInterstitialBtn").getVisibility());
		assertEquals(View.GONE, view("mShowBannerBtn").getVisibility());
		// The first back closes House's panel; the second, from the list, finishes the activity.
		activity.onBackPressed();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	@Config(qualifiers = "h160dp")
	public void scrolledRowOpensItsOwnNetwork() throws Exception {
		TMTestActivity activity = open(null);
		ListView list = view("mServiceListView");
		list.setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		View top = list.getChildAt(0);
		click(top);
		// Compares the title with the name line of the row's text, the part before the newline.
		assertEquals(text(top).split("\n")[0], activity.getTitle());
	}

	@Test
	public void panelLoadsAndShowsIntoTheLog() throws Exception {
		open(null);
		click(row("mServiceListView", 0));
		click("mLoadInterstitialBtn");
		click("mShowVideoBtn");
		click("mShowRewardedVideoBtn");
		// Read oldest first, each action logs its own line and then its callbacks. The load is
		// followed by onAdLoaded. Each show is followed by onAdOpened and then onAdClosed, and the
		// rewarded show logs onVerified, with value 1.0 coins, before those two.
		assertEquals(Arrays.asList("onAdClosed", "onAdOpened", "onVerified. Location: Alpha - Value: 1.0 coins",
				"Show Reward Interstitial with: Alpha", "onAdClosed", "onAdOpened", "Show Video Interstitial with: Alpha",
				"onAdLoaded", "Load Interstitial with: Alpha"), log());
	}

	@Test
	public void mediateShowsThroughThePickedPlacement() throws Exception {
		TMTestActivity activity = open(null);
		// Mediate opens a panel titled "All" with its load buttons hidden. Shows from there go
		// through mediation, so the log line names no network.
		click("mMediateBtn");
		assertEquals("All", activity.getTitle());
		assertEquals(View.GONE, view("mLoadInterstitialBtn").getVisibility());
		click("mShowInterstitialBtn");
		assertEquals(Arrays.asList("onAdClosed", "onAdOpened", "Show Interstitial"), log());
	}

	@Test
	public void mediateWithoutNetworksFails() throws Exception {
		// After TestApp.reset, the mediated show is expected to reach getAdapter with a null
		// placement, giving code 1. The banner then fails with code 2 from TMBannerAdView.
		TestApp.reset();
		open(null);
		click("mMediateBtn");
		click("mShowRewardedVideoBtn");
		// get(0) is the newest entry, which is the failure just logged.
		assertEquals("onAdFailedToLoad. Errorcode: 1 Message: No placement given", log().get(0));
		click("mShowBannerBtn");
		assertEquals("onAdFailedToLoad. Errorcode: 2 Message: No network has a banner of size Standard", log().get(0));
	}

	@Test
	public void bannerLoadsThePickedSizeAndClears() throws Exception {
		open(null);
		click(row("mServiceListView", 0));
		// The spinner is opened by touch, then position 2 is picked; the expected text shows this
		// is Medium Rect.
		tap(view("mBannerSizeSpinner"));
		ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(2);
		click("mShowBannerBtn");
		TMBannerAdView banner = view("mBanner");
		// The banner view holds one loaded view, whose text is the size name followed by width x
		// height.
		assertEquals("Medium Rect 300x250", text(banner.getChildAt(0)));
		assertEquals(Arrays.asList("onAdLoaded", "Load Banner with: Alpha"), log());
		// Clear is expected to leave the banner view with no children.
		click("mClearBannerBtn");
		assertEquals(0, banner.getChildCount());
	}

	@Test
	public void nativeTypeOpensTheAdOrTellsThereIsNone() throws Exception {
		TMTestActivity activity = open(null);
		click("mNativeBtn");
		// The first native row is expected to be SQUARE_LARGE.
		assertEquals("SQUARE_LARGE", text(row("mNativeListView", 0)));
		click(row("mNativeListView", 0));
		// The click is expected to start an activity whose intent carries the ad as Gson JSON
		// under "Ad". That same intent then builds TMTestNativeActivity.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("menu-SQUARE_LARGE", new Gson().fromJson(intent.getStringExtra("Ad"), TMNativeAd.class).getCreativeId());
		TMTestNativeActivity shown = Robolectric.buildActivity(TMTestNativeActivity.class, intent).setup().get();
		ViewGroup fields = (ViewGroup) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
		// The first text row of TMTestNativeActivity is the ad's title.
		assertEquals("Alpha SQUARE_LARGE ad", text(fields.getChildAt(0)));

		click(row("mNativeListView", 1));
		// The second type has no ad, so an alert titled "No ad available" is expected instead of a
		// new activity.
		assertEquals("No ad available", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void refreshRedrawsTheList() throws Exception {
		TMTestActivity activity = open(null);
		View before = row("mServiceListView", 0);
		// Menu item 0 is expected to rebuild the network list, giving a new row view with the same
		// text.
		shadowOf(activity).clickMenuItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertNotSame(before, row("mServiceListView", 0));
		assertEquals("Alpha\nBanner, Interstitial, Video, Rewarded", text(row("mServiceListView", 0)));
	}

	@Test
	public void recreationBringsBackThePanelAndTheLog() throws Exception {
		open(null);
		click(row("mServiceListView", 0));
		click("mLoadVideoBtn");
		// recreate saves and restores state, so the open panel, its network and the log must come
		// back. view() then reads the new activity through controller.
		controller.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Alpha", controller.get().getTitle());
		assertEquals(View.VISIBLE, view("mAdapterLayout").getVisibility());
		assertEquals(Arrays.asList("onAdLoaded", "Load Video Interstitial with: Alpha"), log());
	}

	@Test
	public void recreationWithUnknownOrNoAdapterName() throws Exception {
		Bundle state = new Bundle();
		// Fakes a saved state with the Layout and Adapter keys. An unknown network name is
		// expected to fall back to the network list.
		state.putString("Layout", "Adapter");
		state.putString("Adapter", "Nowhere");
		open(state);
		assertEquals(View.VISIBLE, view("mServiceListView").getVisibility());
		state.remove("Adapter");
		// With no Adapter entry, the Adapter layout is expected to open the mediated panel, titled
		// "All".
		assertEquals("All", open(state).getTitle());
	}
}
