/*
 * Callbacks over one ad's life; a failure arrives through onAdFailedToLoad with a TMAdError.
 */
package com.tapdaq.sdk.listeners;

import com.tapdaq.sdk.common.TMAdError;

public interface TMAdListener
{
	void onAdClosed();

	void onAdFailedToLoad(TMAdError adError);

	void onAdClick();

	void onAdOpened();

	void onAdLoaded();
}
