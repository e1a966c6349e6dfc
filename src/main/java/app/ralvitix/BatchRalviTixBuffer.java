/*
 * Collects entries in memory and writes them to a LogDao in groups. add appends under the object
 * lock. Once the pending list reaches batchSize, add swaps the list out and persists it, on the
 * executor when one is set and otherwise on the calling thread. flush does the same for whatever
 * is pending, whatever its size. Persisting serializes each entry, groups the JSON by priority and
 * makes one insertAll call per priority, stamped with the current time.
 */
package app.ralvitix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import app.ralvitix.logging.AcLogger;

public class BatchRalviTixBuffer implements LogBuffer {
  protected static final AcLogger LOG = AcLogger.getLogger(BatchRalviTixBuffer.class.getName());
  protected final LogDao dao;
  protected Executor executor;
  protected List<RalviTixEntry> pending;
  protected int batchSize = 20;

  public BatchRalviTixBuffer(LogDao dao) {
    if (dao == null) {
      throw new IllegalArgumentException("ralviTixPersist null");
    }
    this.pending = new ArrayList<RalviTixEntry>(batchSize);
    this.dao = dao;
  }

  /**
   * Swaps in a fresh list so the old one can be persisted on its own. Returns null when nothing is
   * pending.
   */
  private List<RalviTixEntry> takePending() {
    synchronized (this) {
      if (pending.size() == 0) {
        return null;
      }
      List<RalviTixEntry> work = pending;
      pending = new ArrayList<RalviTixEntry>(batchSize);
      return work;
    }
  }

  // 从缓存中取出来持久化到磁盘
  @Override
  public synchronized void flush() {
    List<RalviTixEntry> work = takePending();
    if (work != null && !work.isEmpty()) {
      persistBatch(work);
      LOG.info("ralvitix#cache#flush size " + work.size());
    }
  }

  @Override
  public synchronized void add(RalviTixEntry ralviTixEntry) {
    pending.add(ralviTixEntry);
    flushIfFull();
  }

  /**
   * Example: with batchSize 20, the 20th add persists all 20 entries and leaves an empty pending
   * list behind.
   */
  private void flushIfFull() {
    if (pending.size() >= batchSize) {
      final List<RalviTixEntry> batch = takePending();
      if (batch == null || batch.isEmpty()) {
        return;
      }
      Runnable r = new Runnable() {
        @Override
        public void run() {
          persistBatch(batch);
        }
      };
      if (executor == null) {
        r.run();
      } else {
        executor.execute(r);
      }
    }
  }

  private void persistBatch(List<RalviTixEntry> work) {
    if (dao == null) {
      return;
    }
    // Entries that serialize to null or empty are skipped, so a batch of 20 may store fewer rows.
    Map<Integer, List<String>> group = new HashMap<Integer, List<String>>();
    for (RalviTixEntry item : work) {
      String json = item.serialize();
      if (json == null || json.isEmpty()) {
        continue;
      }
      int priority = item.getPriority();
      List<String> list = group.get(priority);
      if (list == null) {
        list = new ArrayList<String>();
        group.put(priority, list);
      }
      list.add(json);
    }
    Set<Map.Entry<Integer, List<String>>> entrySet = group.entrySet();
    for (Map.Entry<Integer, List<String>> entry : entrySet) {
      dao.insertAll(System.currentTimeMillis(), entry.getKey(), entry.getValue());
    }
  }
}
