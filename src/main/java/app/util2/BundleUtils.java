/*
 * Lenient readers for Bundle values that accept a null bundle and fall back to a caller-supplied
 * default.
 */
package app.util2;

import android.os.Bundle;

public class BundleUtils {

  public static String getString(final Bundle bundle, final String key, final String defaultValue) {
    if (bundle != null) {
      final Object value = bundle.get(key);
      if (value != null) {
        // Non-string values are converted with toString, e.g. an Integer 5 yields "5". A missing
        // key or a null value returns the default.
        if (value instanceof String) {
          return (String) value;
        } else {
          return value.toString();
        }
      }
    }
    return defaultValue;
  }

  public static String getStringOrNull(final Bundle bundle, final String key) {
    return getString(bundle, key, null);
  }

  public static boolean getBoolean(Bundle bundle, String key) {
    return getBoolean(bundle, key, false);
  }

  public static boolean getBoolean(final Bundle bundle, final String key, final boolean defaultValue) {
    boolean result = defaultValue;
    if (bundle != null) {
      final Object value = bundle.get(key);
      if (value instanceof Boolean) {
        result = (boolean) value;
      } else if (value instanceof String) {
        String stringValue = (String) value;
        // Matching ignores case, so "TRUE" gives true. Any other string such as "yes", and any
        // non-boolean type such as an Integer 1, keeps the default.
        if ("true".equals(stringValue.toLowerCase())) {
          result = true;
        } else if ("false".equals(stringValue.toLowerCase())) {
          result = false;
        }
      }
    }
    return result;
  }

}
