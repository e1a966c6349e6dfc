/*
 * Stores log strings in a SQLite table, encrypting each payload with AcCrypto before insert and
 * decrypting it on read. Inserts go one row at a time or as a single transaction. Reads select
 * rows of one priority older than a given time, newest first. Trimming counts the rows and deletes
 * the oldest by ascending _id. Public entry points synchronize on the instance, and failures are
 * logged and passed to the onError hook as a numeric code instead of being thrown.
 */
package app.ralvitix;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ralvitix.crypto.AcCrypto;
import app.ralvitix.logging.AcLogger;

public class DefaultRalviTixDao implements LogDao {
  protected static final AcLogger LOG = AcLogger.getLogger(DefaultRalviTixDao.class.getName());
  private static final String KEY = "YOUR_16_BYTE_KEY";
  protected SQLiteDatabase database;
  /**
   * Default table name, replaced in init when tbName is non-empty.
   */
  protected String tableName = "stat";

  public DefaultRalviTixDao(Context context, String dbName, String tbName) {
    init(context, dbName, tbName);
  }

  @Override
  public synchronized void insert(long timestamp, int priority, String data) {
    insertOne(timestamp, priority, data);
  }

  // 若条数超出，把多出来的删除
  protected int trimOverflow(int max) {
    // Example: 10050 rows with max 10000 give a count of 50, so the 50 lowest _id rows of any
    // priority are deleted. Priority -1 turns off the priority filter in queryIds.
    int count = count2() - max;
    if(count > 0) {
      return deleteByIds(queryIds(-1, count));
    }
    return 0;
  }

  @Override
  public synchronized void insertAll(long timestamp, int priority, Collection<String> values) {
    insertAllInTransaction(timestamp, priority, values);
  }

  /**
   * Returns the new row id from SQLiteDatabase.insert, or -1 when the insert fails or throws.
   * extend1 and extend2 come from the four-argument LogRecord constructor, so they are 0 and null.
   */
  private long insertOne(long timestamp, int priority, String value) {
    LogRecord record = new LogRecord(0, encrypt(value.getBytes()), priority, timestamp);

    try {
      ContentValues values = new ContentValues();
      values.put("data", record.data);
      values.put("priority", record.priority);
      values.put("insert_time", record.insertTime);
      values.put("extend1", record.extend1);
      values.put("extend2", record.extend2);

      long rows = database.insert(tableName, null, values);
      LOG.info("Stat# result: " + rows);
      return rows;
    } catch (Exception e) {
      LOG.error(e);
      onError(2);
    }
    return -1;
  }

  //根据时间和优先级批量返回数据
  @Override
  public synchronized Map<Integer, String> queryBatch(long startTime, int priority,
                                                      int limit) {
    // A negative limit means no limit. The limit is passed to SQL as text, so MAX_VALUE leaves the
    // query effectively unbounded.
    if (limit < 0) {
      limit = Integer.MAX_VALUE;
    }
    List<LogRecord> logRecords = queryRecords(startTime, priority, limit);
    Map<Integer, String> map = new HashMap<Integer, String>();
    if (logRecords != null && !logRecords.isEmpty()) {
      int size = logRecords.size();
      map = new HashMap<Integer, String>(size);
      // Rows whose payload decrypts to null are left out, so the map may hold fewer entries than
      // rows read. Its keys are row ids, to be passed to deleteByIds later.
      for (int i = 0; i < size && i < limit; i++) {
        byte[] temp = decrypt(logRecords.get(i).data);
        if (temp != null) {
          map.put(logRecords.get(i).id, new String(temp));
        }
      }
    }
    return map;
  }

  @Override
  public synchronized int deleteByIds(Collection<Integer> ids) {
    if (ids != null && !ids.isEmpty()) {
      // Builds an SQL IN list such as (3,7,9) from the non-null ids, then drops the trailing comma
      // before closing the list.
      StringBuilder builder = new StringBuilder();

      builder.append('(');

      for (Integer i : ids) {
        if (i != null) {
          builder.append(i);
          builder.append(',');
        }
      }

      builder.deleteCharAt(builder.length() - 1).append(')');

      return deleteWhere(builder.toString());
    }

    return 0;
  }

  // 用事务批量插入数据
  private long insertAllInTransaction(long timestamp, int priority, Collection<String> values) {
    // Stays -1 unless every insert ran and the transaction was marked successful. endTransaction
    // then commits; otherwise it rolls back every row of the batch.
    int rows = -1;
    try {
      database.beginTransaction();

      ContentValues contentValues = null;

      for (String value : values) {
        contentValues = new ContentValues();
        contentValues.put("data", encrypt(value.getBytes()));
        contentValues.put("priority", priority);
        contentValues.put("insert_time", timestamp);
        contentValues.put("extend1", "");
        contentValues.put("extend2", "");
        database.insert(tableName, null, contentValues);
      }

      database.setTransactionSuccessful();
      // This is the number of values passed in, since the result of each single insert is not
      // checked.
      rows = values.size();

      LOG.info("Stat# result: " + rows);
    } catch (Exception e) {
      LOG.error(e);
      onError(2);
    } finally {
      try {
        database.endTransaction();
      } catch (Throwable e) {
        LOG.error(e);
        onError(6);
      }
    }
    return rows;
  }

  public synchronized int count2() {
    // Returns 0 before the database is open or when the count query fails.
    if (this.database == null) {
      return 0;
    }

    int count = 0;
    Cursor cursor = null;
    try {
      cursor = this.database.rawQuery("select count(*) from " + this.tableName, null);
      cursor.moveToFirst();
      count = cursor.getInt(0);
    } catch (Exception e) {
      LOG.error(e);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return count;
  }

  // 返回前n条数据的id
  private List<Integer> queryIds(int priority, int limit) {
    List<Integer> list = null;
    Cursor cursor = null;
    try {
      String sql;
      // A negative priority selects rows across all priorities, oldest first by _id. Returns null
      // when no rows match or the query fails.
      if (priority >= 0) {
        sql = String.format("select %s from %s where %s = %d order by %s asc limit %d", "_id",
            tableName, "priority", priority, "_id", limit);
      } else {
        sql = String.format("select %s from %s order by %s asc limit %d", "_id", tableName,
            "_id", limit);
      }
      if (LOG.isEnabled()) {
        LOG.info("DefaultRalviTixDao", "Collect sql : " + sql);
      }

      cursor = database.rawQuery(sql, null);

      if (cursor != null && cursor.moveToFirst()) {
        list = new ArrayList<Integer>();
        while (!cursor.isAfterLast()) {
          int id = cursor.getInt(0);
          list.add(id);

          cursor.moveToNext();
        }
      }
    } catch (Exception e) {
      LOG.error(e);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }

    return list;
  }

  protected List<LogRecord> queryRecords(long startTime, int priority, int limit) {
    // Matches only rows inserted strictly before startTime with exactly this priority, newest
    // first by _id.
    List<LogRecord> list = query("insert_time<? AND priority=?",
        new String[] {String.valueOf(startTime), String.valueOf(priority)}, null, null,
        "_id DESC", String.valueOf(limit));
    return list;
  }

  public byte[] encrypt(byte[] data) {
    // Null or empty input yields an empty array without calling AcCrypto.
    if (data == null || data.length == 0) {
      return new byte[0];
    }
    return AcCrypto.encrypt(data, KEY);
  }

  //检测数据库条数是否超出
  @Override
  public synchronized int trim(int limit) {
    // onError(3) signals that rows were dropped to stay within the limit.
    int removed = trimOverflow(limit);
    if (removed > 0) {
      onError(3);
    }
    return removed;
  }

  private void init(Context context, String dbName, String tbName) {
    if (context == null || TextUtils.isEmpty(dbName)) {
      throw new IllegalArgumentException("parameter error.");
    }
    if (tbName != null && !tbName.isEmpty()) {
      tableName = tbName;
    }

    // The schema version is 1 and onUpgrade does nothing, so an existing table keeps its columns.
    // onCreate runs only when the database is first created.
    SQLiteOpenHelper sqlLiteHelper = new SQLiteOpenHelper(context, dbName, null, 1) {

      @Override
      public void onCreate(SQLiteDatabase db) {
        // The column order here must match the positional reads in query: _id, data, priority,
        // insert_time, extend1, extend2.
        String sql =
            String.format("CREATE TABLE IF NOT EXISTS " + "%s (_id integer primary key "
                + "AUTOINCREMENT,data blob,priority int,insert_time "
                + "long,extend1 int,extend2 text)", tableName);
        db.execSQL(sql);
      }

      @Override
      public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
    };

    // 打开可写数据库
    database = sqlLiteHelper.getWritableDatabase();
  }

  protected List<LogRecord> query(String selection, String[] selectionArgs, String groupBy,
                                  String having, String orderBy, String limit) {
    List<LogRecord> list = new ArrayList<LogRecord>();
    Cursor cursor = null;
    try {
      // A null projection returns all columns in table order, which the getters below read by
      // position.
      cursor =
          database.query(tableName, null, selection, selectionArgs, groupBy, having, orderBy,
              limit);
      if (cursor != null && cursor.moveToFirst()) {
        while (!cursor.isAfterLast()) {
          int id = cursor.getInt(0);
          byte[] data = cursor.getBlob(1);
          int priority = cursor.getInt(2);
          long insertTime = cursor.getLong(3);
          int extend1 = cursor.getInt(4);
          String extend2 = cursor.getString(5);

          list.add(new LogRecord(id, data, priority, insertTime, extend1, extend2));

          cursor.moveToNext();
        }
      }
    } catch (Exception e) {
      LOG.error(e);
      onError(1);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    // Never null. After an exception it holds whatever rows were read before the failure.
    return list;
  }

  private int deleteWhere(String inValues) {
    try {
      // inValues must already be a parenthesized list as built by deleteByIds. Returns the number
      // of rows removed, or -1 on error.
      int rows = database.delete(tableName, "_id in " + inValues, null);
      LOG.info("Stat# result:%d, ids:%s ", rows, inValues);
      return rows;
    } catch (Exception e) {
      LOG.error(e);
      onError(4);
    }

    return -1;
  }

  public byte[] decrypt(byte[] data) {
    if (data == null || data.length == 0) {
      return new byte[0];
    }
    return AcCrypto.decrypt(data, KEY);
  }

  /**
   * Hook for subclasses, empty by default. The codes used here are 1 for query, 2 for insert, 3
   * for rows removed by trim, 4 for delete and 6 for ending a transaction.
   */
  protected void onError(int errorCode) {
  }
}
