package com.xiaomi.analytics.internal;

import android.content.Context;

import com.xiaomi.analytics.internal.impl.AnalyticsInstance;

import java.io.File;

public class SdkManager
{
  final Context mContext;
  AnalyticsInstance analytics;
  private AnalyticsInstance mPublished;
  private final AnalyticsDownloader mDownloader;

  public SdkManager(Context context)
  {
    // The application context is used, so the downloader keeps no activity alive.
    this.mContext = context.getApplicationContext();
    this.mDownloader = new AnalyticsDownloader(this.mContext, new DownloadFinishedHandler(this));
  }

  // Downloads the analytics package from the app's update URL.
  public void checkUpdate()
  {
    this.mDownloader.download();
  }

  // An instance from the downloaded package, or null when that file is missing or empty.
  AnalyticsInstance createAnalytics()
  {
    File file = AnalyticsDownloader.getPackageFile(this.mContext);
    // length is 0 for a missing file as well as for an empty one.
    if (file.length() == 0)
      return null;
    return new AnalyticsInstance(file.getPath());
  }

  static void setAnalytics(SdkManager sdkManager, AnalyticsInstance analytics)
  {
    sdkManager.mPublished = analytics;
  }

  // The instance that the app uses, as last published.
  public AnalyticsInstance getAnalytics()
  {
    // Null until something is published through setAnalytics.
    return this.mPublished;
  }
}
