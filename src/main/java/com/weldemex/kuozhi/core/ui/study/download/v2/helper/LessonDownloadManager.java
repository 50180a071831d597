/*
 * Starts and removes the logged-in user's lesson caches. downloadLesson fetches the lesson's file
 * list from the server and stores the course once through saveCourse. It then inserts a download
 * row and hands a ResourceTask to the shared LessonDownloadService, which keeps the row current as
 * files arrive. deleteLesson undoes this for one lesson: it stops live replay and lesson
 * downloads, deletes the media folder CacheHelper names, and drops the database row.
 */
package com.weldemex.kuozhi.core.ui.study.download.v2.helper;

import com.blankj.utilcode.util.FileUtils;
import com.weldemex.cloud.manager.ResourceTask;
import com.weldemex.kuozhi.core.bean.event.MessageEvent;
import com.weldemex.kuozhi.core.bean.study.download.DownloadTaskDbModel;
import com.weldemex.kuozhi.core.bean.study.download.LessonDownloadInfo;
import com.weldemex.kuozhi.core.bean.study.download.db.CourseDB;
import com.weldemex.kuozhi.core.bean.study.download.db.MediaType;
import com.weldemex.kuozhi.core.bean.study.task.CourseTaskBean;
import com.weldemex.kuozhi.core.module.study.coursecache.service.LessonDownloadServiceImpl;
import com.weldemex.kuozhi.core.module.user.dao.helper.ApiTokenUtils;
import com.weldemex.kuozhi.core.module.user.service.UserServiceImpl;
import com.weldemex.kuozhi.core.ui.app.WeldemexApp;
import com.weldemex.kuozhi.core.ui.study.download.v2.service.LessonDownloadService;
import com.weldemex.kuozhi.core.ui.study.download.v2.service.LiveCloudDownloadService;
import com.weldemex.kuozhi.core.util.database.RoomDatabase;
import com.weldemex.kuozhi.core.util.http.SimpleSubscriber;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * Starts and deletes lesson caches of the logged-in user.
 */
public class LessonDownloadManager {

    /**
     * Asks the server for the task's files, saves the course and a row keyed by lessonId (the
     * task id), posts the row and downloads the files through LessonDownloadService.
     */
    public static void downloadLesson(CourseTaskBean task, int lessonId) {
        // The user is read when the call is made, not when the reply arrives.
        int userId = new UserServiceImpl().getUserInfo().id;
        new LessonDownloadServiceImpl().getDownloadInfo(task.courseId, lessonId).subscribe(new SimpleSubscriber<LessonDownloadInfo>(null, true) {
            @Override
            public void onSuccess(LessonDownloadInfo info) {
                saveCourse(info.course);
                DownloadTaskDbModel row = new DownloadTaskDbModel();
                row.lessonId = lessonId;
                row.courseId = task.courseId;
                row.userId = userId;
                row.mediaId = info.mediaId;
                row.mediaType = info.mediaType;
                row.resNo = info.resNo;
                // The row is stored with its file total and default status before any file is
                // fetched; the service fills in downNum and status as progress comes in.
                row.totalNum = info.files.size();
                row.id = (int) RoomDatabase.getInstance().getDownloadTaskDao().save(row);
                // Files are fetched from the media's files endpoint on the app host. They are
                // written to the folder CacheHelper derives from media id and type, the same
                // folder deleteLesson removes.
                ResourceTask resource = new ResourceTask(info.resNo, WeldemexApp.app.host + "/api/media/" + info.mediaId + "/files",
                        info.files, new File(new CacheHelper().getFilePath(info.mediaId, info.mediaType)), ApiTokenUtils.getToken());
                LessonDownloadService.obtain().download(row, resource);
                // Posting the new row lets an open cache page update that lesson at once.
                EventBus.getDefault().post(new MessageEvent<>(row, LessonDownloadService.LESSON_DOWNLOAD_UPDATE));
            }
        });
    }

    /**
     * Keeps the first record of a course, with the cacheable count counted since.
     */
    public static void saveCourse(CourseDB course) {
        // A course that is already stored is left unchanged, so its first record stays.
        if (RoomDatabase.getInstance().getCourseDao().getByCourseId(course.courseId) == null) {
            RoomDatabase.getInstance().getCourseDao().save(course);
        }
    }

    /**
     * Removes the task's cached files, its download row and its live replay row.
     */
    public static void deleteLesson(CourseTaskBean task, int userId) {
        if (task.liveTask != null) {
            LiveCloudDownloadService.delete(task.id);
        }
        DownloadTaskDbModel model = task.m3u8Model;
        if (model != null) {
            // The service may not exist yet in this process; then there is no running download to
            // cancel.
            if (LessonDownloadService.getService() != null) {
                LessonDownloadService.getService().delete(task.id);
            }
            // Live replay files are not kept in CacheHelper's folders, so a folder is deleted only
            // for other media.
            if (model.mediaType != MediaType.LiveCloud) {
                FileUtils.delete(new CacheHelper().getFilePath(model.mediaId, model.mediaType));
            }
            RoomDatabase.getInstance().getDownloadTaskDao().deleteByLessonId(userId, task.id);
        }
    }
}
