/*
 * Declares the three entity tables and their DAOs for Room, and keeps one open instance in a
 * static field. getInstance rebuilds the database whenever WeldemexApp.app differs from the
 * application object it was built with, closing the old instance first. Callers therefore get a
 * current handle by calling getInstance each time rather than keeping an old one.
 */
package com.weldemex.kuozhi.core.util.database;

import androidx.room.Database;
import androidx.room.Room;

import com.weldemex.kuozhi.core.bean.study.download.DownloadTaskDbModel;
import com.weldemex.kuozhi.core.bean.study.download.db.CourseDB;
import com.weldemex.kuozhi.core.bean.study.download.db.LiveCloudDownloadDB;
import com.weldemex.kuozhi.core.module.database.coursecache.CourseDao;
import com.weldemex.kuozhi.core.module.database.coursecache.DownloadTaskDao;
import com.weldemex.kuozhi.core.module.database.coursecache.LiveCloudDownloadDao;
import com.weldemex.kuozhi.core.ui.app.WeldemexApp;

/**
 * The app's database of cached courses, lesson downloads and live replay downloads. Its
 * implementation is RoomDatabase_Impl.
 */
@Database(entities = {CourseDB.class, DownloadTaskDbModel.class, LiveCloudDownloadDB.class}, version = 1, exportSchema = false)
public abstract class RoomDatabase extends androidx.room.RoomDatabase {

    private static RoomDatabase sInstance;
    // The application object the current instance was built for, compared by identity to notice a
    // new one.
    private static WeldemexApp sApp;

    /**
     * The database of the running application, opened on first use.
     */
    public static synchronized RoomDatabase getInstance() {
        // Synchronized on the class, so two threads cannot both build an instance.
        if (sInstance == null || sApp != WeldemexApp.app) {
            if (sInstance != null) {
                // After this, anyone still holding the old instance holds a closed database.
                sInstance.close();
            }
            sApp = WeldemexApp.app;
            // allowMainThreadQueries lets DAO calls run on the UI thread. The file name and
            // version 1 must stay in step with existing installs, as no migrations are added.
            sInstance = Room.databaseBuilder(sApp, RoomDatabase.class, "course_cache.db")
                    .allowMainThreadQueries()
                    .build();
        }
        return sInstance;
    }

    public abstract CourseDao getCourseDao();

    public abstract LiveCloudDownloadDao getLiveCloudDownloadDao();

    public abstract DownloadTaskDao getDownloadTaskDao();
}
