/*
 * Drives the course cache screen for one course project. On subscribe it reads the cached catalog
 * and groups it into a map from parent items to their lessons. It then marks which lessons can be
 * cached and, for each parent, counts the cacheable lessons and the ones already downloaded. The
 * map goes to the view after RxUtils.switch2Main. The cacheNum field is shared by handleLessons
 * and filterLesson during one load, and its total is saved to the course's database row.
 * Downloads, course-member lookups and free-space reports go to other services or run in separate
 * Rx chains.
 */
package com.weldemex.kuozhi.core.ui.study.download.v2;

import android.util.SparseArray;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.SDCardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.weldemex.kuozhi.commonlib.utils.CollectionUtils;
import com.weldemex.kuozhi.commonlib.utils.ToastUtils;
import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.bean.Member;
import com.weldemex.kuozhi.core.bean.app.http.ErrorResult;
import com.weldemex.kuozhi.core.bean.study.download.DownloadTaskDbModel;
import com.weldemex.kuozhi.core.bean.study.download.db.CourseDB;
import com.weldemex.kuozhi.core.bean.study.download.db.MediaType;
import com.weldemex.kuozhi.core.bean.study.task.CourseItemBean;
import com.weldemex.kuozhi.core.bean.study.task.CourseTaskBean;
import com.weldemex.kuozhi.core.bean.user.User;
import com.weldemex.kuozhi.core.module.study.coursecache.service.ILessonDownloadService;
import com.weldemex.kuozhi.core.module.study.coursecache.service.LessonDownloadServiceImpl;
import com.weldemex.kuozhi.core.module.study.task.service.ITaskService;
import com.weldemex.kuozhi.core.module.study.task.service.TaskServiceImpl;
import com.weldemex.kuozhi.core.module.study.tasks.live.service.ILiveService;
import com.weldemex.kuozhi.core.module.study.tasks.live.service.LiveServiceImpl;
import com.weldemex.kuozhi.core.module.user.service.IUserService;
import com.weldemex.kuozhi.core.module.user.service.UserServiceImpl;
import com.weldemex.kuozhi.core.ui.base.BaseRecyclePresenter;
import com.weldemex.kuozhi.core.ui.study.download.v2.helper.CacheHelper;
import com.weldemex.kuozhi.core.ui.study.download.v2.helper.DownloadTaskUtil;
import com.weldemex.kuozhi.core.ui.study.download.v2.helper.LessonDownloadManager;
import com.weldemex.kuozhi.core.ui.study.download.v2.service.LiveCloudDownloadService;
import com.weldemex.kuozhi.core.ui.study.task.catalog.helper.CourseCatalogHelper;
import com.weldemex.kuozhi.core.util.ConvertUtilsEx;
import com.weldemex.kuozhi.core.util.RxUtils;
import com.weldemex.kuozhi.core.util.database.RoomDatabase;
import com.weldemex.kuozhi.core.util.http.BaseSubscriber;
import com.weldemex.kuozhi.core.util.http.SimpleSubscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Emitter;
import rx.Observable;
import rx.Observer;

public class CourseCacheManagerPresenter extends BaseRecyclePresenter<CourseCacheManagerContract.View> implements CourseCacheManagerContract.Presenter {
    private final IUserService mUserService;
    private final ILessonDownloadService mDownloadService;
    private final ITaskService mTaskService;
    private final ILiveService mLiveService;
    private final int mCourseProjectId;
    private final User mUser;
    private final CacheHelper mCacheHelper;
    /**
     * Counts the lessons accepted by filterLesson during the current load.
     */
    private int cacheNum = 0;


    public CourseCacheManagerPresenter(CourseCacheManagerContract.View view, int courseProjectId) {
        super(view);
        mUserService = new UserServiceImpl();
        mDownloadService = new LessonDownloadServiceImpl();
        mTaskService = new TaskServiceImpl();
        mLiveService = new LiveServiceImpl();
        mCourseProjectId = courseProjectId;
        // A missing user asks the view to close, but the constructor still finishes building the
        // presenter.
        mUser = mUserService.getUserInfo();
        if (mUser == null) {
            getView().close();
        }
        mCacheHelper = new CacheHelper();
    }

    @Override
    public void subscribe() {
        getCourseItemFromCache();
    }

    /**
     * 获取本地数据
     */
    private void getCourseItemFromCache() {
        // The lessons are read, filtered and counted inside create, so this work runs on whichever
        // thread the RxUtils.switch2Main step subscribes on.
        Observable.<Map<CourseItemBean, List<CourseItemBean>>>create(subscriber -> {
            Map<CourseItemBean, List<CourseItemBean>> mapByName = CourseCatalogHelper.convert(mDownloadService.getCourseCacheData(mCourseProjectId));
            // Marks up the lesson beans in place before the map is emitted, so the view receives
            // lessons that already carry their cache status.
            handleLessons(mapByName);
            subscriber.onNext(mapByName);
            subscriber.onCompleted();
        }).compose(RxUtils.switch2Main()).subscribe(new Observer<Map<CourseItemBean, List<CourseItemBean>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Any failure while loading or delivering the map shows one fixed toast and no
                // list.
                getView().showToast("加载数据失败");
            }

            @Override
            public void onNext(Map<CourseItemBean, List<CourseItemBean>> listMap) {
                getView().showCourseTasks(listMap);
            }
        });
    }

    /**
     * filterLesson must run before loadLocalLessonStatus, because the latter only looks at
     * supportCache. The total is counted anew and saved once, after all groups.
     */
    private void handleLessons(Map<CourseItemBean, List<CourseItemBean>> mapByName) {
        cacheNum = 0;
        for (Map.Entry<CourseItemBean, List<CourseItemBean>> entry : mapByName.entrySet()) {
            filterLesson(entry.getValue());
            loadLocalLessonStatus(entry.getKey(), entry.getValue());
        }
        updateCourseCacheNum(cacheNum);
    }

    /**
     * Writes only to an existing course row; if no CourseDB exists for this project, the count is
     * not saved.
     */
    private void updateCourseCacheNum(int num) {
        CourseDB courseDB = RoomDatabase.getInstance().getCourseDao().getByCourseId(mCourseProjectId);
        if (courseDB != null) {
            courseDB.cacheNum = num;
            RoomDatabase.getInstance().getCourseDao().save(courseDB);
        }
    }

    /**
     * Only ever sets supportCache to false, so a lesson stays cacheable only if it was already
     * marked cacheable and passes these checks. Each lesson that passes, and whose upload file is
     * not stored locally, adds one to cacheNum.
     */
    private void filterLesson(List<CourseItemBean> courseItems) {
        for (CourseItemBean item : courseItems) {
            CourseTaskBean task = item.task;
            // An item with no task can never be cached.
            if (task == null) {
                item.supportCache = false;
                continue;
            }
            //不是视频、文档、不支持缓存的都显示不支持缓存的状态
            String taskType = task.type;
            // For example, a published video whose media source is self and whose storage is cloud
            // passes, as does a published ppt task, or a live task whose replay has been generated
            // or whose replay download has finished.
            if ((taskType.equals("video") && "published".equals(task.status) && "self".equals(task.mediaSource) && "cloud".equals(item.task.getMediaStorage()))
                    || (taskType.equals("ppt") && "published".equals(task.status))
                    || (taskType.equals("live") && "videoGenerated".equals(task.getReplayStatus()))
                    || (StringUtils.equals("live", taskType) && StringUtils.equals(task.getReplayDownloadStatus(), "finished"))
                    || (item.type.equals("chapter") && item.type.equals("unit"))) {
                // A passing lesson whose upload file uses local storage is marked unsupported and
                // is not counted; a lesson with no upload file is counted.
                if (task.uploadFile != null) {
                    if (StringUtils.equals("local", task.uploadFile.storage)) {
                        item.supportCache = false;
                    } else {
                        cacheNum++;
                    }
                } else {
                    cacheNum++;
                }
            } else {
                item.supportCache = false;
            }
        }
    }

    /**
     * 加载课时的状态
     */
    public void loadLocalLessonStatus(CourseItemBean parentItem, List<CourseItemBean> childList) {
        // Must run after filterLesson, because it keeps only the children still marked
        // supportCache. It sets the parent's cacheNum to the number of cacheable children and
        // cachedNum to the number that already have a local download record.
        if (childList == null) {
            return;
        }
        List<CourseItemBean> result = new ArrayList<>();
        // The array is sized for all children, so slots past the last cacheable lesson stay 0 and
        // are passed to the lookup too.
        int[] taskIds = new int[childList.size()];
        int index = 0;
        for (CourseItemBean courseItemBean : childList) {
            if (courseItemBean.supportCache) {
                result.add(courseItemBean);
                taskIds[index] = courseItemBean.task.id;
                // Clears the status left by an earlier load, so a lesson whose download record is
                // gone no longer shows as cached.
                courseItemBean.task.m3u8Model = null;
                courseItemBean.task.liveTask = null;
                index++;
            }
        }

        // A parent with no cacheable children keeps its earlier counts untouched.
        if (CollectionUtils.isEmpty(result)) {
            return;
        }
        parentItem.cacheNum = result.size();

        //获取任务本地数据
        SparseArray<DownloadTaskDbModel> sparseArray = DownloadTaskUtil.getM3U8ModelList(taskIds, mUser.id, -1);
        parentItem.cachedNum = 0;
        for (CourseItemBean courseItem : result) {
            DownloadTaskDbModel model = sparseArray.get(courseItem.task.id);
            if (model != null) {
                courseItem.task.m3u8Model = model;
                // A live cloud record counts as cached only if its live task exists and is not
                // none; any other media type counts as soon as a record exists. For example, three
                // cacheable lessons, two with records, one of them live cloud with a none live
                // task, give cachedNum 1.
                if (model.mediaType == MediaType.LiveCloud) {
                    courseItem.task.liveTask = mLiveService.getLiveCloud(courseItem.task.id);
                    if (courseItem.task.liveTask != null && !courseItem.task.liveTask.isNone()) {
                        parentItem.cachedNum++;
                    }
                } else {
                    parentItem.cachedNum++;
                }
            }
        }
    }

    @Override
    public void download(CourseItemBean task, int taskId) {
        if (task == null) {
            ToastUtils.showShort(R.string.task_is_not_exist);
            return;
        }

        // Live tasks that carry a live id go to the live cloud download service. The id must parse
        // as an int. All other tasks go to the lesson downloader with the given task id.
        if (StringUtils.equals("live", task.task.type) && !StringUtils.isEmpty(task.task.getLiveId())) {
            LiveCloudDownloadService.start(mCourseProjectId, task.task.id, Integer.parseInt(task.task.getLiveId()));
        } else {
            LessonDownloadManager.downloadLesson(task.task, taskId);
        }
    }

    @Override
    public void getCourseMember(int courseId, int lessonId) {
        mUserService.getCourseMember(courseId).subscribe(new BaseSubscriber<Member>(mSubscriptions) {
            @Override
            public void onStart() {
                super.onStart();
                getView().showLoadingDialog("");
            }

            @Override
            public void onError(ErrorResult.Error e) {
                getView().setCourseMemberError(lessonId, e.message);
            }

            @Override
            public void onNext(Member member) {
                getView().setCourseMember(lessonId, member);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                getView().dismissLoadingDialog();
            }
        });
    }

    @Override
    public void getFreeSpaceInfo() {
        // Adds up the sizes of the m3u8 folder, the live cloud replay folder and the ppt folder,
        // and reports that total beside the free external storage.
        Observable.<String>create(emitter -> {
            long freeLength = SDCardUtils.getExternalAvailableSize();
            long ownLength = FileUtils.getLength(mCacheHelper.getM3u8FilePath(0))
                    + FileUtils.getLength(PathUtils.getExternalAppFilesPath() + "/live_cloud_replay")
                    + FileUtils.getLength(mCacheHelper.getPPTFilePath(0));
            // A negative total is shown as 0.
            if (ownLength < 0) {
                ownLength = 0L;
            }
            String freeSpaceInfo = String.format(StringUtils.getString(R.string.label_free_space_info), ConvertUtilsEx.convertFromBytes(ownLength),
                    ConvertUtilsEx.convertFromBytes(freeLength));
            emitter.onNext(freeSpaceInfo);
            emitter.onCompleted();
        }, Emitter.BackpressureMode.LATEST).compose(RxUtils.switch2Main()).subscribe(new SimpleSubscriber<String>(mSubscriptions) {
            @Override
            public void onSuccess(String s) {
                getView().updateFreeSpaceInfo(s);
            }
        });
    }
}
