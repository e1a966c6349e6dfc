/*
 * Storage contract for prioritized log strings: insert, query by time and priority, delete by ids,
 * and trim to a row limit.
 */
package app.ralvitix;

import java.util.Collection;
import java.util.Map;

public interface LogDao {
  int trim(int limit);
  int deleteByIds(Collection<Integer> ids);
  Map<Integer, String> queryBatch(long startTime, int level, int limit);
  void insert(long timestamp, int priority, String value);
  void insertAll(long timestamp, int priority, Collection<String> values);
}
