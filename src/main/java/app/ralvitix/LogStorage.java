/*
 * Contract for a store that reports its count, byte size and maximum count, and can flush.
 */
package app.ralvitix;

public interface LogStorage {
  int getMaxCount();
  void setMaxCount(int maxCount);
  int getCount();
  int getSizeBytes();
  void flush();
}
