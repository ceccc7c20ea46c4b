package com.tapdaq.sdk;

/**
 * The native ad formats.
 */
public enum CreativeType
{
	/**
	 * The debug screen shows these names and matches placement types against them.
	 */
	SQUARE_SMALL, SQUARE_LARGE, LANDSCAPE, PORTRAIT
}
