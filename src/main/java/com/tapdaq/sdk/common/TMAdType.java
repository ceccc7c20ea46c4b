/*
 * Integer ids of the full-screen ad types that mediation uses, plus their names for messages.
 */
package com.tapdaq.sdk.common;

public class TMAdType
{
	public static final int INTERSTITIAL = 1;
	public static final int VIDEO_INTERSTITIAL = 2;
	public static final int REWARD_INTERSTITIAL = 3;

	public static String getString(int type) {
		switch(type) {
			case INTERSTITIAL:
				return "INTERSTITIAL";
			case VIDEO_INTERSTITIAL:
				return "VIDEO_INTERSTITIAL";
			case REWARD_INTERSTITIAL:
				return "REWARD_INTERSTITIAL";
			// Any other id, 0 included, prints as UNKNOWN rather than failing.
			default:
				return "UNKNOWN";
		}
	}
}
