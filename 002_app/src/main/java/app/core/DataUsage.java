/*
 * Reads the stored downloaded and uploaded byte totals from the default shared preferences, with 0
 * for each when nothing is stored, and caches the preferences handle after the first lookup.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.selvirio.vpn.NetApplication;

public class DataUsage {

  private static SharedPreferences prefs;

  public static long getDownloadedData() {
    return DataUsage.getPrefs().getLong("downloaded_data", 0);
  }
  /**
   * Synchronized so that concurrent first calls create and store a single cached reference.
   */
  private static synchronized SharedPreferences getPrefs() {
    if (prefs == null) {
      Context appRef = NetApplication.getInstance();
      prefs = PreferenceManager.getDefaultSharedPreferences(appRef);
    }
    return prefs;
  }
  public static long getUploadedData() {
    return DataUsage.getPrefs().getLong("uploaded_data", 0);
  }
}
