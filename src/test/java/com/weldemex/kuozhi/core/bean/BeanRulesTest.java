/*
 * Builds beans from small JSON samples in the form the school API sends and checks the rules their
 * getters apply: how course items flatten into rows, which tasks can be selected, how task fields
 * are chosen, how notes and reviews show time and text, and which defaults apply.
 */
package com.weldemex.kuozhi.core.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.codeages.livecloudsdk.bean.ReplayInfo;
import com.google.gson.Gson;
import com.weldemex.kuozhi.core.bean.setting.OpenStudentInfoSetting;
import com.weldemex.kuozhi.core.bean.study.course.StudyCourse;
import com.weldemex.kuozhi.core.bean.study.download.db.LiveCloudDownloadDB;
import com.weldemex.kuozhi.core.bean.study.note.Note;
import com.weldemex.kuozhi.core.bean.study.review.Review;
import com.weldemex.kuozhi.core.bean.study.task.CourseItemBean;
import com.weldemex.kuozhi.core.bean.study.task.CourseTaskBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.List;

/**
 * The rules the beans apply to what the school API sends.
 */
@RunWith(RobolectricTestRunner.class)
public class BeanRulesTest {

    private static final Gson GSON = new Gson();

    /**
     * Swaps single quotes for double ones so samples can be written inline without escaping; none
     * of the samples holds an apostrophe.
     */
    private static <T> T json(String text, Class<T> type) {
        return GSON.fromJson(text.replace('\'', '"'), type);
    }

    /**
     * Gives an ISO-8601 instant the given minutes before now, cut to whole seconds: isoAgo(125) is
     * two hours and five minutes ago.
     */
    private static String isoAgo(long minutes) {
        return Instant.now().minus(minutes, ChronoUnit.MINUTES).truncatedTo(ChronoUnit.SECONDS).toString();
    }

    @Test
    public void lessonsFlattenIntoHeadersAndNumberedTasks() {
        List<CourseItemBean> items = Arrays.asList(json("[{'type':'chapter','title':'Intro'},"
                + "{'type':'lesson','title':'Three','seq':4,'tasks':[{'title':'a','seq':5},{'title':'b','seq':6},{'title':'c','seq':7}]},"
                + "{'type':'lesson','title':'One','tasks':[{'title':'d','seq':9}]},"
                + "{'type':'lesson','title':'None','tasks':[]},"
                + "{'type':'lesson','title':'Two','tasks':[{'title':'e'},{'title':'f'}]}]", CourseItemBean[].class));

        // Lessons are counted in order as Three 1, One 2, None 3, Two 4. A lesson with no tasks
        // disappears, and one with a single task shows only that task, marked single and carrying
        // the lesson's number. Tasks under a header are numbered from 1.
        List<CourseItemBean> rows = CourseItemBean.newCourseItems(items);
        StringBuilder shape = new StringBuilder();
        for (CourseItemBean row : rows) {
            shape.append(row.type).append(' ').append(row.title).append(' ').append(row.number).append(row.singleTask ? " single" : "").append(';');
        }
        assertEquals("chapter Intro 0;lesson Three 1;task a 1;task b 2;task c 3;task d 2 single;lesson Two 4;task e 1;task f 2;", shape.toString());
        assertEquals(4, rows.get(1).seq);
        // Task c gives its number 3, then its seq 7; task e has no seq and shows only its number,
        // as the chapter shows 0.
        assertEquals("3 - 7", rows.get(4).toTaskItemSequence());
        assertEquals("1", rows.get(7).toTaskItemSequence());
        assertEquals("0", rows.get(0).toTaskItemSequence());
    }

    @Test
    public void onlyCacheableTasksWithADownloadRecordCanBeSelected() {
        CourseItemBean item = json("{'task':{'m3u8Model':{'status':1}}}", CourseItemBean.class);
        assertTrue(item.canSelect());
        item.supportCache = false;
        assertFalse(item.canSelect());
        // A live download record also qualifies; a task with neither record, or no task at all,
        // does not.
        assertTrue(json("{'task':{'liveTask':{'status':2}}}", CourseItemBean.class).canSelect());
        assertFalse(json("{'task':{'title':'plain'}}", CourseItemBean.class).canSelect());
        assertFalse(new CourseItemBean().canSelect());
    }

    @Test
    public void taskStatusRules() {
        CourseTaskBean<?> live = json("{'type':'live','liveId':'8','replayDownloadStatus':'finished','activity':{'replayStatus':'videoGenerated','length':90,'mediaStorage':'cloud'},"
                + "'replayStatus':'none','headLength':5,'result':{'status':'finish'},'enable_facein':'1','isOptional':1}", CourseTaskBean.class);
        // With an activity present, its replayStatus, length and mediaStorage win over the
        // top-level replayStatus 'none' and headLength 5. 'finished' makes the replay downloadable
        // and result 'finish' makes the task finished, while '1' and 1 switch on face-in and
        // optional.
        assertTrue(live.isLiveCloudTask() && live.isLiveCloudTaskCanBeDownload() && live.isMediaType() && live.isFinished());
        assertEquals("videoGenerated", live.getReplayStatus());
        assertEquals("cloud", live.getMediaStorage());
        assertEquals(90, live.getHeadLength());
        assertTrue(live.getEnableFacein() && live.isOptional());

        CourseTaskBean<?> pending = json("{'type':'live','liveId':'8','replayDownloadStatus':'generating','replayStatus':'none','headLength':5,"
                + "'result':{'status':'start'},'enable_facein':'0'}", CourseTaskBean.class);
        assertTrue(pending.isLiveCloudTask());
        // Without an activity the top-level values apply, and 'generating', 'start', '0' and an
        // absent isOptional all read as false.
        assertFalse(pending.isLiveCloudTaskCanBeDownload() || pending.isMediaType() || pending.isFinished() || pending.getEnableFacein() || pending.isOptional());
        assertEquals("none", pending.getReplayStatus());
        assertEquals(5, pending.getHeadLength());
        // A live task needs a non-empty liveId to count as cloud live.
        assertFalse(json("{'type':'live','liveId':''}", CourseTaskBean.class).isLiveCloudTask());
        assertTrue(json("{'type':'audio'}", CourseTaskBean.class).isMediaType());

        CourseTaskBean<?> first = json("{'seq':" + Integer.MIN_VALUE + "}", CourseTaskBean.class);
        CourseTaskBean<?> last = json("{'seq':" + Integer.MAX_VALUE + "}", CourseTaskBean.class);
        // Ordering by seq subtraction would give MIN_VALUE - MAX_VALUE = 1 and put these two the
        // wrong way round, so the extremes check the sign.
        assertTrue(first.compareTo(last) < 0 && last.compareTo(first) > 0 && first.compareTo(first) == 0);
    }

    @Test
    public void notesAndReviewsShowRelativeTimesAndPlainText() {
        Note note = json("{'id':22,'content':'<p>First</p><p>Second &amp; last</p>','like':{'noteId':22}}", Note.class);
        assertEquals("FirstSecond & last", note.getNoHtmlContent());
        // The note counts as liked when the like record names this note's id, 22.
        assertTrue(note.isLike());
        note.getLike().setNoteId(23);
        assertFalse(note.isLike());
        assertEquals("", note.getTitle());

        note.setCreatedTime(isoAgo(0));
        // A fresh time reads 'just now', 125 minutes reads as whole hours, and an old time falls
        // back to its day, year first.
        assertEquals("just now", note.getShowTime());
        note.setCreatedTime(isoAgo(125));
        assertEquals("2 hours ago", note.getShowTime());
        note.setCreatedTime("2017-11-09T12:00:00+00:00");
        assertEquals("2017-11-09", note.getShowTime());

        Review review = json("{'createdTime':'" + isoAgo(3 * 24 * 60 + 1) + "'}", Review.class);
        // Reviews use the same wording for days, and a time that does not parse is shown as it
        // stands.
        assertEquals("3 days ago", review.getShowTime());
        review.createdTime = "yesterday";
        assertEquals("yesterday", review.getShowTime());
    }

    @Test
    public void studentNumPrefersTheCourseOwnCount() {
        // The course's own count wins even when it is 0. Only when it is absent does the course
        // set's count apply, and with neither the result is 0.
        assertEquals(0, json("{'studentNum':0,'courseSet':{'studentNum':40}}", StudyCourse.class).getStudentNum());
        assertEquals(40, json("{'courseSet':{'studentNum':40}}", StudyCourse.class).getStudentNum());
        assertEquals(0, new StudyCourse().getStudentNum());
    }

    @Test
    public void liveDownloadStatesFollowTheReplayStatusOrdinals() {
        String[] states = new String[ReplayInfo.Status.values().length];
        for (ReplayInfo.Status status : ReplayInfo.Status.values()) {
            LiveCloudDownloadDB row = new LiveCloudDownloadDB(1, 2, 3, 10, 4, status.ordinal());
            // Names are joined, so a status matching two predicates would show both. Each of the
            // first five ordinals must match exactly one, in order, and the last must match none.
            states[status.ordinal()] = (row.isNone() ? "none" : "") + (row.isPending() ? "pending" : "") + (row.isDownloading() ? "downloading" : "")
                    + (row.isPause() ? "pause" : "") + (row.isCompleted() ? "completed" : "");
        }
        assertEquals(Arrays.asList("none", "pending", "downloading", "pause", "completed", ""), Arrays.asList(states));
    }

    @Test
    public void studentInfoIsOpenUnlessTheSchoolSaysOtherwise() {
        assertTrue(new OpenStudentInfoSetting().isEnabled());
        // '0' and null both switch it off, while a bean built without JSON reads as open.
        assertFalse(json("{'enable':'0'}", OpenStudentInfoSetting.class).isEnabled());
        assertFalse(json("{'enable':null}", OpenStudentInfoSetting.class).isEnabled());
    }
}
