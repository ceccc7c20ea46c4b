/*
 * Names a placement by its tag and lists the native creative types it accepts.
 */
package com.tapdaq.sdk.ads;

import com.tapdaq.sdk.CreativeType;

import java.util.Arrays;
import java.util.List;

public class TapdaqPlacement
{
	private final String mTag;
	private final List<CreativeType> mCreativeTypes;

	public TapdaqPlacement(String tag, CreativeType... creativeTypes) {
		mTag = tag;
		// Arrays.asList wraps the varargs array in a fixed-size list, so getCreativeTypes cannot
		// be used to add or remove types.
		mCreativeTypes = Arrays.asList(creativeTypes);
	}

	public String getTag() {
		return mTag;
	}

	public List<CreativeType> getCreativeTypes() {
		return mCreativeTypes;
	}
}
