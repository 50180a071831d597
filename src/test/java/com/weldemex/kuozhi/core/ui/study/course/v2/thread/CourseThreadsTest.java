/*
 * Tests course threads, meaning questions and discussions, through the presenter, the question
 * detail fragment and the publish fragment, all against the test server. The presenter test shares
 * one recording view between a question presenter and a discussion presenter, so pages accumulate
 * in call order. Only during the publish test does this class subscribe to the default EventBus,
 * to capture the MessageEvent sent after a question is stored. The detail and publish tests log in
 * as the student and compare server table sizes before and after, proving that rejected input
 * writes nothing.
 */
package com.weldemex.kuozhi.core.ui.study.course.v2.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.ServerTest;
import com.weldemex.kuozhi.core.bean.event.MessageEvent;
import com.weldemex.kuozhi.core.bean.study.thread.QAResultBean;
import com.weldemex.kuozhi.core.ui.study.course.v2.thread.detail.AbstractCourseThreadDetailFragment;
import com.weldemex.kuozhi.core.ui.study.course.v2.thread.detail.CourseQuestionDetailFragment;
import com.weldemex.kuozhi.core.ui.study.course.v2.thread.publish.PublishQuestionFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class CourseThreadsTest extends ServerTest {

    /**
     * Events received while registered. They are read only after unregistering.
     */
    private final List<MessageEvent> events = new ArrayList<>();

    @Subscribe
    public void onMessage(MessageEvent event) {
        events.add(event);
    }

    @Test
    public void presenterPagesThreadsOfOneTypeByOffset() {
        List<List<QAResultBean.ResourcesBean>> pages = new ArrayList<>();
        // One view records pages from both presenters, so page indexes follow the order of the
        // calls.
        CourseQuestionContract.View view = new CourseQuestionContract.View() {
            public void getCourseThreadListSuc(List<QAResultBean.ResourcesBean> beans) { pages.add(beans); }
            public void showLoadingDialog() { }
            public void dismissLoadingDialog() { }
            public void showErrorStatusView() { }
            public void showToast(String message) { }
            public void close() { }
        };
        // The second constructor argument selects the thread type that this presenter lists.
        CourseQuestionPresenter questions = new CourseQuestionPresenter(1, "question");
        questions.attachView(view);
        // Offsets 0, 10 and 13 return 10, 3 and 0 rows. Each wait expects exactly one more page
        // than before, so the requests never overlap and the pages stay in order.
        for (int start : new int[]{0, 10, 13}) {
            questions.getCourseThreadList(start);
            waitFor(() -> pages.size() == (start == 0 ? 1 : start == 10 ? 2 : 3));
        }
        CourseQuestionPresenter topics = new CourseQuestionPresenter(1, "discussion");
        topics.attachView(view);
        topics.getCourseThreadList(0);
        waitFor(() -> pages.size() == 4);

        assertEquals(10, pages.get(0).size());
        // The first row is the sticky thread, ahead of the next question. The stick flag and post
        // count come back as strings.
        QAResultBean.ResourcesBean sticky = pages.get(0).get(0);
        assertEquals("How do I export the project?", sticky.getTitle());
        assertEquals("1", sticky.getIsStick());
        assertEquals("2", sticky.getPostNum());
        assertEquals("teacher", sticky.getUser().getNickname());
        assertEquals("Are certificates issued?", pages.get(0).get(1).getTitle());
        assertEquals(3, pages.get(1).size());
        // Offset 13 is past the last question, so it yields an empty page rather than an error.
        assertTrue(pages.get(2).isEmpty());
        // The discussion presenter's page is the fourth one recorded and holds 3 threads.
        assertEquals(3, pages.get(3).size());
    }

    @Test
    public void detailShowsThreadAndRepliesAndSendsReplies() {
        login("student", "secret1");
        CourseQuestionDetailFragment fragment = CourseQuestionDetailFragment.newInstance();
        // Arguments are set before hosting. The wait covers both the two reply rows and the title,
        // so none of the checks below runs early.
        fragment.setArguments(AbstractCourseThreadDetailFragment.createArguments(1, 1));
        host(fragment);
        waitFor(() -> fragment.getBinding().recyclerView.getAdapter().getItemCount() == 2
                && fragment.getBinding().tvThreadTitle.length() > 0);

        assertEquals("teacher", fragment.getBinding().tvName.getText().toString());
        assertEquals("How do I export the project?", fragment.getBinding().tvThreadTitle.getText().toString());
        assertTrue(fragment.getBinding().tvTime.getText().toString().startsWith("2024-03-0"));
        // The thread body is matched inside the page loaded into the web view.
        String page = shadowOf(fragment.getBinding().webView).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("<body><p>How do I export the project?</p><p>Details in <b>question 1</b>.</p></body>"));

        int posts = server.table("thread_posts").size();
        // Content of only spaces counts as empty: the send action shows the not-empty toast and
        // stores no post.
        fragment.getBinding().etReplay.setText("  ");
        fragment.getBinding().etReplay.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals(fragment.getString(R.string.lable_content_not_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(posts, server.table("thread_posts").size());

        fragment.getBinding().etReplay.setText("Me too");
        // A real reply is stored at the old row count with thread 1 and user 1. It appears as a
        // third row, and the input is cleared.
        fragment.getBinding().etReplay.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> fragment.getBinding().recyclerView.getAdapter().getItemCount() == 3);
        JsonObject reply = server.table("thread_posts").get(posts).getAsJsonObject();
        assertEquals("Me too", reply.get("content").getAsString());
        assertEquals(1, reply.get("threadId").getAsInt());
        assertEquals(1, reply.get("userId").getAsInt());
        assertEquals("", fragment.getBinding().etReplay.getText().toString());
    }

    @Test
    public void publishQuestionChecksFieldsThenStoresAndTellsTheQuestionList() {
        login("student", "secret1");
        EventBus.getDefault().register(this);
        PublishQuestionFragment fragment = PublishQuestionFragment.newInstance(1);
        AppCompatActivity activity = host(fragment);
        int threads = server.table("threads").size();

        // The title is checked before the content. An empty form reports the title; a titled form
        // without content reports the content. Neither stores a thread.
        fragment.getBinding().tvPublish.performClick();
        assertEquals(activity.getString(R.string.label_qa_title_not_empty), ShadowToast.getTextOfLatestToast());
        fragment.getBinding().etTitle.setText("Is there homework?");
        fragment.getBinding().tvPublish.performClick();
        assertEquals(activity.getString(R.string.lable_content_not_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(threads, server.table("threads").size());

        fragment.getBinding().etContent.setText("For unit 2");
        fragment.getBinding().tvPublish.performClick();
        // Publishing posts an event of type 56 with body question, the same event the question tab
        // reloads on.
        waitFor(() -> !events.isEmpty());
        EventBus.getDefault().unregister(this);
        // Runs queued fragment transactions before the back stack is counted.
        activity.getSupportFragmentManager().executePendingTransactions();

        assertEquals(activity.getString(R.string.label_th_create_success), ShadowToast.getTextOfLatestToast());
        assertEquals(56, events.get(0).getType());
        assertEquals("question", events.get(0).getMessageBody());
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        // The new thread sits at the old row count and keeps the title, the question type and
        // course 1.
        JsonObject thread = server.table("threads").get(threads).getAsJsonObject();
        assertEquals("Is there homework?", thread.get("title").getAsString());
        assertEquals("question", thread.get("type").getAsString());
        assertEquals(1, thread.get("courseId").getAsInt());
    }
}
