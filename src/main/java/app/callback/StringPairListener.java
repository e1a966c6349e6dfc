/*
 * Receives a key and its value when an entry is set or removed.
 */
package app.callback;

public interface StringPairListener {
  void onValueSet(String key, String value);
  void onValueRemoved(String key, String value);
}
