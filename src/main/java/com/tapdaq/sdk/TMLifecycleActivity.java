package com.tapdaq.sdk;

import android.app.Activity;

/**
 * Base activity of the SDK's own screens.
 */
public class TMLifecycleActivity extends Activity
{
}
