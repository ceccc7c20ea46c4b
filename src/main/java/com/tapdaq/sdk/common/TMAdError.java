/*
 * Carries the numeric code and the message passed to onAdFailedToLoad.
 */
package com.tapdaq.sdk.common;

public class TMAdError
{
	/**
	 * The debug log prints these as numbers, for example "Errorcode: 1" for a null placement.
	 */
	public static final int NO_PLACEMENT = 1;
	public static final int NO_FILL = 2;

	private final int mErrorCode;
	private final String mErrorMessage;

	public TMAdError(int errorCode, String errorMessage) {
		mErrorCode = errorCode;
		mErrorMessage = errorMessage;
	}

	public int getErrorCode() {
		return mErrorCode;
	}

	public String getErrorMessage() {
		return mErrorMessage;
	}
}
