/*
 * Implements ICourseService by forwarding each call to a CourseAPI from HttpUtils.createApi and
 * composing the result with RxUtils.switch2Main. Most methods pass their arguments through
 * unchanged. learnTask and finishTask share one endpoint and differ only in the event name.
 * answerQuestionMarker first flattens a MarkerItemResponse into a marker id and one comma-joined
 * string. This class caches nothing, so every call builds a new request Observable.
 */
package com.weldemex.kuozhi.core.module.study.course.service;

import com.weldemex.kuozhi.core.bean.app.http.DataPageResult;
import com.google.gson.JsonObject;
import com.weldemex.itemcard.bean.ItemReport;
import com.weldemex.kuozhi.core.bean.Member;
import com.weldemex.kuozhi.core.bean.study.common.CourseLearningProgress;
import com.weldemex.kuozhi.core.bean.study.common.TaskEvent;
import com.weldemex.kuozhi.core.bean.study.course.CourseProject;
import com.weldemex.kuozhi.core.bean.study.review.Review;
import com.weldemex.kuozhi.core.bean.study.task.LessonItemBean;
import com.weldemex.kuozhi.core.bean.study.task.MarkerItemResponse;
import com.weldemex.kuozhi.core.bean.study.task.QuestionMarker;
import com.weldemex.kuozhi.core.module.study.course.dao.api.CourseAPI;
import com.weldemex.kuozhi.core.util.RxUtils;
import com.weldemex.kuozhi.core.util.http.HttpUtils;

import java.util.List;

import rx.Observable;

public class CourseServiceImpl implements ICourseService {

    /**
     * Looked up on every call instead of held in a field.
     */
    private CourseAPI api() {
        return HttpUtils.createApi(CourseAPI.class);
    }

    @Override
    public Observable<Review> createReview(int courseId, String content, int rating, String token) {
        return api().createReview(courseId, content, rating, token).compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<DataPageResult<Review>> getCourseReviews(String type, int id, int start, int limit) {
        // start is sent as the offset query parameter; for example, start 20 with limit 10 asks
        // for the ten reviews that follow the first twenty.
        return api().getCourseReviews(type, id, start, limit).compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<CourseProject> getCourseProject(int courseId, String token) {
        return api().getCourseProject(courseId, token).compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<Member> getCourseMember(int courseId, String token) {
        return api().getCourseMember(courseId, token).compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<JsonObject> exitCourse(int courseId, String token) {
        return api().exitCourse(courseId, token).compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<JsonObject> exitClassroom(int classroomId, String token) {
        return api().exitClassroom(classroomId, token).compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<CourseLearningProgress> getLearningProgress(int courseId, String token) {
        return api().getLearningProgress(courseId, token).compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<List<CourseProject>> getCourseProjects(int courseSetId, String token) {
        return api().getCourseProjects(courseSetId, token).compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<LessonItemBean> getLesson(int courseId, int taskId, String token) {
        return api().getLesson(courseId, taskId, token).compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<TaskEvent> learnTask(int courseId, int taskId, String token) {
        // The event becomes the last path segment; for example, course 5 and task 8 post to
        // api/courses/5/tasks/8/events/start.
        return api().doTaskEvent(courseId, taskId, "start", token).compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<TaskEvent> finishTask(int courseId, int taskId, String token) {
        // Same endpoint as learnTask, with the event finish.
        return api().doTaskEvent(courseId, taskId, "finish", token).compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<List<QuestionMarker>> getQuestionMarkers(int courseId, int taskId, String token) {
        return api().getQuestionMarkers(courseId, taskId, token).compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<ItemReport> answerQuestionMarker(MarkerItemResponse response, String token) {
        // Example: answers A and C become the field value "A,C". An empty list sends an empty
        // string, and a null one throws NullPointerException before any request.
        return api().answerQuestionMarker(response.getQuestionMarkerId(), String.join(",", response.getResponse()), token).compose(RxUtils.switch2Main());
    }
}
