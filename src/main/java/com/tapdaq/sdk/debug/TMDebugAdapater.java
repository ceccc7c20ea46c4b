/*
 * Backs the debug screen's log list with a list of strings that the caller supplies.
 */
package com.tapdaq.sdk.debug;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The lines of the on-screen log.
 */
public class TMDebugAdapater extends ArrayAdapter<String>
{
	private final List<String> mItems;

	public TMDebugAdapater(Context context, List<String> items) {
		super(context, android.R.layout.simple_list_item_1, items);
		// Holds the same list the ArrayAdapter displays, so getItems reflects entries added
		// through the adapter.
		mItems = items;
	}

	public List<String> getItems() {
		return mItems;
	}
}
