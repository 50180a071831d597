/*
 * Room DAO for the live_cloud_download table. Saving upserts a row, update rewrites the row
 * matched by id, and the reads look rows up by id, count them by status, or list them by status in
 * create_time order.
 */
package com.weldemex.kuozhi.core.module.database.coursecache;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.weldemex.kuozhi.core.bean.study.download.db.LiveCloudDownloadDB;

import java.util.List;

@Dao
public interface LiveCloudDownloadDao {

    /**
     * With REPLACE, saving a row whose id already exists removes the old row and inserts this one,
     * so it does not fail.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(LiveCloudDownloadDB live);

    /**
     * ABORT makes a constraint conflict during the update throw; an id that matches no row changes
     * nothing and does not throw.
     */
    @Update(onConflict = OnConflictStrategy.ABORT)
    void update(LiveCloudDownloadDB live);

    @Query("DELETE FROM live_cloud_download WHERE id=:id")
    void deleteById(int id);

    /**
     * Filters on the id column, not live_id. Returns null when no row matches.
     */
    @Query("SELECT * FROM live_cloud_download WHERE id=:id")
    LiveCloudDownloadDB getLiveCloudDownloadInfo(int id);

    @Query("SELECT COUNT(*) FROM live_cloud_download WHERE status=:status")
    int getCountByStatus(int status);

    /**
     * Rows come back with the oldest create_time first; rows that share a create_time have no set
     * order among themselves.
     */
    @Query("SELECT * FROM live_cloud_download WHERE status=:status ORDER BY create_time")
    List<LiveCloudDownloadDB> getLiveCloudDownloadInfoList(int status);
}
