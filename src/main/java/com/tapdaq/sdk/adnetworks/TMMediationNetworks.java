package com.tapdaq.sdk.adnetworks;

/**
 * The mediated networks; a network's id is its index here.
 */
public class TMMediationNetworks
{
	private static final String[] NAMES = { "House", "Alpha", "Beta", "Gamma" };

	public static int getTotalNetworks() {
		return NAMES.length;
	}

	public static String getName(int id) {
		// Only ids 0 to 3 are valid. For example, 2 gives "Beta".
		return NAMES[id];
	}
}
