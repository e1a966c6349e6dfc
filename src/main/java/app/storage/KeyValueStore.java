/*
 * Typed key-value storage contract whose reads take a caller-supplied default value.
 */
package app.storage;

public interface KeyValueStore {

  void putString(String key, String value);

  void putBoolean(String key, boolean value);

  void putLong(String key, long value);

  long getLong(String key, long defValue);

  String get(String key, String defValue);

  boolean get(String key, boolean defValue);

}
