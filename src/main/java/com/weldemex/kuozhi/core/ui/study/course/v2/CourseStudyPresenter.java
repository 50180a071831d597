/*
 * On subscribe, fetches the course, membership, catalogue items and UGC settings in parallel and
 * combines them with zip. All four are stored before the view hears anything, so the getters and
 * initCourseModules reflect the latest complete load. The stored items feed the trial-task lookup
 * and learning by id. Learning a task also fetches its question markers, and answers go to the
 * server with the report passed back to the view. getDialogErrorMsg and getVipLevel read mMember
 * and mCourseProject without checks, so they depend on a successful subscribe.
 */
package com.weldemex.kuozhi.core.ui.study.course.v2;

import com.google.gson.JsonObject;
import com.weldemex.itemcard.bean.ItemReport;
import com.weldemex.kuozhi.core.bean.Member;
import com.weldemex.kuozhi.core.bean.event.MessageEvent;
import com.weldemex.kuozhi.core.bean.plugin.VipLevel;
import com.weldemex.kuozhi.core.bean.school.UGCSetting;
import com.weldemex.kuozhi.core.bean.study.course.CourseProject;
import com.weldemex.kuozhi.core.bean.study.download.DownloadTaskDbModel;
import com.weldemex.kuozhi.core.bean.study.download.db.MediaType;
import com.weldemex.kuozhi.core.bean.study.task.CourseItemBean;
import com.weldemex.kuozhi.core.bean.study.task.CourseTaskBean;
import com.weldemex.kuozhi.core.bean.study.task.LessonItemBean;
import com.weldemex.kuozhi.core.bean.study.task.MarkerItemResponse;
import com.weldemex.kuozhi.core.bean.study.task.QuestionMarker;
import com.weldemex.kuozhi.core.bean.user.User;
import com.weldemex.kuozhi.core.module.school.service.ISchoolService;
import com.weldemex.kuozhi.core.module.school.service.SchoolServiceImpl;
import com.weldemex.kuozhi.core.module.study.course.service.CourseServiceImpl;
import com.weldemex.kuozhi.core.module.study.course.service.ICourseService;
import com.weldemex.kuozhi.core.module.study.task.service.ITaskService;
import com.weldemex.kuozhi.core.module.study.task.service.TaskServiceImpl;
import com.weldemex.kuozhi.core.module.user.dao.helper.ApiTokenUtils;
import com.weldemex.kuozhi.core.module.user.service.UserServiceImpl;
import com.weldemex.kuozhi.core.ui.base.BaseRecyclePresenter;
import com.weldemex.kuozhi.core.ui.study.course.helper.AccessCodeHelper;
import com.weldemex.kuozhi.core.ui.study.download.v2.helper.CacheHelper;
import com.weldemex.kuozhi.core.ui.study.download.v2.helper.DownloadTaskUtil;
import com.weldemex.kuozhi.core.ui.study.task.catalog.helper.CourseTaskUtils;
import com.weldemex.kuozhi.core.util.http.BaseSubscriber;
import com.weldemex.kuozhi.core.util.http.SimpleSubscriber;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Loads the course, the user's membership, the catalogue items and the school's UGC settings,
 * then hands the view its cover and access state; learns tasks and answers question markers.
 */
public class CourseStudyPresenter extends BaseRecyclePresenter<CourseStudyContract.View> implements CourseStudyContract.Presenter {

    private final int mCourseId;
    private final ICourseService mCourseService = new CourseServiceImpl();
    private final ITaskService mTaskService = new TaskServiceImpl();
    private final ISchoolService mSchoolService = new SchoolServiceImpl();
    private CourseProject mCourseProject;
    private Member mMember;
    /**
     * Starts empty, so lookups made before the first load find nothing instead of failing.
     */
    private List<CourseItemBean> mTaskItems = new ArrayList<>();
    private UGCSetting mUGCSetting;

    /**
     * classroomId is not needed here: the course tells its classroom.
     */
    public CourseStudyPresenter(int courseId, int classroomId) {
        mCourseId = courseId;
    }

    @Override
    public void subscribe() {
        String token = ApiTokenUtils.getToken();
        // Read before the new request starts: a project already stored means an earlier load
        // finished, so this run is a reload.
        boolean reload = mCourseProject != null;
        // zip emits once, after all four requests succeed. If any request fails, the combiner
        // never runs and the fields keep the values of the last successful load.
        Observable.zip(mCourseService.getCourseProject(mCourseId, token), mCourseService.getCourseMember(mCourseId, token),
                mTaskService.getCourseItems(mCourseId, token), mSchoolService.getUGCSetting(),
                (project, member, items, ugc) -> {
                    mCourseProject = project;
                    mMember = member;
                    mTaskItems = items;
                    mUGCSetting = ugc;
                    return project;
                })
                .subscribe(new BaseSubscriber<CourseProject>(mSubscriptions, true) {
                    @Override
                    public void onNext(CourseProject project) {
                        // Passes the set's middle cover, or null when the course set or its cover
                        // is missing.
                        getView().showCover(project.courseSet == null || project.courseSet.cover == null ? null : project.courseSet.cover.middle);
                        getView().initAccessCode(project);
                        // The first load never posts. isJoin here sees the member just stored by
                        // the zip.
                        if (reload && isJoin()) {// e.g. after login: the catalogue reloads as a member's
                            EventBus.getDefault().post(new MessageEvent<>(project, 29));
                        }
                    }

                    @Override
                    public void onError(com.weldemex.kuozhi.core.bean.app.http.ErrorResult.Error error) {
                        super.onError(error);
                        // After the base error handling, the view switches to its error state.
                        getView().showError();
                    }
                });
    }

    @Override
    public List<CourseItemBean> getTaskItems() {
        return mTaskItems;
    }

    @Override
    public CourseProject getCourseProject() {
        return mCourseProject;
    }

    @Override
    public Member getCourseMember() {
        return mMember;
    }

    @Override
    public boolean isJoin() {
        // Membership counts only when the member object carries a user. A null member, or a member
        // without a user, means not joined.
        return mMember != null && mMember.user != null;
    }

    /**
     * The tabs: the catalogue, then questions, topics, notes (members only) and reviews as the
     * school's UGC settings turn them on for courses.
     */
    public List<CourseStudyTabEnum> initCourseModules(boolean isJoin) {
        // The catalogue is always first and always present. The others follow in a fixed order and
        // need their flags equal to exactly 1. For example, with thread enable 1,
        // course_question_enable 1, course_thread_enable 0, note off and review on, the result is
        // catalogue, question, review.
        List<CourseStudyTabEnum> tabs = new ArrayList<>();
        tabs.add(CourseStudyTabEnum.catalogue);
        UGCSetting ugc = mUGCSetting;
        // Settings not loaded yet, or a failed load before any success, leaves the catalogue
        // alone.
        if (ugc == null) {
            return tabs;
        }
        if (ugc.thread != null && ugc.thread.enable == 1) {
            if (ugc.thread.course_question_enable == 1) {
                tabs.add(CourseStudyTabEnum.question);
            }
            if (ugc.thread.course_thread_enable == 1) {
                tabs.add(CourseStudyTabEnum.topic);
            }
        }
        // Notes need the caller-supplied join state as well as both note flags.
        if (isJoin && ugc.note != null && ugc.note.enable == 1 && ugc.note.course_enable == 1) {
            tabs.add(CourseStudyTabEnum.note);
        }
        if (ugc.review != null && ugc.review.enable == 1 && ugc.review.course_enable == 1) {
            tabs.add(CourseStudyTabEnum.review);
        }
        return tabs;
    }

    /**
     * Offers the first task a visitor may try: a free one, or a video the course lets visitors
     * preview.
     */
    @Override
    public void initTrialFirstTask(int courseId) {
        // Scans in catalogue order and stops at the first qualifying task. When none qualifies,
        // the view gets nothing.
        for (CourseItemBean item : mTaskItems) {
            if (item.task != null && (item.task.isFree == 1 || CourseTaskUtils.isTryLookable(item.task, false, mCourseProject))) {
                getView().initTrialTask(item.task);
                return;
            }
        }
    }

    @Override
    public void learnTask(int taskId) {
        // Looks the id up among the loaded items. An id that is not there does nothing.
        for (CourseItemBean item : mTaskItems) {
            if (item.task != null && item.task.id == taskId) {
                learnTask(item.task);
                return;
            }
        }
    }

    /**
     * Records on the server that the user learns the task, then gives the view the task with its
     * question markers.
     */
    @Override
    public void learnTask(CourseTaskBean task) {
        String token = ApiTokenUtils.getToken();
        // The learn record and the marker fetch run in parallel. If either fails, the view
        // receives neither.
        Observable.zip(mCourseService.learnTask(mCourseId, task.id, token), mCourseService.getQuestionMarkers(mCourseId, task.id, token),
                (event, markers) -> {
                    // Writes the result into the caller's task object, so every holder of that
                    // object sees it.
                    task.result = event.result;
                    return markers;
                })
                .subscribe(new BaseSubscriber<List<QuestionMarker>>(mSubscriptions, true) {
                    @Override
                    public void onNext(List<QuestionMarker> markers) {
                        getView().learnTask(task, mCourseProject, mMember, markers);
                    }
                });
    }

    @Override
    public void initPlayQuestion(CourseTaskBean task) {
        // Fetches only the markers, without recording learning.
        mCourseService.getQuestionMarkers(mCourseId, task.id, ApiTokenUtils.getToken())
                .subscribe(new SimpleSubscriber<List<QuestionMarker>>(mSubscriptions) {
                    @Override
                    public void onSuccess(List<QuestionMarker> markers) {
                        getView().setQuestionMarkers(task, markers);
                    }
                });
    }

    @Override
    public void confirmQuestionAnswer(CourseTaskBean task, MarkerItemResponse markerItemResponse) {
        // Only the response is sent, and it carries the marker id. The task argument is not part
        // of the request.
        mCourseService.answerQuestionMarker(markerItemResponse, ApiTokenUtils.getToken())
                .subscribe(new SimpleSubscriber<ItemReport>(mSubscriptions, true) {
                    @Override
                    public void onSuccess(ItemReport report) {
                        getView().showQuestionMarkerReport(report);
                    }
                });
    }

    /**
     * The video the logged-in user has downloaded for this task, played from its local playlist;
     * null while there is no finished download of it.
     */
    @Override
    public LessonItemBean getCachedLesson(int taskId) {
        // With no stored user there is no download to look up, so the method returns null.
        User user = new UserServiceImpl().getUserInfo();
        // The task id is passed as a one-element array, and the result is read back by the same
        // id.
        DownloadTaskDbModel row = user == null ? null : DownloadTaskUtil.getM3U8ModelList(new int[]{taskId}, user.id, 1).get(taskId);
        // Only rows stored as m3u8 can be played from a local index.
        if (row == null || row.mediaType != MediaType.m3u8) {
            return null;
        }
        LessonItemBean lesson = new LessonItemBean();
        // Only type and mediaUri are filled; every other field keeps its default.
        lesson.type = "video";
        lesson.mediaUri = new CacheHelper().getM3u8IndexUri(row.mediaId);
        return lesson;
    }

    @Override
    public void syncLoginUserInfo() {
        // The returned user is not used here.
        new UserServiceImpl().syncUserInfo().subscribe(new SimpleSubscriber<com.weldemex.kuozhi.core.bean.user.User>(mSubscriptions) {
            @Override
            public void onSuccess(com.weldemex.kuozhi.core.bean.user.User user) {
            }
        });
    }

    /** The message for the member's access code. */
    public int getDialogErrorMsg() {
        // Needs a loaded member with access; otherwise this throws.
        return AccessCodeHelper.getErrorResId(mMember.access.code);
    }

    /** The VIP level the course asks for. */
    public Observable<VipLevel> getVipLevel() {
        // Needs a loaded course, because it reads the course's VIP level id.
        return mSchoolService.getVipLevel(mCourseProject.vipLevelId);
    }

    /** Leaves the course on the server, then closes the screen. */
    public void exitCourse() {
        mCourseService.exitCourse(mCourseId, ApiTokenUtils.getToken()).subscribe(exitSubscriber());
    }

    /** Leaves the classroom the course belongs to, then closes the screen. */
    public void exitClassroom(int classroomId) {
        mCourseService.exitClassroom(classroomId, ApiTokenUtils.getToken()).subscribe(exitSubscriber());
    }

    /**
     * Shared by both exits: success closes the view, and failure leaves the screen open.
     */
    private SimpleSubscriber<JsonObject> exitSubscriber() {
        return new SimpleSubscriber<JsonObject>(mSubscriptions, true) {
            @Override
            public void onSuccess(JsonObject result) {
                getView().close();
            }
        };
    }
}
