/*
 * Told by TMAdapter.onLoaded which ad type loaded, along with that network's placements.
 */
package com.tapdaq.sdk.listeners;

public interface TMAdAvailabilityListener
{
	void onAvailable(int type, String[] placements);
}
