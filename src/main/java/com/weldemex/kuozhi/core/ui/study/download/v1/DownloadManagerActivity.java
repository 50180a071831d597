/*
 * Builds the "my cache" list from the local Room database. loadData runs loadCacheList and hands
 * the result to MineCacheAdapter. It runs again whenever a MessageEvent of type DELETE_VIDEO_CACHE
 * arrives, so deletions made elsewhere refresh this page. loadCacheList walks every stored course,
 * counts the user's finished download rows and adds up their bytes on disk, skipping courses with
 * nothing finished. Courses of a classroom are gathered under one CacheClassRoomBean per classroom
 * id, placed where that classroom's first course would have been.
 */
package com.weldemex.kuozhi.core.ui.study.download.v1;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.FileUtils;
import com.codeages.livecloudsdk.LiveCloudSDK;
import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.bean.event.MessageEvent;
import com.weldemex.kuozhi.core.bean.study.download.CacheClassRoomBean;
import com.weldemex.kuozhi.core.bean.study.download.CacheListBean;
import com.weldemex.kuozhi.core.bean.study.download.DownloadTaskDbModel;
import com.weldemex.kuozhi.core.bean.study.download.db.CourseDB;
import com.weldemex.kuozhi.core.bean.study.download.db.MediaType;
import com.weldemex.kuozhi.core.bean.user.User;
import com.weldemex.kuozhi.core.databinding.ActivityDownloadManagerBinding;
import com.weldemex.kuozhi.core.module.user.service.UserServiceImpl;
import com.weldemex.kuozhi.core.ui.base.IBasePresenter;
import com.weldemex.kuozhi.core.ui.base.standard.BaseActivity;
import com.weldemex.kuozhi.core.ui.study.download.v1.adapter.MineCacheAdapter;
import com.weldemex.kuozhi.core.ui.study.download.v2.helper.CacheHelper;
import com.weldemex.kuozhi.core.util.database.RoomDatabase;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * My cache: the courses with cached lessons, those of a classroom gathered under it.
 */
public class DownloadManagerActivity extends BaseActivity<ActivityDownloadManagerBinding, IBasePresenter> {

    /**
     * MessageEvent type posted after cached lessons are deleted.
     */
    public static final int DELETE_VIDEO_CACHE = 70;

    private MineCacheAdapter mAdapter;

    @Override
    protected void initView() {
        initToolBar(R.string.label_my_cache);
        mAdapter = new MineCacheAdapter(this);
        getBinding().rvCache.setLayoutManager(new LinearLayoutManager(this));
        getBinding().rvCache.setAdapter(mAdapter);
    }

    @Override
    protected void loadData() {
        // The whole list is replaced each time; nothing is merged with the previous rows.
        mAdapter.setDataList(loadCacheList());
    }

    @Subscribe
    public void getReceiveDeleteVideoCacheMessage(MessageEvent event) {
        // Events of any other type are ignored.
        if (event.getType() == DELETE_VIDEO_CACHE) {
            loadData();
        }
    }

    /**
     * Each course with finished lesson downloads (completed replays included) of the user, with
     * their count and bytes; a course of a classroom goes into the classroom's entry.
     */
    private List<CacheListBean> loadCacheList() {
        List<CacheListBean> list = new ArrayList<>();
        User user = new UserServiceImpl().getUserInfo();
        // Without a logged-in user no download row can be matched, so an empty list is shown.
        if (user == null) {
            return list;
        }
        RoomDatabase db = RoomDatabase.getInstance();
        CacheHelper cacheHelper = new CacheHelper();
        // Maps a classroom id to its entry, so later courses of the same classroom join the entry
        // already in the list.
        Map<Integer, CacheClassRoomBean> classrooms = new HashMap<>();
        for (CourseDB course : db.getCourseDao().getAll()) {
            CacheListBean bean = new CacheListBean();
            bean.id = course.courseId;
            bean.title = course.title;
            bean.cover = course.cover;
            for (DownloadTaskDbModel row : db.getDownloadTaskDao().getByCourseId(user.id, course.courseId)) {
                // Status 1 is the value LessonDownloadService writes on completion; rows still
                // running or stopped add neither count nor bytes.
                if (row.status == 1) {
                    bean.cachedNum++;
                    // Live replays are measured in the replay folder the live SDK builds from the
                    // lesson id. Other media are measured in the folder CacheHelper derives from
                    // media id and type.
                    bean.cacheSize += row.mediaType == MediaType.LiveCloud
                            ? FileUtils.getLength(new LiveCloudSDK.Builder().setKey(row.lessonId + "").build().getReplayDir())
                            : cacheHelper.getDownloadedLessonSize(row.mediaId, row.mediaType, row.resNo);
                }
            }
            if (bean.cachedNum == 0) {
                continue;
            }
            // Example: courses 4 and 9, both in classroom 12, give one classroom entry holding
            // both, whose cacheSize is the sum of theirs. A course with classroomId 0 stands on
            // its own.
            if (course.classroomId > 0) {
                CacheClassRoomBean classroom = classrooms.get(course.classroomId);
                if (classroom == null) {
                    classroom = new CacheClassRoomBean();
                    classroom.id = course.classroomId;
                    classroom.title = course.classroomTitle;
                    classroom.cover = course.classroomCover;
                    classrooms.put(course.classroomId, classroom);
                    list.add(classroom);
                }
                classroom.cacheCourseBeanList.add(bean);
                classroom.cacheSize += bean.cacheSize;
            } else {
                list.add(bean);
            }
        }
        return list;
    }
}
