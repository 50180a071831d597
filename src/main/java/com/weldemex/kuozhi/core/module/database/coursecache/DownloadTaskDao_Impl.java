/*
 * Carries out DownloadTaskDao for the download_task table. save runs a replacing insert in a
 * transaction and returns the row id, and deleteByLessonId reuses one compiled DELETE.
 * getByLessonIds and getByCourseId only build and bind their query, then hand it to __query, which
 * reads every row into a DownloadTaskDbModel. MediaType values are stored as their enum names:
 * __MediaType_enumToString writes them and __MediaType_stringToEnum reads them back.
 */
package com.weldemex.kuozhi.core.module.database.coursecache;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldemex.kuozhi.core.bean.study.download.DownloadTaskDbModel;
import com.weldemex.kuozhi.core.bean.study.download.db.MediaType;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class DownloadTaskDao_Impl implements DownloadTaskDao {
  private final RoomDatabase __db;

  /**
   * Compiled once per DAO and reused by every save.
   */
  private final EntityInsertionAdapter<DownloadTaskDbModel> __insertionAdapterOfDownloadTaskDbModel;

  /**
   * One compiled DELETE, taken with acquire and given back with release around each
   * deleteByLessonId call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByLessonId;

  public DownloadTaskDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // nullif(?, 0) lets an id of 0 take the next autoincrement value.
    this.__insertionAdapterOfDownloadTaskDbModel = new EntityInsertionAdapter<DownloadTaskDbModel>(__db) {
      @Override
      public String createQuery() {
        // Ten columns, bound at indexes 1 to 10 in this order by bind below.
        return "INSERT OR REPLACE INTO `download_task` (`id`,`lessonId`,`courseId`,`userId`,`mediaId`,`mediaType`,`resNo`,`status`,`totalNum`,`downNum`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadTaskDbModel value) {
        // Example: an id of 0 is bound as 0, and nullif in the SQL turns it into NULL; an id of 12
        // is inserted as 12.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.lessonId);
        stmt.bindLong(3, value.courseId);
        stmt.bindLong(4, value.userId);
        stmt.bindLong(5, value.mediaId);
        if (value.mediaType == null) {
          stmt.bindNull(6);
        } else {
          // Written as name(); reads go through valueOf, so renaming an enum constant leaves rows
          // written under the old name unreadable.
          stmt.bindString(6, __MediaType_enumToString(value.mediaType));
        }
        if (value.resNo == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.resNo);
        }
        stmt.bindLong(8, value.status);
        stmt.bindLong(9, value.totalNum);
        stmt.bindLong(10, value.downNum);
      }
    };
    this.__preparedStmtOfDeleteByLessonId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM download_task WHERE userId=? AND lessonId=?";
        return _query;
      }
    };
  }

  @Override
  public long save(DownloadTaskDbModel task) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId returns the rowid of the row just written. If it throws,
      // setTransactionSuccessful is skipped, so endTransaction rolls the write back.
      long _result = __insertionAdapterOfDownloadTaskDbModel.insertAndReturnId(task);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByLessonId(int userId, int lessonId) {
    __db.assertNotSuspendingTransaction();
    // Bind order matches the SQL: userId at 1, lessonId at 2.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByLessonId.acquire();
    _stmt.bindLong(1, userId);
    _stmt.bindLong(2, lessonId);
    __db.beginTransaction();
    try {
      // Deleting zero rows is not an error; the changed-row count is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Done in finally after the transaction ends, so the shared statement is returned even when
      // the delete throws.
      __preparedStmtOfDeleteByLessonId.release(_stmt);
    }
  }

  @Override
  public List<DownloadTaskDbModel> getByLessonIds(int userId, int[] lessonIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM download_task WHERE userId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND lessonId IN (");
    // A null array throws NullPointerException here. An empty one yields IN (), which SQLite
    // accepts and which matches no rows.
    final int _inputSize = lessonIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Example: userId 7 with lessonIds {3, 9} gives ...lessonId IN (?,?) with three arguments: 7
    // at 1, then 3 at 2 and 9 at 3.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1 + _inputSize);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    for (int _item : lessonIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    return __query(_statement);
  }

  @Override
  public List<DownloadTaskDbModel> getByCourseId(int userId, int courseId) {
    final String _sql = "SELECT * FROM download_task WHERE userId=? AND courseId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, userId);
    _statement.bindLong(2, courseId);
    return __query(_statement);
  }

  /**
   * Shared by both list getters. It releases the statement it is given, so a caller must not use
   * that statement afterwards. An empty result comes back as an empty list.
   */
  private List<DownloadTaskDbModel> __query(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<DownloadTaskDbModel> _result = new ArrayList<DownloadTaskDbModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadTaskDbModel _item = new DownloadTaskDbModel();
        _item.id = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id"));
        _item.lessonId = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "lessonId"));
        _item.courseId = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "courseId"));
        _item.userId = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "userId"));
        _item.mediaId = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId"));
        final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
        // A NULL column stays null. A name that no MediaType constant has makes valueOf throw
        // IllegalArgumentException, which ends the whole query, though finally still closes the
        // cursor.
        _item.mediaType = _cursor.isNull(_cursorIndexOfMediaType) ? null : __MediaType_stringToEnum(_cursor.getString(_cursorIndexOfMediaType));
        _item.resNo = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "resNo"));
        _item.status = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "status"));
        _item.totalNum = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "totalNum"));
        _item.downNum = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "downNum"));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private String __MediaType_enumToString(final MediaType _value) {
    return _value.name();
  }

  private MediaType __MediaType_stringToEnum(final String _value) {
    return MediaType.valueOf(_value);
  }
}
