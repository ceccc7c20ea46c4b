package com.tapdaq.sdk.common;

/**
 * Stands for a network id that has no registered adapter.
 */
public class TMEmptyService
{
	/**
	 * The id is an index into TMMediationNetworks, which gives the adapter's name.
	 */
	private final int mId;

	public TMEmptyService(int id) {
		mId = id;
	}

	public int getID() {
		return mId;
	}
}
