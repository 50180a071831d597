/*
 * Stand-in for ExoPlayer's com.google.android.exoplayer2.database.ExoDatabaseProvider: the app's
 * SQLite database "exoplayer_internal.db".
 */
package com.google.android.exoplayer2.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ExoDatabaseProvider extends SQLiteOpenHelper implements DatabaseProvider {

    public ExoDatabaseProvider(Context context) {
        super(context.getApplicationContext(), "exoplayer_internal.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Tables are made by the caches that use the database.
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
