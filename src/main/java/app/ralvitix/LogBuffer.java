/*
 * Accepts entries for later storage and flushes them on demand.
 */
package app.ralvitix;

public interface LogBuffer {
  void flush();
  void add(RalviTixEntry ralviTixEntry);
}
