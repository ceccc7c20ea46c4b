/*
 * Adds reward callbacks to TMAdListener. Mediation and TMAdapter report failures through the
 * inherited onAdFailedToLoad, not onFailed.
 */
package com.tapdaq.sdk.listeners;

import com.tapdaq.sdk.common.TMAdError;

public interface TMRewardAdListener extends TMAdListener
{
	void onFailed(TMAdError adError);

	void onLimitReached();

	void onRejected();

	void onVerified(String location, String reward, Double value);

	void onComplete();

	void onEngagement();

	void onUserDeclined();
}
