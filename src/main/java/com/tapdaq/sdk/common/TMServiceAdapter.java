package com.tapdaq.sdk.common;

import com.tapdaq.sdk.adnetworks.TMMediationNetworks;

/**
 * The adapter of an empty service: named after its network, it serves nothing.
 */
public class TMServiceAdapter extends TMAdapter
{
	private final TMEmptyService mService;

	public TMServiceAdapter(TMEmptyService service) {
		mService = service;
	}

	@Override
	public int getID() {
		return mService.getID();
	}

	@Override
	public String getName() {
		// getID must be 0 to 3, or the name lookup throws.
		return TMMediationNetworks.getName(getID());
	}

	@Override
	public String[] getPlacements() {
		// With no placements, getAdapter never picks this adapter.
		return new String[0];
	}
}
