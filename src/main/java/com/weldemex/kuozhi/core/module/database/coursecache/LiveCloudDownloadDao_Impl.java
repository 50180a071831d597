/*
 * Implements LiveCloudDownloadDao over a RoomDatabase. Writes go through statements built once in
 * the constructor and run inside their own transaction, which commits only if
 * setTransactionSuccessful is reached, so an exception rolls the change back. Reads acquire a
 * RoomSQLiteQuery on each call, bind the argument, and map cursor rows to LiveCloudDownloadDB
 * through column indexes looked up by name. Every read closes the cursor and releases the query in
 * finally. Every method first asserts that it is not running inside a suspending Room transaction.
 */
package com.weldemex.kuozhi.core.module.database.coursecache;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldemex.kuozhi.core.bean.study.download.db.LiveCloudDownloadDB;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class LiveCloudDownloadDao_Impl implements LiveCloudDownloadDao {
  /**
   * The database given at construction; all statements, transactions and queries in this class run
   * against it.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement and its binding; save reuses it on each call.
   */
  private final EntityInsertionAdapter<LiveCloudDownloadDB> __insertionAdapterOfLiveCloudDownloadDB;

  /**
   * Holds the UPDATE OR ABORT statement, which update runs once for each entity it handles.
   */
  private final EntityDeletionOrUpdateAdapter<LiveCloudDownloadDB> __updateAdapterOfLiveCloudDownloadDB;

  /**
   * Shared DELETE statement: acquire hands out a compiled statement, which must be released after
   * use so that later calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public LiveCloudDownloadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLiveCloudDownloadDB = new EntityInsertionAdapter<LiveCloudDownloadDB>(__db) {
      @Override
      public String createQuery() {
        // The column order here must match the bind indexes below: id binds to 1 and create_time
        // to 7.
        return "INSERT OR REPLACE INTO `live_cloud_download` (`id`,`course_id`,`live_id`,`total_num`,`down_num`,`status`,`create_time`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LiveCloudDownloadDB value) {
        // id is bound as given, so with REPLACE a save that uses an existing id overwrites that
        // row.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.courseId);
        stmt.bindLong(3, value.liveId);
        stmt.bindLong(4, value.totalNum);
        stmt.bindLong(5, value.downNum);
        stmt.bindLong(6, value.status);
        stmt.bindLong(7, value.createTime);
      }
    };
    this.__updateAdapterOfLiveCloudDownloadDB = new EntityDeletionOrUpdateAdapter<LiveCloudDownloadDB>(__db) {
      @Override
      public String createQuery() {
        // The SET list rebinds every column, including id, and the WHERE clause uses the entity's
        // own id, so the matched row keeps its id and every other column is overwritten.
        return "UPDATE OR ABORT `live_cloud_download` SET `id` = ?,`course_id` = ?,`live_id` = ?,`total_num` = ?,`down_num` = ?,`status` = ?,`create_time` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LiveCloudDownloadDB value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.courseId);
        stmt.bindLong(3, value.liveId);
        stmt.bindLong(4, value.totalNum);
        stmt.bindLong(5, value.downNum);
        stmt.bindLong(6, value.status);
        stmt.bindLong(7, value.createTime);
        // Index 8 fills WHERE id = ?, the value that selects which row gets overwritten.
        stmt.bindLong(8, value.id);
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM live_cloud_download WHERE id=?";
        return _query;
      }
    };
  }

  @Override
  public void save(LiveCloudDownloadDB live) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
      // the insert back.
      __insertionAdapterOfLiveCloudDownloadDB.insert(live);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(LiveCloudDownloadDB live) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE for this one entity; an id with no matching row updates zero rows
      // without an error.
      __updateAdapterOfLiveCloudDownloadDB.handle(live);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(int id) {
    __db.assertNotSuspendingTransaction();
    // The statement is released in finally after endTransaction, so it returns to the shared slot
    // even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Deleting an id that has no row is not an error; it affects zero rows.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public LiveCloudDownloadDB getLiveCloudDownloadInfo(int id) {
    final String _sql = "SELECT * FROM live_cloud_download WHERE id=?";
    // Acquires a pooled query with one bind slot; release in finally returns the query to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory, and null means no cancellation signal is
    // attached.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved once, before any row is read; getColumnIndexOrThrow throws if the
      // result set lacks a named column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "course_id");
      final int _cursorIndexOfLiveId = CursorUtil.getColumnIndexOrThrow(_cursor, "live_id");
      final int _cursorIndexOfTotalNum = CursorUtil.getColumnIndexOrThrow(_cursor, "total_num");
      final int _cursorIndexOfDownNum = CursorUtil.getColumnIndexOrThrow(_cursor, "down_num");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final LiveCloudDownloadDB _result;
      // Only the first row is read, and any further rows with the same id are ignored; with no
      // match the method returns null.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpCourseId;
        _tmpCourseId = _cursor.getInt(_cursorIndexOfCourseId);
        final int _tmpLiveId;
        _tmpLiveId = _cursor.getInt(_cursorIndexOfLiveId);
        final int _tmpTotalNum;
        _tmpTotalNum = _cursor.getInt(_cursorIndexOfTotalNum);
        final int _tmpDownNum;
        _tmpDownNum = _cursor.getInt(_cursorIndexOfDownNum);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        // The constructor takes six values, so createTime is set afterwards. It is read as a long,
        // while the other columns are read as int.
        _result = new LiveCloudDownloadDB(_tmpId,_tmpCourseId,_tmpLiveId,_tmpTotalNum,_tmpDownNum,_tmpStatus);
        _result.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCountByStatus(int status) {
    final String _sql = "SELECT COUNT(*) FROM live_cloud_download WHERE status=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, status);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) returns one row even when nothing matches, so a status with no rows yields 0 from
      // the query itself.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LiveCloudDownloadDB> getLiveCloudDownloadInfoList(int status) {
    final String _sql = "SELECT * FROM live_cloud_download WHERE status=? ORDER BY create_time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, status);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "course_id");
      final int _cursorIndexOfLiveId = CursorUtil.getColumnIndexOrThrow(_cursor, "live_id");
      final int _cursorIndexOfTotalNum = CursorUtil.getColumnIndexOrThrow(_cursor, "total_num");
      final int _cursorIndexOfDownNum = CursorUtil.getColumnIndexOrThrow(_cursor, "down_num");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      // The list is presized to the row count; with no matching rows the method returns an empty
      // list rather than null.
      final List<LiveCloudDownloadDB> _result = new ArrayList<LiveCloudDownloadDB>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row in create_time
      // order. For example, rows created at 300, 100 and 200 come out as 100, 200, 300.
      while(_cursor.moveToNext()) {
        final LiveCloudDownloadDB _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpCourseId;
        _tmpCourseId = _cursor.getInt(_cursorIndexOfCourseId);
        final int _tmpLiveId;
        _tmpLiveId = _cursor.getInt(_cursorIndexOfLiveId);
        final int _tmpTotalNum;
        _tmpTotalNum = _cursor.getInt(_cursorIndexOfTotalNum);
        final int _tmpDownNum;
        _tmpDownNum = _cursor.getInt(_cursorIndexOfDownNum);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item = new LiveCloudDownloadDB(_tmpId,_tmpCourseId,_tmpLiveId,_tmpTotalNum,_tmpDownNum,_tmpStatus);
        // As in the single-row read, createTime is assigned after construction because the
        // constructor does not take it.
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even if reading a row throws partway
      // through the loop.
      _cursor.close();
      _statement.release();
    }
  }
}
