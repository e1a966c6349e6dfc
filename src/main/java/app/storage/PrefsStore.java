/*
 * Each put and get goes straight to the wrapped SharedPreferences under the same key.
 */
package app.storage;

import android.content.SharedPreferences;

/**
 * KeyValueStore over a SharedPreferences; writes are applied in the background.
 */
public class PrefsStore implements KeyValueStore {

  private final SharedPreferences prefs;

  public PrefsStore(SharedPreferences prefs) {
    this.prefs = prefs;
  }

  @Override public void putString(String key, String value) {
    // apply returns before the disk write, but later gets see the value at once.
    prefs.edit().putString(key, value).apply();
  }

  @Override public void putBoolean(String key, boolean value) {
    prefs.edit().putBoolean(key, value).apply();
  }

  @Override public void putLong(String key, long value) {
    prefs.edit().putLong(key, value).apply();
  }

  /**
   * Getters return defValue for an absent key; a key stored with another type throws
   * ClassCastException.
   */
  @Override public long getLong(String key, long defValue) {
    return prefs.getLong(key, defValue);
  }

  @Override public String get(String key, String defValue) {
    return prefs.getString(key, defValue);
  }

  @Override public boolean get(String key, boolean defValue) {
    return prefs.getBoolean(key, defValue);
  }
}
