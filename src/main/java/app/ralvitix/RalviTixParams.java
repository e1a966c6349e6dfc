/*
 * Supplies shared key-value pairs that events copy into their fields.
 */
package app.ralvitix;

public interface RalviTixParams {
  String getValue(String key);
  String[] getKeys();
}
