/*
 * Handles the end of an analytics download. If the SdkManager has no analytics instance yet, it
 * creates, initializes and installs one. Otherwise, when a restart is requested and the network is
 * connected, it kills the current process.
 */
package com.xiaomi.analytics.internal;

import android.os.Process;

import com.xiaomi.analytics.internal.impl.AnalyticsInstance;
import com.xiaomi.analytics.internal.util.Logger;
import com.xiaomi.analytics.internal.util.NetworkUtil;

class DownloadFinishedHandler
  implements AnalyticsDownloader.DownloadListener
{
  final SdkManager sdkManager;
  DownloadFinishedHandler(SdkManager sdkManager)
  {
    this.sdkManager = sdkManager;
  }

  @Override
  public void onDownloadFinished(String filePath, boolean restartRequired)
  {
    if (this.sdkManager.analytics == null)
    {
      Logger.log("SdkManager", "download finished, use new analytics.");
      AnalyticsInstance newAnalytics = this.sdkManager.createAnalytics();
      // createAnalytics may return null; initialize is then skipped and a null instance is stored.
      if (newAnalytics != null)
        newAnalytics.initialize();
      this.sdkManager.analytics = newAnalytics;
      // The stored field is passed on to the static setter, so both hold the same instance.
      SdkManager.setAnalytics(this.sdkManager, this.sdkManager.analytics);
    }
    else if (restartRequired && NetworkUtil.isConnected(this.sdkManager.mContext))
    {
      // an analytics instance is already in use, so the process is restarted to pick up the new one
      Process.killProcess(Process.myPid());
    }
  }
}
