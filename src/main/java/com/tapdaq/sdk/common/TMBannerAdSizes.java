package com.tapdaq.sdk.common;

import com.tapdaq.sdk.model.TMAdSize;

/**
 * Banner sizes in dp; a width of -1 fills the width of the banner's parent.
 */
public class TMBannerAdSizes
{
	/**
	 * Widths and heights are floats in dp. For example, MEDIUM_RECT is 300 by 250.
	 */
	public static final TMAdSize STANDARD = new TMAdSize("Standard", 320, 50);
	public static final TMAdSize LARGE = new TMAdSize("Large", 320, 100);
	public static final TMAdSize MEDIUM_RECT = new TMAdSize("Medium Rect", 300, 250);
	public static final TMAdSize LEADERBOARD = new TMAdSize("Leaderboard", 728, 90);
	public static final TMAdSize FULL = new TMAdSize("Full", 468, 60);
	public static final TMAdSize SMART = new TMAdSize("Smart", -1, 50);
}
