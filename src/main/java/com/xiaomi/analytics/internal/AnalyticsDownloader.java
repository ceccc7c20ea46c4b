package com.xiaomi.analytics.internal;

import android.content.Context;

import com.xiaomi.analytics.internal.util.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Downloads the analytics package into the app's files from the update URL that the app sets
 * under KEY_UPDATE_URL in its PREFS preferences.
 */
public class AnalyticsDownloader
{
  public static final String PREFS = "analytics";
  public static final String KEY_UPDATE_URL = "update_url";

  public interface DownloadListener
  {
    void onDownloadFinished(String filePath, boolean restartRequired);
  }

  private final Context mContext;
  private final DownloadListener mListener;

  AnalyticsDownloader(Context context, DownloadListener listener)
  {
    this.mContext = context;
    this.mListener = listener;
  }

  /**
   * The download and SdkManager.createAnalytics both use this one path.
   */
  static File getPackageFile(Context context)
  {
    return new File(context.getFilesDir(), "analytics.apk");
  }

  // A restart is required when the download replaced a package already there.
  void download()
  {
    String url = this.mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_UPDATE_URL, null);
    File file = getPackageFile(this.mContext);
    // Checked before copying, so the flag says whether an earlier package was overwritten.
    boolean replaced = file.exists();
    // A missing or malformed URL makes new URL throw MalformedURLException, an IOException, so it
    // ends in the catch below too.
    try (InputStream in = new URL(url).openStream())
    {
      Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
    catch (IOException e)
    {
      // On any failure the listener is never called.
      Logger.log("AnalyticsDownloader", "download failed: " + e);
      return;
    }
    this.mListener.onDownloadFinished(file.getPath(), replaced);
  }
}
