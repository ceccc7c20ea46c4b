/*
 * Builds a debug screen, entirely in code, for testing ad networks one at a time or through the
 * mediation service. The main view lists every network adapter; tapping a row or "Mediate" opens a
 * control panel laid over that list, and "Native" opens a panel of native creative types. The only
 * shared state is mSelectedAdapter: null means each show action goes through the mediation service
 * with a placement picked in a spinner, and non-null means calls go straight to that adapter.
 * Every ad callback lands in AdListener, which prepends a line to the on-screen log through log().
 * Which panel is open, the selected adapter's name and the log text are saved in
 * onSaveInstanceState and replayed by restoreActivity at the end of onCreate.
 */
package com.tapdaq.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tapdaq.sdk.adnetworks.TMMediationNetworks;
import com.tapdaq.sdk.ads.TapdaqPlacement;
import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.common.TMAdapter;
import com.tapdaq.sdk.common.TMBannerAdSizes;
import com.tapdaq.sdk.common.TMEmptyService;
import com.tapdaq.sdk.debug.TMDebugAdapater;
import com.tapdaq.sdk.debug.TMNativeAdsAdapter;
import com.tapdaq.sdk.debug.TMServiceAdapter;
import com.tapdaq.sdk.helpers.TLog;
import com.tapdaq.sdk.helpers.Utils;
import com.tapdaq.sdk.listeners.TMRewardAdListener;
import com.tapdaq.sdk.model.TMAdSize;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class TMTestActivity extends TMLifecycleActivity
{
	//ListViews
	private ListView mServiceListView;
	private ListView mDebugListView;
	
	//Adapters
	private TMServiceAdapter mServiceAdapter;
	private TMDebugAdapater mDebugAdapter;
	private TMNativeAdsAdapter mNativeAdapter;
	
	/**
	 * Registered adapters plus a placeholder for each missing network ID. The row index in
	 * mServiceListView is the index into this list, so its order must stay in step with
	 * mServiceAdapter.
	 */
	private List<TMAdapter> mAdapters;
	/**
	 * Null while the "All" (mediated) panel is open or before any row is picked; otherwise the
	 * adapter that every load and show button calls directly. Its name is what gets saved and
	 * restored.
	 */
	private TMAdapter mSelectedAdapter;

	// User Controls
	private TMBannerAdView mBanner;
	/**
	 * Full-size white panel holding the load and show controls; it covers mServiceListView while
	 * visible and is GONE otherwise.
	 */
	private RelativeLayout mAdapterLayout;
	/**
	 * Full-size panel for native ad types, added after mAdapterLayout, so it draws above both the
	 * list and the control panel.
	 */
	private RelativeLayout mNativeLayout;
	private ListView mNativeListView;
	
	private Button mShowBannerBtn;
	private Button mShowInterstitialBtn;
	private Button mShowVideoBtn;
	private Button mShowRewardedVideoBtn;
	private Button mLoadInterstitialBtn;
	private Button mLoadVideoBtn;
	private Button mLoadRewardedVideoBtn;
	private Button mMediateBtn;
	private Button mNativeBtn;
	private Button mClearBannerBtn;
	
	/**
	 * Its item order must match the switch in OnClickShowBanner: position 0 maps to STANDARD and
	 * position 5 to SMART.
	 */
	private Spinner mBannerSizeSpinner;
	/**
	 * Placement pickers used only when mSelectedAdapter is null, each filled by getPlacements with
	 * the matching ad type code.
	 */
	private Spinner mStaticInterstitialSpinner;
	private Spinner mVideoInterstitialSpinner;
	private Spinner mRewardedIntersitialSpinner;
	private Spinner mBannerSpinner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// The theme is set before super.onCreate and setContentView so that the views built in
		// createLayout pick it up. The newest theme the API level offers is chosen.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			setTheme(android.R.style.Theme_Material_Light);
		}
		else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			setTheme(android.R.style.Theme_Holo_Light);
		}
		else
		{
			setTheme(android.R.style.Theme_Light);
		}
		
		super.onCreate(savedInstanceState);
		
		setContentView(createLayout());

		String title = String.format(Locale.ENGLISH, "Debug (%s)", "unity-android-sdk_3.5.1");
		SpannableString s = new SpannableString(title);
		// The span colors the whole title white so it stays readable on the black action bar
		// background set below.
		s.setSpan(new ForegroundColorSpan(Color.WHITE), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		// On Lollipop and above the action bar is hidden, so the screen starts directly with the
		// Mediate and Native row.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			if(getActionBar() != null)
			{
				getActionBar().hide();
			}
		}
		
		// On levels above Honeycomb the bar, if present, gets the black background and the white
		// title.
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB){

			if(getActionBar() != null)
			{
				getActionBar().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
				getActionBar().setTitle(s);
			}
		}
		
		// The buttons exist only after createLayout has run above, so the listeners must be
		// attached after setContentView.
		mMediateBtn.setOnClickListener(new OnClickMediate());
		mNativeBtn.setOnClickListener(new OnClickNativeAds());
		
		mLoadInterstitialBtn.setOnClickListener(new OnClickLoadInterstitial());
		mLoadVideoBtn.setOnClickListener(new OnClickLoadVideoInterstitial());
		mLoadRewardedVideoBtn.setOnClickListener(new OnClickLoadRewardedInterstitial());
		mShowInterstitialBtn.setOnClickListener(new OnClickShowInterstitial());
		mShowVideoBtn.setOnClickListener(new OnClickShowVideoInterstitial());
		mShowRewardedVideoBtn.setOnClickListener(new OnClickShowRewardInterstitial());
		mShowBannerBtn.setOnClickListener(new OnClickShowBanner());
		
		mClearBannerBtn.setOnClickListener(new OnClickClearBanner());
		
		//Banner Size Options
		String[] sizes = {	
				TMBannerAdSizes.STANDARD.name, 
				TMBannerAdSizes.LARGE.name, 
				TMBannerAdSizes.MEDIUM_RECT.name,
				TMBannerAdSizes.LEADERBOARD.name,
				TMBannerAdSizes.FULL.name,
				TMBannerAdSizes.SMART.name};
				
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, 
				android.R.layout.simple_spinner_item, 
				sizes);
		
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		mBannerSizeSpinner.setAdapter(adapter);
		
		mAdapters = new ArrayList<TMAdapter>();

		// Fills gaps so that every network ID from 0 up to getTotalNetworks() - 1 has a row. For
		// example, with 3 networks and adapters for IDs 0 and 2, a placeholder wrapping an empty
		// service for ID 1 is appended after the existing adapters. Each ID check is a linear
		// scan.
		List<TMAdapter> allAdapters = Tapdaq.getInstance().getMediationService().getAllAdapters();
		for(int i = 0; i < TMMediationNetworks.getTotalNetworks(); i++){
			boolean found = false;
			for(TMAdapter tmAdapter : allAdapters){
				if(tmAdapter.getID() == i){
					found = true;
					break;
				}
			}
			// The fully qualified name is needed because TMServiceAdapter is also imported from
			// the debug package as the list adapter type.
			if(!found)
				allAdapters.add(new com.tapdaq.sdk.common.TMServiceAdapter(new TMEmptyService(i)));
		}
		mAdapters.addAll(allAdapters);
		mServiceAdapter = new TMServiceAdapter(this, mAdapters, new OnClickAdapter());
		mServiceListView.setAdapter(mServiceAdapter);
		
		// The log starts empty; restoreActivity may refill it from saved state.
		mDebugAdapter = new TMDebugAdapater(this, new ArrayList<String>());
		mDebugListView.setAdapter(mDebugAdapter);

		// The placement lists are read once here and do not change afterwards. Codes 1, 2 and 3
		// select static interstitial, video and rewarded placements in getPlacements.
		ArrayAdapter<String> adapterPlacements = new ArrayAdapter<String>(this,
	            android.R.layout.simple_spinner_item, getPlacements(this, 1));
		adapterPlacements.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mStaticInterstitialSpinner.setAdapter(adapterPlacements);

		ArrayAdapter<String> adapterPlacements1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, getPlacements(this, 2));
		adapterPlacements1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mVideoInterstitialSpinner.setAdapter(adapterPlacements1);

		ArrayAdapter<String> adapterPlacements2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, getPlacements(this, 3));
		adapterPlacements2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mRewardedIntersitialSpinner.setAdapter(adapterPlacements2);
		
		this.setTitle("Debug View");
		
		// Restoring runs last because it looks up names in mAdapters and fills mDebugAdapter, and
		// both are created above.
		restoreActivity(savedInstanceState);
	}

	/**
	 * RelativeLayout draws later children over earlier ones, so the two full-size panels added
	 * after mServiceListView cover it whenever they are made visible. Views that other views are
	 * positioned against get an ID from Utils.generateViewId, since RelativeLayout rules refer to
	 * sibling IDs.
	 */
	private View createLayout()
	{
		RelativeLayout layout = new RelativeLayout(this);
		
		//	Adapter Test Buttons
		LinearLayout testBtnLayout = new LinearLayout(this);
		testBtnLayout.setId(Utils.generateViewId());
		testBtnLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		RelativeLayout.LayoutParams testBtnParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		// Equal weights make the Mediate and Native buttons share the row's leftover width evenly.
		buttonParams.weight = 0.5f;
		
		// Mediate Test
		mMediateBtn = new Button(this);
		mMediateBtn.setText("Mediate");
		testBtnLayout.addView(mMediateBtn, buttonParams);
		
		//Native Ads Test
		mNativeBtn = new Button(this);
		mNativeBtn.setText("Native");
		testBtnLayout.addView(mNativeBtn, buttonParams);
		
		layout.addView(testBtnLayout, testBtnParams);
		
		// Service ListView
		mServiceListView = new ListView(this);
		
		RelativeLayout.LayoutParams serviceListViewParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		
		// The list starts under the button row. Without this rule it would sit at the top and
		// overlap the buttons.
		serviceListViewParams.addRule(RelativeLayout.BELOW, testBtnLayout.getId());
		
		layout.addView(mServiceListView, serviceListViewParams);
		
		// Control Layout
		mAdapterLayout = new RelativeLayout(this);
		
		RelativeLayout.LayoutParams controlLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		
		mAdapterLayout.setVisibility(View.GONE);
		mAdapterLayout.setBackgroundColor(Color.WHITE);
		
		layout.addView(mAdapterLayout, controlLayoutParams);
		
		// A new LayoutParams object is created before each addView below because the view keeps
		// the object it was given. Adding rules to a shared object would move the views added
		// earlier as well.
		RelativeLayout.LayoutParams wrapParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		// Load Interstitial Btn
		mLoadInterstitialBtn = new Button(this);
		mLoadInterstitialBtn.setId(Utils.generateViewId());
		mLoadInterstitialBtn.setText("Load");
		mAdapterLayout.addView(mLoadInterstitialBtn, wrapParams);
		
		// Load Video Interstitial Btn
		mLoadVideoBtn = new Button(this);
		mLoadVideoBtn.setId(Utils.generateViewId());
		mLoadVideoBtn.setText("Load");
		
		wrapParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		wrapParams.addRule(RelativeLayout.BELOW, mLoadInterstitialBtn.getId());
				
		mAdapterLayout.addView(mLoadVideoBtn, wrapParams);
		
		// Load Rewarded Interstitial Btn
		mLoadRewardedVideoBtn = new Button(this);
		mLoadRewardedVideoBtn.setId(Utils.generateViewId());
		mLoadRewardedVideoBtn.setText("Load");
		
		wrapParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		wrapParams.addRule(RelativeLayout.BELOW, mLoadVideoBtn.getId());
		
		mAdapterLayout.addView(mLoadRewardedVideoBtn, wrapParams);
		
		// Show Interstitial Btn
		mShowInterstitialBtn = new Button(this);
		mShowInterstitialBtn.setId(Utils.generateViewId());
		mShowInterstitialBtn.setText("Show Interstitial");

		wrapParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		wrapParams.addRule(RelativeLayout.RIGHT_OF, mLoadInterstitialBtn.getId());
		
		mAdapterLayout.addView(mShowInterstitialBtn, wrapParams);
		
		//	Show Video Btn
		mShowVideoBtn = new Button(this);
		mShowVideoBtn.setId(Utils.generateViewId());
		mShowVideoBtn.setText("Show Video Interstitial");
		
		wrapParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// ALIGN_TOP keeps this button level with its load button even when that load button is
		// GONE and the BELOW rule falls back to the button above.
		wrapParams.addRule(RelativeLayout.ALIGN_TOP, mLoadVideoBtn.getId());
		wrapParams.addRule(RelativeLayout.BELOW, mShowInterstitialBtn.getId());
		wrapParams.addRule(RelativeLayout.RIGHT_OF, mLoadVideoBtn.getId());
		
		mAdapterLayout.addView(mShowVideoBtn, wrapParams);

		//	Show Rewarded Btn
		mShowRewardedVideoBtn = new Button(this);
		mShowRewardedVideoBtn.setId(Utils.generateViewId());
		mShowRewardedVideoBtn.setText("Show Rewarded");

		wrapParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		wrapParams.addRule(RelativeLayout.ALIGN_TOP, mLoadRewardedVideoBtn.getId());
		wrapParams.addRule(RelativeLayout.BELOW, mShowVideoBtn.getId());
		wrapParams.addRule(RelativeLayout.RIGHT_OF, mLoadRewardedVideoBtn.getId());

		mAdapterLayout.addView(mShowRewardedVideoBtn, wrapParams);
		
		// Show Banner Btn
		mShowBannerBtn = new Button(this);
		mShowBannerBtn.setId(Utils.generateViewId());
		mShowBannerBtn.setText("Banner");
		
		wrapParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		wrapParams.addRule(RelativeLayout.BELOW, mShowRewardedVideoBtn.getId());
				
		mAdapterLayout.addView(mShowBannerBtn, wrapParams);
		
		// Banner Size Spinner
		mBannerSizeSpinner = new Spinner(this);
		mBannerSizeSpinner.setId(Utils.generateViewId());
		
		wrapParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		// The spinner is kept on the same line as the Banner button by aligning its top and bottom
		// to that button.
		wrapParams.addRule(RelativeLayout.BELOW, mShowBannerBtn.getId());
		wrapParams.addRule(RelativeLayout.ALIGN_TOP, mShowBannerBtn.getId());
		wrapParams.addRule(RelativeLayout.ALIGN_BOTTOM, mShowBannerBtn.getId());
		wrapParams.addRule(RelativeLayout.RIGHT_OF, mShowBannerBtn.getId());
		
		mAdapterLayout.addView(mBannerSizeSpinner, wrapParams);
		
		// Clear Banner Btn
		mClearBannerBtn = new Button(this);
		mClearBannerBtn.setText("Clear");
		
		wrapParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		wrapParams.addRule(RelativeLayout.RIGHT_OF, mBannerSizeSpinner.getId());
		wrapParams.addRule(RelativeLayout.ALIGN_TOP, mShowBannerBtn.getId());
		wrapParams.addRule(RelativeLayout.ALIGN_BOTTOM, mShowBannerBtn.getId());
		wrapParams.addRule(RelativeLayout.RIGHT_OF, mBannerSizeSpinner.getId());
				
		mAdapterLayout.addView(mClearBannerBtn, wrapParams);
		
		// Banner
		mBanner = new TMBannerAdView(this);
		mBanner.setId(Utils.generateViewId());
		
		wrapParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		wrapParams.addRule(RelativeLayout.BELOW, mShowBannerBtn.getId());
		
		mAdapterLayout.addView(mBanner, wrapParams);
		
		// Log header
		TextView logHeader = new TextView(this);
		logHeader.setId(Utils.generateViewId());
		logHeader.setText("Logs");
		logHeader.setTextSize(16);
		
		wrapParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		wrapParams.addRule(RelativeLayout.BELOW, mBanner.getId());
		
		mAdapterLayout.addView(logHeader, wrapParams);
		
		// Debug ListView
		mDebugListView = new ListView(this);
		mDebugListView.setId(Utils.generateViewId());
		
		// Newest log entries appear at the top of this list because log() inserts at index 0.
		wrapParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		wrapParams.addRule(RelativeLayout.BELOW, logHeader.getId());
		
		mAdapterLayout.addView(mDebugListView, wrapParams);

		// Static Interstitial Spinner
		mStaticInterstitialSpinner = new Spinner(this);
		wrapParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		wrapParams.addRule(RelativeLayout.ALIGN_TOP, mShowInterstitialBtn.getId());
		wrapParams.addRule(RelativeLayout.ALIGN_BOTTOM, mShowInterstitialBtn.getId());
		wrapParams.addRule(RelativeLayout.RIGHT_OF, mShowInterstitialBtn.getId());
		mAdapterLayout.addView(mStaticInterstitialSpinner, wrapParams);

		// Video Interstitial Spinner
		mVideoInterstitialSpinner = new Spinner(this);
		wrapParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		wrapParams.addRule(RelativeLayout.ALIGN_TOP, mShowVideoBtn.getId());
		wrapParams.addRule(RelativeLayout.ALIGN_BOTTOM, mShowVideoBtn.getId());
		wrapParams.addRule(RelativeLayout.RIGHT_OF, mShowVideoBtn.getId());
		mAdapterLayout.addView(mVideoInterstitialSpinner, wrapParams);

		// Rewarded Interstitial Spinner
		mRewardedIntersitialSpinner = new Spinner(this);
		wrapParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		wrapParams.addRule(RelativeLayout.ALIGN_TOP, mShowRewardedVideoBtn.getId());
		wrapParams.addRule(RelativeLayout.ALIGN_BOTTOM, mShowRewardedVideoBtn.getId());
		wrapParams.addRule(RelativeLayout.RIGHT_OF, mShowRewardedVideoBtn.getId());
		mAdapterLayout.addView(mRewardedIntersitialSpinner, wrapParams);

		// Banner Spinner
		mBannerSpinner = new Spinner(this);
		wrapParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		wrapParams.addRule(RelativeLayout.ALIGN_TOP, mShowBannerBtn.getId());
		wrapParams.addRule(RelativeLayout.ALIGN_BOTTOM, mShowBannerBtn.getId());
		wrapParams.addRule(RelativeLayout.RIGHT_OF, mShowBannerBtn.getId());
		mBannerSpinner.setVisibility(View.GONE);
		mAdapterLayout.addView(mBannerSpinner, wrapParams);

		//	Native ListView
		mNativeLayout = new RelativeLayout(this);

		RelativeLayout.LayoutParams nativeLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		mNativeLayout.setVisibility(View.GONE);
		mNativeLayout.setBackgroundColor(Color.WHITE);
		layout.addView(mNativeLayout, nativeLayoutParams);

		mNativeListView = new ListView(this);
		RelativeLayout.LayoutParams nativeListViewParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		mNativeLayout.addView(mNativeListView, nativeListViewParams);

		return layout;
	}
	
	/**
	 * A single "Refresh" item with ID 0 is added; onOptionsItemSelected matches on that ID.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		
		MenuItem item = menu.add(0, 0, 0, "Refresh");
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB)
		{
			item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		}
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		
		switch(item.getItemId()){
		case 0:
			TLog.debug("Refresh");
			// Redraws the network rows from the same mAdapters list; it does not fetch adapters
			// again.
			mServiceAdapter.notifyDataSetChanged();
			break;
		}
		
		return false;
	}
	
	/**
	 * Ad callbacks may arrive off the UI thread, while ArrayAdapter changes must happen on the
	 * main thread, so the insert is posted to the main looper. Position 0 puts the newest message
	 * first.
	 */
	private void log(final String log){
		
		Handler mainHandler = new Handler(this.getMainLooper());
		mainHandler.post(new Runnable() {
			
			@Override
			public void run() {
				mDebugAdapter.insert(log, 0);
			}
		});
	}
	
	/**
	 * Replays the keys written by onSaveInstanceState. "Adapter" as the layout reopens the control
	 * panel: with a saved name it picks the first adapter whose name matches, ignoring case, and
	 * does nothing if none matches; with no name it opens the mediated "All" view. "Native"
	 * reopens the native panel.
	 */
	private void restoreActivity(Bundle savedInstanceState){

		if(savedInstanceState != null){
			if(savedInstanceState.containsKey("Layout")){
				String layout = savedInstanceState.getString("Layout");
				
				if(layout != null){
					if(layout.equalsIgnoreCase("Adapter")){
						if(savedInstanceState.containsKey("Adapter")){
							String adapterName = savedInstanceState.getString("Adapter");
							for(TMAdapter adapt : mAdapters){
								if(adapt.getName().equalsIgnoreCase(adapterName)){
									showAdapterView(adapt);	
									break;
								}
							}
						}else{
							showAdapterView(null);
						}
					}else if(layout.equalsIgnoreCase("Native")){
						showNativeAds();
					}
				}

			}
			
			if(savedInstanceState.containsKey("DebugData")){
				String data = savedInstanceState.getString("DebugData");
				// The TypeToken keeps the List<String> element type, which Gson needs to rebuild a
				// generic list from JSON.
				Type type = new TypeToken<List<String>>(){}.getType();
				List<String>list = new Gson().fromJson(data, type);
				mDebugAdapter.addAll(list);
			}
		}	
	}
	
	/**
	 * Back closes whichever panel is open, checking the control panel first, and leaves the
	 * activity only when just the network list is showing.
	 */
	@Override
	public void onBackPressed() {
		if(mAdapterLayout.getVisibility() == View.VISIBLE)
		{
			mAdapterLayout.setVisibility(View.GONE);
			mServiceListView.setVisibility(View.VISIBLE);
			this.setTitle("Debug View");
		}
		else if (mNativeLayout.getVisibility() == View.VISIBLE){
			mNativeLayout.setVisibility(View.GONE);
		}
		else
		{
			super.onBackPressed();
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only one panel key is written, and the control panel wins if both panels are visible.
		// The adapter name is omitted in "All" mode, which makes restoreActivity reopen the
		// mediated view.
		if(mAdapterLayout.getVisibility() == View.VISIBLE){
			outState.putString("Layout", "Adapter");
			if(mSelectedAdapter != null)
				outState.putString("Adapter", mSelectedAdapter.getName());
		}else if(mNativeLayout.getVisibility() == View.VISIBLE){
			outState.putString("Layout", "Native");
		}

		// The log contents are stored as one JSON string so they survive recreation, for example
		// on rotation.
		if(mDebugAdapter != null)
			outState.putString("DebugData", new Gson().toJson(mDebugAdapter.getItems()));

		super.onSaveInstanceState(outState);
	}

	/**
	 * Returns the union of placement names from every adapter that can show the given type: 1 for
	 * static interstitial, 2 for video, 3 for rewarded video. The HashSet removes duplicates but
	 * keeps no order. For example, adapters offering ["a","b"] and ["b","c"] give three names in
	 * set order. No match gives an empty array.
	 */
	private String[] getPlacements(Context context, int adType) {
		List<TMAdapter> allAdapters = Tapdaq.getInstance().getMediationService().getAllAdapters();
		Set<String> placements = new HashSet<>();
		for(TMAdapter adt : allAdapters) {
			// Each adapter contributes at most once per call, and only when its capability check
			// matches the requested code.
			if(adt.canDisplayInterstitial(context) && adType == 1) {
				placements.addAll(Arrays.asList(adt.getPlacements()));
			} else if(adt.canDisplayVideo(context) && adType == 2) {
				placements.addAll(Arrays.asList(adt.getPlacements()));
			} else if(adt.canDisplayRewardedVideo(context) && adType == 3) {
				placements.addAll(Arrays.asList(adt.getPlacements()));
			}
		}

		return placements.toArray(new String[placements.size()]);
	}
	
	/**
	 * Opens the control panel and hides the network list. With an adapter, each ad type's buttons
	 * are shown only when that adapter supports it; banner support is tested with the STANDARD
	 * size only. With null, the show buttons and the static placement spinner appear, and the load
	 * buttons are hidden because the load handlers do nothing without a selected adapter.
	 */
	private void showAdapterView(TMAdapter adapter){
		mSelectedAdapter = adapter;
		mAdapterLayout.setVisibility(View.VISIBLE);
		mServiceListView.setVisibility(View.GONE);
		
		if(mSelectedAdapter != null){
			
			this.setTitle(mSelectedAdapter.getName());
		
			// 	Banners
			if(mSelectedAdapter.isBannerAvailable(TMBannerAdSizes.STANDARD))
			{
				mShowBannerBtn.setVisibility(View.VISIBLE);
				mBannerSizeSpinner.setVisibility(View.VISIBLE);
				mClearBannerBtn.setVisibility(View.VISIBLE);
			}
			else
			{
				mShowBannerBtn.setVisibility(View.GONE);
				mBannerSizeSpinner.setVisibility(View.GONE);
				mClearBannerBtn.setVisibility(View.GONE);
			}
			
			// 	Interstitials
			if(mSelectedAdapter.canDisplayInterstitial(this))
			{
				mShowInterstitialBtn.setVisibility(View.VISIBLE);
				mLoadInterstitialBtn.setVisibility(View.VISIBLE);
			}
			else
			{
				mShowInterstitialBtn.setVisibility(View.GONE);
				mLoadInterstitialBtn.setVisibility(View.GONE);
			}
			
			//	Video
			if(mSelectedAdapter.canDisplayVideo(this))
			{
				mShowVideoBtn.setVisibility(View.VISIBLE);
				mLoadVideoBtn.setVisibility(View.VISIBLE);
			}
			else
			{
				mShowVideoBtn.setVisibility(View.GONE);
				mLoadVideoBtn.setVisibility(View.GONE);
			}
		
			//	Rewarded Video
			if(mSelectedAdapter.canDisplayRewardedVideo(this))
			{
				mShowRewardedVideoBtn.setVisibility(View.VISIBLE);
				mLoadRewardedVideoBtn.setVisibility(View.VISIBLE);
			}
			else
			{
				mShowRewardedVideoBtn.setVisibility(View.GONE);
				mLoadRewardedVideoBtn.setVisibility(View.GONE);
			}
			mStaticInterstitialSpinner.setVisibility(View.GONE);

		} else {

			this.setTitle("All");
			mShowBannerBtn.setVisibility(View.VISIBLE);
			mBannerSizeSpinner.setVisibility(View.VISIBLE);
			mClearBannerBtn.setVisibility(View.VISIBLE);
			mShowInterstitialBtn.setVisibility(View.VISIBLE);
			mShowVideoBtn.setVisibility(View.VISIBLE);
			mShowRewardedVideoBtn.setVisibility(View.VISIBLE);
			mLoadInterstitialBtn.setVisibility(View.GONE);
			mLoadVideoBtn.setVisibility(View.GONE);
			mLoadRewardedVideoBtn.setVisibility(View.GONE);
			mStaticInterstitialSpinner.setVisibility(View.VISIBLE);
		}
	}
	
	private class OnClickAdapter implements View.OnClickListener
	{
		@Override
		public void onClick(View view)
		{
			// The list position of the clicked row is used as an index into mAdapters.
			int i = mServiceListView.getPositionForView(view);
			if(i >= 0){
				TMAdapter adapter = mAdapters.get(i);
				if(adapter != null)
					TLog.debug("Click " + adapter.getName());
				
				// A null entry is still passed on, which opens the mediated "All" view.
				showAdapterView(adapter);
			}
		}
	}
	
	private class OnClickShowBanner implements View.OnClickListener
	{
		@Override
		public void onClick(View view) 
		{
			TMAdSize size = null;
			
			// Maps the spinner position back to a size in the same order as the sizes array in
			// onCreate. With no selection the position is -1 and size stays null.
			switch(mBannerSizeSpinner.getSelectedItemPosition())
			{
				case 0:
				{
					size = TMBannerAdSizes.STANDARD;
					break;
				}
				case 1:
				{
					size = TMBannerAdSizes.LARGE;
					break;
				}
				case 2:
				{
					size = TMBannerAdSizes.MEDIUM_RECT;
					break;
				}
				case 3:
				{
					size = TMBannerAdSizes.LEADERBOARD;
					break;
				}
				case 4:
				{
					size = TMBannerAdSizes.FULL;
					break;
				}
				case 5:
				{
					size = TMBannerAdSizes.SMART;
					break;
				}
			}
			
			
			// With a selected adapter the banner is loaded through that network only; otherwise
			// the overload without an adapter is used.
			if(mSelectedAdapter != null){
				log("Load Banner with: " + mSelectedAdapter.getName());
				mBanner.load(TMTestActivity.this, size, mSelectedAdapter, new AdListener());
			}else{
				log("Load Banner");
				mBanner.load(TMTestActivity.this, size, new AdListener());
			}
		}
	}
	
	private class OnClickShowInterstitial implements View.OnClickListener
	{
		@Override
		public void onClick(View view)
		{
			// A selected adapter is called directly and no placement is involved. In "All" mode
			// the placement chosen in the spinner goes to the mediation service. getSelectedItem
			// returns null when the spinner is empty.
			if(mSelectedAdapter != null){
				log("Show Interstitial with: " + mSelectedAdapter.getName());
				mSelectedAdapter.showInterstitial(TMTestActivity.this, new AdListener());
			}else{
				log("Show Interstitial");
				String placement = (String) mStaticInterstitialSpinner.getSelectedItem();
				Tapdaq.getInstance().getMediationService().showInterstitial(TMTestActivity.this, placement, new AdListener());
			}
		}
	}
	
	private class OnClickShowVideoInterstitial implements View.OnClickListener
	{
		@Override
		public void onClick(View view)
		{
			if(mSelectedAdapter != null)
			{
				log("Show Video Interstitial with: " + mSelectedAdapter.getName());
				mSelectedAdapter.showVideo(TMTestActivity.this, new AdListener());
			}else{
				log("Show Video Interstitial");
				String placement = (String) mVideoInterstitialSpinner.getSelectedItem();
				Tapdaq.getInstance().getMediationService().showVideoInterstitial(TMTestActivity.this, placement, new AdListener());
			}

		}
	}

	private class OnClickShowRewardInterstitial implements  View.OnClickListener
	{
		@Override
		public void onClick(View view)
		{
			if(mSelectedAdapter != null)
			{
				log("Show Reward Interstitial with: " + mSelectedAdapter.getName());
				mSelectedAdapter.showRewardedVideo(TMTestActivity.this, new AdListener());
			}else{
				log("Show Reward Interstitial");
				String placement = (String) mRewardedIntersitialSpinner.getSelectedItem();
				Tapdaq.getInstance().getMediationService().showRewardedVideo(TMTestActivity.this, placement, new AdListener());
			}
		}
	}
	private class OnClickLoadInterstitial implements View.OnClickListener
	{
		@Override
		public void onClick(View view)
		{
			// A load does nothing without a selected adapter; showAdapterView already hides these
			// buttons in "All" mode.
			if(mSelectedAdapter != null)
			{
				log("Load Interstitial with: " + mSelectedAdapter.getName());
				mSelectedAdapter.loadInterstitial(TMTestActivity.this, new AdListener());
			}
		}
	}
	
	private class OnClickLoadVideoInterstitial implements View.OnClickListener
	{
		@Override
		public void onClick(View view)
		{
			if(mSelectedAdapter != null)
			{
				log("Load Video Interstitial with: " + mSelectedAdapter.getName());
				mSelectedAdapter.loadVideo(TMTestActivity.this, new AdListener());
			}
		}
	}
	
	private class OnClickLoadRewardedInterstitial implements View.OnClickListener
	{
		@Override
		public void onClick(View view)
		{
			if(mSelectedAdapter != null)
			{
				log("Load Rewarded Interstitial with: " + mSelectedAdapter.getName());
				mSelectedAdapter.loadRewardedVideo(TMTestActivity.this, new AdListener());
			}
		}
	}
	
	private class OnClickClearBanner implements View.OnClickListener
	{
		@Override
		public void onClick(View v) 
		{
			log("Clear Banner");
			
			// Clearing calls destroy on the same banner view, which stays in the layout and can be
			// loaded again.
			mBanner.destroy(TMTestActivity.this);
		}
	}
	
	/**
	 * Every load and show call gets a new instance. Each callback turns into one log line through
	 * log(), so it is safe to call from any thread.
	 */
	private class AdListener implements TMRewardAdListener
	{
		@Override
		public void onAdClosed() {
			log("onAdClosed");
		}

		@Override
		public void onAdFailedToLoad(TMAdError e) {
			log("onAdFailedToLoad. Errorcode: " + e.getErrorCode() + " Message: " + e.getErrorMessage());
		}

		@Override
		public void onAdClick() {
			log("onAdClick");
		}

		@Override
		public void onAdOpened() {
			log("onAdOpened");
		}

		@Override
		public void onAdLoaded() {
			log("onAdLoaded");	
		}

		@Override
		public void onFailed(TMAdError e) {
			log("onFailed. Errorcode: " + e.getErrorCode() + " Message: " + e.getErrorMessage());
		}

		@Override
		public void onLimitReached() {
			log("onLimitReached");	
		}

		@Override
		public void onRejected() {
			log("onRejected");	
		}

		@Override
		public void onVerified(String location, String reward, Double value) {
			// For example, location "x", reward "coins" and value 5.0 log "onVerified. Location: x
			// - Value: 5.0 coins"; a null value prints as "null".
			log("onVerified. Location: " + location + " - Value: " + value + " " + reward);
		}

		@Override
		public void onComplete() {
			log("onComplete");
		}

		@Override
		public void onEngagement() {
			log("onEngagement");
		}

		@Override
		public void onUserDeclined() {
			log("onUserDeclined");
		}
	}

	private class OnClickNativeAds implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {
			showNativeAds();
		}
	}

	/**
	 * Each opening builds a new list adapter from the configured placements and supported creative
	 * types, so changes to the configuration appear the next time the panel is opened.
	 */
	private void showNativeAds(){
		mNativeLayout.setVisibility(View.VISIBLE);

		List<TapdaqPlacement> placements = Tapdaq.getInstance().config(this).getRegisteredPlacements();

		List<CreativeType> types = Tapdaq.getInstance().config(this).getSupportedCreativeTypes();

		mNativeAdapter = new TMNativeAdsAdapter(this, types, placements, new OnClickShowNativeAd());
		mNativeListView.setAdapter(mNativeAdapter);
	}

	private class OnClickShowNativeAd implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {
			// This expects the clicked view to be a Button whose label is a creative type name;
			// any other view would fail the cast.
			Button button = (Button)v;
			String name = button.getText().toString();

			List<CreativeType> types = Tapdaq.getInstance().config(TMTestActivity.this).getSupportedCreativeTypes();

			CreativeType type = null;
			// The match ignores case and the loop does not stop early, so if several types match
			// the last one wins. With no match nothing happens.
			for(CreativeType t : types){
				if(t.toString().equalsIgnoreCase(name))
					type = t;
			}

			if(type != null) {
				String placement = mNativeAdapter.getPlacement(type.toString());

				// The fetch returns an ad or null at once. An ad is passed to TMTestNativeActivity
				// as JSON under the "Ad" extra, and null shows a "No ad available" dialog.
				TMNativeAd ad = Tapdaq.getInstance().fetchNativeAd(TMTestActivity.this, type, placement, new AdListener());

				if(ad != null) {
					Intent intent = new Intent(TMTestActivity.this, TMTestNativeActivity.class);
					intent.putExtra("Ad", new Gson().toJson(ad));
					startActivity(intent);
					TLog.debug("Native Ad Received");
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(TMTestActivity.this);
					builder.setTitle("No ad available");
					builder.setPositiveButton("OK", null);
					builder.setCancelable(true);
					AlertDialog alert = builder.create();
					alert.show();
				}

			}
		}
	}

	private class OnClickMediate implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {
			// Null selects the mediated "All" mode described in showAdapterView.
			showAdapterView(null);
		}
	}
}
