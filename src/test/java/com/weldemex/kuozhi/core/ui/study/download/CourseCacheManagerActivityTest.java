/*
 * Drives the course cache screens against the test server and the Room database. The tests cover
 * listing a course's lessons as cacheable or not, downloading a video lesson and a live replay,
 * deleting caches in edit mode, and the my-cache list of courses and classrooms.
 * openCacheManager() subscribes this class to the default EventBus and turns each download event
 * into a short string in events, so a test can assert the whole progress sequence. Every activity
 * opened through open() is kept in controllers and torn down after each test. cache() seeds a
 * finished download directly in the database and on disk.
 */
package com.weldemex.kuozhi.core.ui.study.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SDCardUtils;
import com.codeages.livecloudsdk.LiveCloudSDK;
import com.codeages.livecloudsdk.bean.ReplayInfo;
import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.ServerTest;
import com.weldemex.kuozhi.core.bean.event.MessageEvent;
import com.weldemex.kuozhi.core.bean.study.download.DownloadTaskDbModel;
import com.weldemex.kuozhi.core.bean.study.download.db.CourseDB;
import com.weldemex.kuozhi.core.bean.study.download.db.LiveCloudDownloadDB;
import com.weldemex.kuozhi.core.bean.study.download.db.MediaType;
import com.weldemex.kuozhi.core.bean.study.task.CourseItemBean;
import com.weldemex.kuozhi.core.ui.study.download.v1.DownloadManagerActivity;
import com.weldemex.kuozhi.core.ui.study.download.v2.CourseCacheManagerActivity;
import com.weldemex.kuozhi.core.ui.study.download.v2.CourseCacheManagerPresenter;
import com.weldemex.kuozhi.core.ui.study.download.v2.MineCourseCacheActivity;
import com.weldemex.kuozhi.core.ui.study.download.v2.helper.CacheHelper;
import com.weldemex.kuozhi.core.ui.study.download.v2.service.LessonDownloadService;
import com.weldemex.kuozhi.core.ui.study.download.v2.service.LiveCloudDownloadService;
import com.weldemex.kuozhi.core.util.database.RoomDatabase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class CourseCacheManagerActivityTest extends ServerTest {

    /**
     * Controllers of the activities opened in a test, kept so closeScreens can destroy them all.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * Download progress as strings. Lesson rows give status:done/total; live replays give event
     * type:replay status name.
     */
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onMessage(MessageEvent<?> event) {
        if (event.getMessageBody() instanceof DownloadTaskDbModel) {
            DownloadTaskDbModel row = (DownloadTaskDbModel) event.getMessageBody();
            // the lesson's folder is made before its files download side by side
            boolean folder = new File(new CacheHelper().getFilePath(row.mediaId, row.mediaType)).isDirectory();
            events.add(row.status + ":" + row.downNum + "/" + row.totalNum + (folder ? "" : " without folder"));
        } else if (event.getMessageBody() instanceof LiveCloudDownloadDB) {
            LiveCloudDownloadDB row = (LiveCloudDownloadDB) event.getMessageBody();
            // The stored status is an ordinal of ReplayInfo.Status, turned back into its name.
            events.add(event.getType() + ":" + ReplayInfo.Status.values()[row.status]);
        }
    }

    @After
    public void closeScreens() {
        // Runs after each test. It pauses, stops and destroys every opened screen in the order
        // they were opened.
        EventBus.getDefault().unregister(this);
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    private <T extends android.app.Activity> T open(Class<T> type, boolean fromMine) {
        // Every screen is started with course 1 and the fromMine flag as extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("courseId", 1).putExtra("fromMine", fromMine);
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    private CourseCacheManagerActivity openCacheManager(boolean fromMine) {
        // Registration happens before the activity exists, so no event from its first load is
        // missed. The wait lasts until the adapter has a data list.
        EventBus.getDefault().register(this);
        CourseCacheManagerActivity activity = open(CourseCacheManagerActivity.class, fromMine);
        waitFor(() -> activity.getAdapter().getData() != null);
        return activity;
    }

    /**
     * Finds a task's adapter position by task id and skips rows that carry no task. It throws
     * AssertionError when the id is absent, so a missing lesson fails the test at once.
     */
    private static int position(CourseCacheManagerActivity activity, int taskId) {
        List<CourseItemBean> rows = activity.getAdapter().getData();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).task != null && rows.get(i).task.id == taskId) {
                return i;
            }
        }
        throw new AssertionError("no task " + taskId);
    }

    /** The shown row of a task, scrolled into view. */
    private static View row(CourseCacheManagerActivity activity, int taskId) {
        int position = position(activity, taskId);
        activity.getBinding().rvTasks.scrollToPosition(position);
        // Idles the main looper for 100 ms so the scrolled-to row is laid out before its holder is
        // looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity.getBinding().rvTasks.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        TextView view = row.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    /**
     * Writes size zero bytes, creating the parent folders first.
     */
    private static void write(File file, int size) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }

    /** A finished download of the student, as the download would have left it. */
    private static void cache(int courseId, int taskId, int mediaId, MediaType mediaType, int bytes) throws IOException {
        CourseDB course = new CourseDB();
        course.courseId = courseId;
        // Course 1 is a plain course. Any other id is saved as part of classroom 1, titled Spring
        // Classroom, which the my-cache list shows as a classroom row.
        course.title = courseId == 1 ? "Course A" : "Course B";
        course.classroomId = courseId == 1 ? 0 : 1;
        course.classroomTitle = courseId == 1 ? null : "Spring Classroom";
        RoomDatabase.getInstance().getCourseDao().save(course);
        DownloadTaskDbModel model = new DownloadTaskDbModel();
        model.lessonId = taskId;
        model.courseId = courseId;
        model.userId = 1;
        model.mediaId = mediaId;
        model.mediaType = mediaType;
        // Status 1 marks the download as finished, the same status the final lesson event carries.
        model.status = 1;
        RoomDatabase.getInstance().getDownloadTaskDao().save(model);
        // A byte count of zero leaves the disk alone, as for the live replay, whose files are
        // written by the test itself.
        if (bytes > 0) {
            write(new File(new CacheHelper().getFilePath(mediaId, mediaType), "0"), bytes);
        }
    }

    @Test
    public void listsCourseLessonsWithOnlyCacheableOnesEnabled() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The path gets 4096 blocks with 1024 free and available. At the shadow's 4096-byte block
        // size, that is 4 MB available, shown below as Free 4.0MB.
        ShadowStatFs.registerStats(SDCardUtils.getSDCardPathByEnvironment(), 4096, 1024, 1024);
        login("teacher", "secret2");
        CourseDB course = new CourseDB();
        course.courseId = 1;
        // The course row is saved up front so its cacheNum can be read back after the reloads.
        RoomDatabase.getInstance().getCourseDao().save(course);
        CourseCacheManagerActivity activity = openCacheManager(false);

        assertEquals("Unit 1: First steps", text(activity.getBinding().rvTasks.getChildAt(0), R.id.tv_unit_title));
        List<Integer> enabled = new ArrayList<>();
        for (CourseItemBean item : activity.getAdapter().getData()) {
            if (item.task != null && row(activity, item.task.id).isEnabled()) {
                enabled.add(item.task.id);
            }
        }
        // Only tasks 1, 2, 6 and 8 have enabled rows. They are the 4 lessons counted in Cached 0
        // of 4.
        assertEquals(List.of(1, 2, 6, 8), enabled);
        assertEquals("Lesson 1: Welcome video", text(row(activity, 1), R.id.tv_task_name));
        assertEquals("Cached 0 of 4 lessons", activity.getBinding().tvCacheNum.getText().toString());
        assertEquals(1, activity.getAdapter().getItemByTaskId(1).task.id);
        // a reload of the catalog saves the same count of cacheable lessons
        CourseCacheManagerPresenter presenter = new CourseCacheManagerPresenter(activity, 1);
        for (int load = 0; load < 2; load++) {
            List<CourseItemBean> shown = activity.getAdapter().getData();
            presenter.subscribe();
            waitFor(() -> activity.getAdapter().getData() != shown);
        }
        // After two loads cacheNum is still 4, not 8, so a reload replaces the count rather than
        // adding to it.
        assertEquals(4, RoomDatabase.getInstance().getCourseDao().getByCourseId(1).cacheNum);
        waitFor(() -> activity.getBinding().tvFreeSpace.length() > 0);
        assertEquals("Cache 0B · Free 4.0MB", activity.getBinding().tvFreeSpace.getText().toString());

        // The teacher is not a member of the course, so the download is refused.
        row(activity, 1).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.label_join_to_cache), ShadowToast.getTextOfLatestToast());
        // No download row is stored for the teacher.
        assertTrue(RoomDatabase.getInstance().getDownloadTaskDao().getByCourseId(2, 1).isEmpty());
    }

    @Test
    public void tappingAVideoLessonDownloadsItsFiles() {
        login("student", "secret1");
        CourseCacheManagerActivity activity = openCacheManager(false);

        row(activity, 1).performClick();
        // Each event carries status 0 and the count done so far, until the last one reaches status
        // 1 with 4 of 4. None of them lacks the folder.
        waitFor(() -> events.contains("1:4/4"));

        assertEquals(List.of("0:0/4", "0:1/4", "0:2/4", "0:3/4", "1:4/4"), events);
        View row = row(activity, 1);
        assertEquals(activity.getString(R.string.lesson_download_finish), text(row, R.id.ev_task_status));
        assertEquals("160.1KB", text(row, R.id.tv_file_size));
        assertEquals(4, new File(new CacheHelper().getM3u8FilePath(11)).listFiles().length);
        // The four files total 163928 bytes; 163928 / 1024 is about 160.09, shown as 160.1KB.
        assertEquals(163928, new CacheHelper().getDownloadedLessonSize(11, MediaType.m3u8, "c1-welcome"));
        assertEquals(1, RoomDatabase.getInstance().getDownloadTaskDao().getByCourseId(1, 1).size());
        assertEquals("Course A", RoomDatabase.getInstance().getCourseDao().getByCourseId(1).title);
        // The service reports status 1 for task 1 once its download is done.
        assertEquals(1, LessonDownloadService.getService().getTaskStatus(1));
        assertEquals("Cached 1 of 4 lessons", activity.getBinding().tvCacheNum.getText().toString());
        waitFor(() -> activity.getBinding().tvFreeSpace.getText().toString().startsWith("Cache 160.1KB"));
    }

    @Test
    public void aLiveReplayDownloadsThroughTheLiveCloudSdk() {
        login("student", "secret1");
        CourseCacheManagerActivity activity = openCacheManager(false);

        row(activity, 6).performClick();
        // The replay goes through two PENDING and three DOWNLOADING updates of type
        // LIVE_CLOUD_REPLAY, then one COMPLETED update of type LIVE_CLOUD_UPDATE_PLAYER.
        waitFor(() -> events.contains(LiveCloudDownloadService.LIVE_CLOUD_UPDATE_PLAYER + ":COMPLETED"));

        int replay = LiveCloudDownloadService.LIVE_CLOUD_REPLAY;
        assertEquals(List.of(replay + ":PENDING", replay + ":PENDING", replay + ":DOWNLOADING", replay + ":DOWNLOADING",
                replay + ":DOWNLOADING", LiveCloudDownloadService.LIVE_CLOUD_UPDATE_PLAYER + ":COMPLETED"), events);
        View row = row(activity, 6);
        assertEquals(activity.getString(R.string.lesson_download_finish), text(row, R.id.ev_task_status));
        assertEquals("97.0KB", text(row, R.id.tv_file_size));
        // The saved replay row keeps live id 501 and counts three downloaded pieces.
        LiveCloudDownloadDB saved = RoomDatabase.getInstance().getLiveCloudDownloadDao().getLiveCloudDownloadInfo(6);
        assertTrue(saved.isCompleted());
        assertEquals(501, saved.liveId);
        assertEquals(3, saved.downNum);
    }

    @Test
    public void editModeDeletesTheSelectedCachesAndReloadsMyCache() throws IOException {
        login("student", "secret1");
        CacheHelper cacheHelper = new CacheHelper();
        // Seeds two finished lessons with files, and a live replay whose single file sits in the
        // SDK's replay folder for key 6. Together they make the 3 lessons the my-cache screen
        // reports.
        cache(1, 1, 11, MediaType.m3u8, 2048);
        cache(1, 2, 12, MediaType.ppt, 2048);
        cache(1, 6, 0, MediaType.LiveCloud, 0);
        RoomDatabase.getInstance().getLiveCloudDownloadDao().save(new LiveCloudDownloadDB(6, 1, 501, 1, 1, ReplayInfo.Status.COMPLETED.ordinal()));
        File replay = new LiveCloudSDK.Builder().setKey("6").build().getReplayDir();
        write(new File(replay, "0.ts"), 1024);
        // My cache is opened first so its reaction to the deletion can be checked at the end.
        DownloadManagerActivity myCache = open(DownloadManagerActivity.class, false);
        assertEquals("3 lessons cached", ((TextView) myCache.findViewById(R.id.tvDes)).getText().toString());
        CourseCacheManagerActivity activity = openCacheManager(true);

        activity.getBinding().tvEdit.performClick();
        // Tasks 1 and 2 are cached, so they get selected. Task 3 has no cache, so its click adds
        // nothing, giving Delete (2). Select all then picks all three cached lessons.
        row(activity, 1).performClick();
        row(activity, 2).performClick();
        row(activity, 3).performClick();
        assertEquals("Delete (2)", activity.getBinding().tvDelete.getText().toString());
        activity.getBinding().tvSelectAll.performClick();
        assertEquals("Delete (3)", activity.getBinding().tvDelete.getText().toString());
        assertEquals(activity.getString(R.string.label_deselect_all), activity.getBinding().tvSelectAll.getText().toString());
        activity.getBinding().tvDelete.performClick();

        // The delete removes the lesson download rows, the live replay row, both lesson folders
        // and the replay folder, and it leaves edit mode.
        assertTrue(RoomDatabase.getInstance().getDownloadTaskDao().getByCourseId(1, 1).isEmpty());
        assertNull(RoomDatabase.getInstance().getLiveCloudDownloadDao().getLiveCloudDownloadInfo(6));
        assertFalse(new File(cacheHelper.getM3u8FilePath(11)).exists());
        assertFalse(new File(cacheHelper.getPPTFilePath(12)).exists());
        assertFalse(replay.exists());
        assertEquals(View.GONE, activity.getBinding().llEdit.getVisibility());
        assertEquals("Cached 0 of 4 lessons", activity.getBinding().tvCacheNum.getText().toString());
        // After 100 ms of idle time, the my-cache screen opened earlier shows its empty view, so
        // the deletion reached it without reopening it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(myCache.findViewById(R.id.tv_empty_text).isShown());
    }

    @Test
    public void myCacheListsCachedCoursesAndClassrooms() throws IOException {
        login("student", "secret1");
        // Course 1 is seeded as a plain course and course 2 as part of Spring Classroom.
        cache(1, 1, 11, MediaType.m3u8, 2048);
        cache(2, 21, 21, MediaType.m3u8, 3072);
        DownloadManagerActivity myCache = open(DownloadManagerActivity.class, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = myCache.getBinding().rvCache;

        View course = list.getChildAt(0);
        assertEquals("Course A", text(course, R.id.tvTitle));
        // The 2048 bytes written for the lesson show as 2.0KB.
        assertEquals("2.0KB", text(course, R.id.tvSize));
        assertEquals("1 lesson cached", text(course, R.id.tvDes));
        // A plain course row hides its type label, so text() returns null.
        assertNull(text(course, R.id.tvType));
        View classroom = list.getChildAt(1);
        assertEquals("Spring Classroom", text(classroom, R.id.tvTitle));
        assertEquals(myCache.getString(R.string.label_classroom), text(classroom, R.id.tvType));
        assertEquals("1 course cached", text(classroom, R.id.tvDes));

        // A classroom row opens MineCourseCacheActivity. It is built here from the started intent
        // and lists Course B.
        classroom.performClick();
        Intent courses = shadowOf(myCache).getNextStartedActivity();
        assertEquals(MineCourseCacheActivity.class.getName(), courses.getComponent().getClassName());
        ActivityController<MineCourseCacheActivity> controller = Robolectric.buildActivity(MineCourseCacheActivity.class, courses).setup();
        controllers.add(controller);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Course B", text(controller.get().getBinding().rvCache.getChildAt(0), R.id.tvTitle));

        // A course row opens the cache manager for course 1 with fromMine set to true.
        course.performClick();
        Intent manager = shadowOf(myCache).getNextStartedActivity();
        assertEquals(CourseCacheManagerActivity.class.getName(), manager.getComponent().getClassName());
        assertEquals(1, manager.getIntExtra("courseId", 0));
        assertTrue(manager.getBooleanExtra("fromMine", false));
    }
}
