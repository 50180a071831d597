/*
 * Stand-in for ExoPlayer's com.google.android.exoplayer2.database.DatabaseProvider (not served by
 * any registry this build uses): gives the SQLite database that caches keep their index in.
 */
package com.google.android.exoplayer2.database;

import android.database.sqlite.SQLiteDatabase;

public interface DatabaseProvider {

    SQLiteDatabase getWritableDatabase();
}
