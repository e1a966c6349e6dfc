/*
 * Ties a buffer, a DAO and an uploader together. upload sends one entry on uploadExecutor and, on
 * failure, falls back to the DAO or the buffer. triggerPersist flushes the buffer into the DAO.
 * uploadBatch trims the table, reads the stored rows of one priority, uploads them and deletes
 * them only after success. lastUploadTime is held here and read by events for their group id.
 */
package app.ralvitix;

import java.util.Map;
import java.util.concurrent.Executor;

import app.ralvitix.logging.AcLogger;

/**
 * 日志管理类
 */
public class RalviTixManager {
  private static final AcLogger LOG = AcLogger.getLogger(RalviTixManager.class.getName());
  private final LogBuffer buffer;
  private final LogDao dao;
  private final LogUploader uploader;
  private final RalviTixParams params;
  private Executor uploadExecutor;
  private long lastUploadTime = 0;
  private int trimLimit = 10000;
  private int uploadBatchSize = 40;

  public RalviTixManager(LogBuffer buffer, LogDao dao, LogUploader uploader,
               RalviTixParams params) {
    // params may be null; events then skip the shared params.
    if (buffer == null || dao == null || uploader == null) {
      throw new IllegalArgumentException("parameter error");
    }
    this.buffer = buffer;
    this.dao = dao;
    this.uploader = uploader;
    this.params = params;
  }

  public RalviTixParams getParams() {
    return params;
  }

  public LogBuffer getBuffer() {
    return buffer;
  }

  public LogDao getDao() {
    return dao;
  }

  public LogUploader getUploader() {
    return uploader;
  }

  // 触发缓存写到磁盘
  public void triggerPersist() {
    // Errors from flush are logged, not thrown. The log reports the elapsed milliseconds and the
    // process id.
    long ts = System.currentTimeMillis();
    try {
      buffer.flush();
    } catch (Throwable t) {
      LOG.error(t);
    }
    LOG.info("ralvitix#persist#triggerPersist complete time:" + (System.currentTimeMillis() - ts)
        + " pid:" + android.os.Process.myPid());
  }

  // 创建事件类型的log
  public RalviTixEvent newEvent(String action) {
    return RalviTixEvent.create(this, action);
  }

  public void setUploadExecutor(Executor executor) {
    uploadExecutor = executor;
  }

  void runAsync(Runnable runnable) {
    // With no executor set, the runnable is dropped with a warning, so setUploadExecutor must be
    // called before upload has any effect.
    Executor executor = uploadExecutor;
    if (executor != null) {
      executor.execute(runnable);
    } else {
      LOG.warn("mUploadAsyncExecutor == null");
    }
  }

  // 尝试实时上报单条log
  public void upload(final RalviTixEntry entry) {
    if (entry == null) {
      return;
    }
    runAsync(new Runnable() {
      @Override
      public void run() {
        LogUploader uploader = getUploader();
        if (uploader == null) {
          return;
        }
        // Serialization happens on the executor thread. An empty result means there is nothing to
        // send.
        final String json = entry.serialize();
        if (json == null || json.isEmpty()) {
          return;
        }
        uploader.upload(json, new UploadCallback() {
          @Override
          public void onSuccess() {
          }

          @Override
          public void onFailure(Exception e) {
            LOG.error(e);
            // Realtime entries are stored right away with the current time; all others go back
            // into the buffer.
            if (entry.getRealtime()) {
              LogDao dao = getDao();
              if (dao != null) {
                dao.insert(System.currentTimeMillis(), entry.getPriority(), json);
              }
            } else {
              LogBuffer buffer = getBuffer();
              if (buffer != null) {
                buffer.add(entry);
              }
            }
          }
        });
      }
    });
  }

  // 尝试批量上报
  public void uploadBatch(int priority) {
    // Trimming first keeps the table at or under trimLimit, 10000 by default. Example: up to 40
    // rows of this priority older than now are sent, newest first. On failure they stay stored for
    // a later call.
    dao.trim(trimLimit);
    long ts = System.currentTimeMillis();
    final Map<Integer, String> batch = dao.queryBatch(ts, priority, uploadBatchSize);
    if (batch == null || batch.isEmpty()) {
      return;
    }
    if (LOG.isEnabled()) {
      LOG.info("ralvitix#upload#upload log count=" + batch.size());
    }
    uploader.uploadAll(batch.values(), new UploadCallback() {

      @Override
      public void onSuccess() {
        dao.deleteByIds(batch.keySet());
      }

      @Override
      public void onFailure(Exception e) {
        LOG.error(e);
      }
    });
  }

  public void setLastUploadTime(long lastUploadTime) { this.lastUploadTime = lastUploadTime; }

  public long getLastUploadTime() { return lastUploadTime; }
}
