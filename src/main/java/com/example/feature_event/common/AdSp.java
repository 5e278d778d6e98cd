/*
 * Keeps one integer counter per ad type in the app-private preferences file "AD_PROPERTY_FILE",
 * under the key "ad" followed by the type code. Callers increment a counter, read it back, or zero
 * the two native id counters.
 */
package com.example.feature_event.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class AdSp {
  /**
   * Each code becomes a key suffix, so codes must stay unique and unchanged, or stored counts
   * would be read under another type.
   */
  public interface AdType {
    int REWARD = 0;
    int REWARD_CLICK = 1;
    int REWARD_IM = 6;
    int INTERSTITIAL = 2;
    int INTERSTITIAL_CLICK = 4;
    int NATIVE = 3;
    int NATIVE_CLICK = 5;
    int NATIVE_CLICK_ID = 101;
    int NATIVE_ID = 102;
    int BANNER = 7;
    int INTERSPAGE = 8;
    int SPLASH = 9;
  }

  public static final String AD = "ad";

  private static SharedPreferences getSharedPreferences(Context context) {
    return context.getApplicationContext()
        .getSharedPreferences("AD_PROPERTY_FILE", Context.MODE_PRIVATE);
  }

  /**
   * Reads the current value and stores value + 1. apply() updates the in-memory preferences at
   * once and writes to disk later, so the log line already shows the new count.
   */
  public static void setADShowNum(Context context, int type) {
    getSharedPreferences(context).edit().putInt(AD + type, getADShowNum(context, type) + 1).apply();
    Log.d("ads", "广告类型" + type + "--次数--" + getADShowNum(context, type));
  }
  /**
   * Zeroes only NATIVE_ID and NATIVE_CLICK_ID; the cumulative NATIVE and NATIVE_CLICK counters
   * keep their values.
   */
  public static void clearNativeADShowNum(Context context) {
    getSharedPreferences(context).edit().putInt(AD + AdType.NATIVE_ID, 0).apply();
    getSharedPreferences(context).edit().putInt(AD + AdType.NATIVE_CLICK_ID, 0).apply();
  }

  /**
   * A key that was never written reads as 0.
   */
  public static int getADShowNum(Context context, int type) {
    return getSharedPreferences(context).getInt(AD + type, 0);
  }
}
