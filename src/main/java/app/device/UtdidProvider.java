/*
 * Returns a per-install identifier stored in private SharedPreferences, creating it on the first
 * call.
 */
package app.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

/**
 * The device's UTDID: 24 random characters made once and kept for the install.
 */
public class UtdidProvider {

  private static final String PREFS = "app_utdid";
  private static final String KEY = "utdid";

  /**
   * Synchronized so that two first calls in one process cannot each create and store a different
   * value.
   */
  public static synchronized String getUtdid(Context context) {
    SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    String utdid = prefs.getString(KEY, null);
    if (utdid == null) {
      // 18 bytes encode to exactly 24 Base64 characters, with no padding.
      byte[] bytes = new byte[18];
      new SecureRandom().nextBytes(bytes);
      utdid = Base64.encodeToString(bytes, Base64.NO_WRAP | Base64.URL_SAFE);
      prefs.edit().putString(KEY, utdid).apply();
    }
    return utdid;
  }
}
