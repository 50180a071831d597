/*
 * Carries out CourseDao against a RoomDatabase. save writes one CourseDB inside a transaction,
 * using an INSERT OR REPLACE adapter that is reused across calls. The two reads run pooled queries
 * whose cursors share one converter, which fills a CourseDB by column name. Each read closes its
 * cursor and releases its statement in finally, so neither leaks when conversion throws.
 */
package com.weldemex.kuozhi.core.module.database.coursecache;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldemex.kuozhi.core.bean.study.download.db.CourseDB;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class CourseDao_Impl implements CourseDao {
  private final RoomDatabase __db;

  /**
   * Built once per DAO and reused by every save; it compiles the statement from createQuery and
   * fills it through bind.
   */
  private final EntityInsertionAdapter<CourseDB> __insertionAdapterOfCourseDB;

  public CourseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCourseDB = new EntityInsertionAdapter<CourseDB>(__db) {
      @Override
      public String createQuery() {
        // The seven columns here are bound at indexes 1 to 7 in the same order in bind, so the two
        // lists must change together.
        return "INSERT OR REPLACE INTO `course_db` (`courseId`,`title`,`cover`,`cacheNum`,`classroomId`,`classroomTitle`,`classroomCover`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CourseDB value) {
        stmt.bindLong(1, value.courseId);
        // bindString rejects null, so each nullable string binds SQL NULL instead; the int fields
        // bind directly.
        if (value.title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.title);
        }
        if (value.cover == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.cover);
        }
        stmt.bindLong(4, value.cacheNum);
        stmt.bindLong(5, value.classroomId);
        if (value.classroomTitle == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.classroomTitle);
        }
        if (value.classroomCover == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.classroomCover);
        }
      }
    };
  }

  @Override
  public void save(CourseDB course) {
    __db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCourseDB.insert(course);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CourseDB getByCourseId(int courseId) {
    final String _sql = "SELECT * FROM course_db WHERE courseId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, courseId);
    __db.assertNotSuspendingTransaction();
    // The cursor is read in place, with no copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Only the first matching row is read.
      return _cursor.moveToFirst() ? __entityCursorConverter_CourseDB(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CourseDB> getAll() {
    final String _sql = "SELECT * FROM course_db ORDER BY courseId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized to the row count up front; rows arrive in ascending courseId.
      final List<CourseDB> _result = new ArrayList<CourseDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_CourseDB(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks each column up by name, so the query's column order does not matter. A missing column
   * throws IllegalArgumentException. A NULL in an int column reads as 0, while a NULL string stays
   * null.
   */
  private CourseDB __entityCursorConverter_CourseDB(Cursor cursor) {
    final CourseDB _entity = new CourseDB();
    _entity.courseId = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "courseId"));
    _entity.title = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "title"));
    _entity.cover = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "cover"));
    _entity.cacheNum = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "cacheNum"));
    _entity.classroomId = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "classroomId"));
    _entity.classroomTitle = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "classroomTitle"));
    _entity.classroomCover = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "classroomCover"));
    return _entity;
  }
}
