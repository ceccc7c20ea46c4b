/*
 * Wraps the path of a downloaded analytics package and records whether initialize has run.
 */
package com.xiaomi.analytics.internal.impl;

import com.xiaomi.analytics.internal.util.Logger;

// The analytics implementation held in a downloaded package.
public class AnalyticsInstance
{
  private final String mPackagePath;
  private boolean mInitialized;

  public AnalyticsInstance(String packagePath)
  {
    this.mPackagePath = packagePath;
  }

  public void initialize()
  {
    // Only sets the flag and logs, so a repeat call just logs again. From then on, toString adds
    // ", initialized" after the path.
    this.mInitialized = true;
    Logger.log("AnalyticsInstance", "initialized from " + this.mPackagePath);
  }

  @Override
  public String toString()
  {
    return "AnalyticsInstance(" + this.mPackagePath + (this.mInitialized ? ", initialized)" : ")");
  }
}
