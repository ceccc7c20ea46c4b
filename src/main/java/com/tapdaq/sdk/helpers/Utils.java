/*
 * Passes through to View.generateViewId, for views created in code.
 */
package com.tapdaq.sdk.helpers;

import android.view.View;

public class Utils
{
	public static int generateViewId() {
		return View.generateViewId();
	}
}
