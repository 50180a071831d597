/*
 * Course study operations as Observables, one per server call. CourseServiceImpl backs each with a
 * CourseAPI endpoint, and most take the user's token.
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

import java.util.List;

import rx.Observable;

public interface ICourseService {

    /**
     * rating is sent as given; CourseServiceImpl does no range check.
     */
    Observable<Review> createReview(int courseId, String content, int rating, String token);

    /** Reviews of one target (type "course": the course id), newest first, from the offset start. */
    Observable<DataPageResult<Review>> getCourseReviews(String type, int id, int start, int limit);
    Observable<CourseProject> getCourseProject(int courseId, String token);

    /**
     * The user's membership in the course, fetched with their token.
     */
    Observable<Member> getCourseMember(int courseId, String token);

    Observable<JsonObject> exitCourse(int courseId, String token);

    Observable<JsonObject> exitClassroom(int classroomId, String token);

    Observable<CourseLearningProgress> getLearningProgress(int courseId, String token);

    /**
     * All courses of one course set, unpaged.
     */
    Observable<List<CourseProject>> getCourseProjects(int courseSetId, String token);

    Observable<LessonItemBean> getLesson(int courseId, int taskId, String token);

    /**
     * Reports a task as started with the event start; finishTask posts finish to the same
     * endpoint.
     */
    Observable<TaskEvent> learnTask(int courseId, int taskId, String token);

    Observable<TaskEvent> finishTask(int courseId, int taskId, String token);

    Observable<List<QuestionMarker>> getQuestionMarkers(int courseId, int taskId, String token);

    /**
     * The response's answers travel as one comma-joined string.
     */
    Observable<ItemReport> answerQuestionMarker(MarkerItemResponse response, String token);

}
