/*
 * Plain holder for one row of the log table: row id, stored encrypted payload bytes, priority,
 * insert timestamp and two extra columns, filled in by the DAO.
 */
package app.ralvitix;

class LogRecord {
  public int id;
  public byte[] data;
  public int priority;
  public long insertTime;
  public int extend1;
  public String extend2;

  public LogRecord(int id, byte[] data, int priority, long insertTime) {
    super();
    this.id = id;
    this.data = data;
    this.priority = priority;
    this.insertTime = insertTime;
  }

  public LogRecord(int id, byte[] data, int priority, long insertTime,
                   int extend1, String extend2) {
    this(id, data, priority, insertTime);
    this.extend1 = extend1;
    this.extend2 = extend2;
  }
}
