/*
 * Base for loggable entries. submit runs the prepare, fill and commit hooks in order, then hands
 * the entry to the manager's buffer. Subclasses supply the fields and the serialized form. extras
 * holds caller parameters, and RESERVED_KEYS, shared by every subclass, lists the keys callers may
 * not set.
 */
package app.ralvitix;

import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.ralvitix.logging.AcLogger;

public abstract class RalviTixEntry<T> {
  protected static final AcLogger LOG =
      AcLogger.getLogger(RalviTixEntry.class.getName());
  protected static final HashSet<String> RESERVED_KEYS = new HashSet<String>(10);
  protected final Map<String, String> extras = new ConcurrentHashMap<String, String>();
  protected boolean realtime;
  protected RalviTixManager manager = null;

  public RalviTixEntry(RalviTixManager manager) {
    this.manager = manager;
  }

  private void notifyManager() {
    if (manager == null) {
      return;
    }
    LogBuffer buffer = manager.getBuffer();
    if (buffer != null) {
      buffer.add(this);
    }
  }

  public boolean isReservedKey(String key) {
    return RESERVED_KEYS.contains(key);
  }

  protected void onPrepare() {}

  protected abstract void fillFields();

  protected void onCommitted() {}

  protected abstract String serialize();

  protected int getPriority() {
    return 2;
  }

  protected void commitEntry() {
    onPrepare();
    fillFields();
    onCommitted();
  }

  public void submit() {
    commitEntry();
    notifyManager();
  }

  /**
   * When a direct upload fails, this chooses between storing the entry straight to the DAO and
   * returning it to the buffer.
   */
  public boolean getRealtime() {
    return realtime;
  }

}
