/*
 * Implements the abstract database for Room: it supplies an open helper that creates the three
 * tables and a tracker that watches them for changes, and it builds each DAO lazily, once per
 * database object. Room calls createOpenHelper and createInvalidationTracker while building the
 * database. The open callback creates the schema in a new file and records an identity hash in
 * room_master_table. clearAllTables empties the three tables in one transaction.
 */
package com.weldemex.kuozhi.core.util.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.weldemex.kuozhi.core.module.database.coursecache.CourseDao;
import com.weldemex.kuozhi.core.module.database.coursecache.CourseDao_Impl;
import com.weldemex.kuozhi.core.module.database.coursecache.DownloadTaskDao;
import com.weldemex.kuozhi.core.module.database.coursecache.DownloadTaskDao_Impl;
import com.weldemex.kuozhi.core.module.database.coursecache.LiveCloudDownloadDao;
import com.weldemex.kuozhi.core.module.database.coursecache.LiveCloudDownloadDao_Impl;

import java.util.HashMap;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomDatabase_Impl extends RoomDatabase {
  // Volatile, so the unlocked first check in each getter sees a DAO that another thread has fully
  // set.
  private volatile CourseDao _courseDao;

  private volatile LiveCloudDownloadDao _liveCloudDownloadDao;

  private volatile DownloadTaskDao _downloadTaskDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) is the schema version and must match the version in the @Database annotation;
    // the two strings after the delegate are the identity hash and the legacy hash, and the
    // identity hash must equal the one written into room_master_table below.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // courseId is the primary key, so there is at most one row per course.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `course_db` (`courseId` INTEGER NOT NULL, `title` TEXT, `cover` TEXT, `cacheNum` INTEGER NOT NULL, `classroomId` INTEGER NOT NULL, `classroomTitle` TEXT, `classroomCover` TEXT, PRIMARY KEY(`courseId`))");
        // AUTOINCREMENT makes SQLite assign ids that are never reused, even after rows are
        // deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `download_task` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lessonId` INTEGER NOT NULL, `courseId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `mediaId` INTEGER NOT NULL, `mediaType` TEXT, `resNo` TEXT, `status` INTEGER NOT NULL, `totalNum` INTEGER NOT NULL, `downNum` INTEGER NOT NULL)");
        // The unique index allows one download row per user and lesson; a second insert for the
        // same pair breaks the constraint.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_download_task_userId_lessonId` ON `download_task` (`userId`, `lessonId`)");
        // This table's columns use underscores, unlike the other two, so queries on it must use
        // these exact names.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `live_cloud_download` (`id` INTEGER NOT NULL, `course_id` INTEGER NOT NULL, `live_id` INTEGER NOT NULL, `total_num` INTEGER NOT NULL, `down_num` INTEGER NOT NULL, `status` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room compares the stored hash with this code's hash each time it opens the file, to
        // detect a schema written by different code.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5b0e8c7d1f6a4e2b9c3d7a1e0f4b6c28')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the three tables but leaves room_master_table in place.
        _db.execSQL("DROP TABLE IF EXISTS `course_db`");
        _db.execSQL("DROP TABLE IF EXISTS `download_task`");
        _db.execSQL("DROP TABLE IF EXISTS `live_cloud_download`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the opened connection for the base class, then starts change tracking on it so
        // observers hear of writes to the tracked tables.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before any migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Any schema found on open is accepted; no table or column is compared here.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5b0e8c7d1f6a4e2b9c3d7a1e0f4b6c28", "c2f1a9e4b7d3c6a8e5f0b1d4a7c9e2f3");
    // The name comes from Room's configuration, that is, the file name passed in getInstance.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so an open-helper factory set on the builder is
    // used here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views, so both maps are empty and tracking covers only the
    // three named tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "course_db","download_task","live_cloud_download");
  }

  @Override
  public void clearAllTables() {
    // Rejects main-thread calls unless the builder allowed main-thread queries, as getInstance
    // does.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes share one transaction, so a failure leaves every table as it was.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `course_db`");
      _db.execSQL("DELETE FROM `download_task`");
      _db.execSQL("DELETE FROM `live_cloud_download`");
      super.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure; without setTransactionSuccessful the deletes are rolled
      // back.
      super.endTransaction();
      // A full WAL checkpoint writes the deletions into the main file before space is reclaimed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CourseDao getCourseDao() {
    // Once the DAO exists, the volatile read returns it without locking; the second check inside
    // the lock stops two threads from each building one.
    if (_courseDao != null) {
      return _courseDao;
    } else {
      synchronized(this) {
        if(_courseDao == null) {
          _courseDao = new CourseDao_Impl(this);
        }
        return _courseDao;
      }
    }
  }

  @Override
  public LiveCloudDownloadDao getLiveCloudDownloadDao() {
    // Same double-checked creation as getCourseDao, for the live replay download DAO.
    if (_liveCloudDownloadDao != null) {
      return _liveCloudDownloadDao;
    } else {
      synchronized(this) {
        if(_liveCloudDownloadDao == null) {
          _liveCloudDownloadDao = new LiveCloudDownloadDao_Impl(this);
        }
        return _liveCloudDownloadDao;
      }
    }
  }

  @Override
  public DownloadTaskDao getDownloadTaskDao() {
    // Same double-checked creation as getCourseDao, for the lesson download task DAO.
    if (_downloadTaskDao != null) {
      return _downloadTaskDao;
    } else {
      synchronized(this) {
        if(_downloadTaskDao == null) {
          _downloadTaskDao = new DownloadTaskDao_Impl(this);
        }
        return _downloadTaskDao;
      }
    }
  }
}
