/*
 * Hosts each tab fragment of the course study screen against the test server and checks what its
 * list shows. tab() stores a CourseProject carrying the given id under the key the fragment itself
 * reports, then hosts it. list(), rows() and status() read the hosted fragment's view, so they can
 * only be called after hosting. The tests page with onLoadMore, post MessageEvents on the default
 * EventBus to trigger reloads, and stop the server to force the error state.
 */
package com.weldemex.kuozhi.core.ui.study.course.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.ServerTest;
import com.weldemex.kuozhi.core.bean.event.MessageEvent;
import com.weldemex.kuozhi.core.bean.study.course.CourseProject;
import com.weldemex.kuozhi.core.ui.base.standard.BaseFragment;
import com.weldemex.kuozhi.core.ui.study.course.CourseProjectFragmentListener;
import com.weldemex.kuozhi.core.ui.study.course.v2.note.CourseNoteFragment;
import com.weldemex.kuozhi.core.ui.study.course.v2.review.CourseReviewFragment;
import com.weldemex.kuozhi.core.ui.study.course.v2.thread.CourseQuestionFragment;
import com.weldemex.kuozhi.core.ui.study.course.v2.thread.CourseTopicFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The study screen's list tabs, each shown in a plain activity with the arguments the pager
 * adapter gives it. Compiled once CourseStudyActivity compiles (pom testExcludes until then).
 */
public class CourseStudyTabsTest extends ServerTest {

    /**
     * Stores the course under the key read through CourseProjectFragmentListener, so the fragment
     * passed in must implement that interface or the cast throws ClassCastException. Arguments are
     * set before host() so they are present when the fragment starts loading.
     */
    private static <F extends BaseFragment<?, ?>> F tab(F fragment, int courseId) {
        CourseProject project = new CourseProject();
        project.id = courseId;
        Bundle bundle = new Bundle();
        bundle.putSerializable(((CourseProjectFragmentListener) fragment).getBundleKey(), project);
        fragment.setArguments(bundle);
        host(fragment);
        return fragment;
    }

    private static RecyclerView list(BaseFragment<?, ?> fragment) {
        return fragment.getView().findViewById(R.id.recyclerView);
    }

    private static int rows(BaseFragment<?, ?> fragment) {
        return list(fragment).getAdapter().getItemCount();
    }

    /**
     * Returns the status text only while that view is visible and null otherwise, so callers can
     * wait for it to become non-null.
     */
    private static String status(BaseFragment<?, ?> fragment) {
        TextView message = fragment.getView().findViewById(R.id.status_message);
        return message.getVisibility() == View.VISIBLE ? message.getText().toString() : null;
    }

    @Test
    public void questionTabPagesByTenAndRefreshesOnQuestionPosts() {
        CourseQuestionFragment fragment = tab(new CourseQuestionFragment(), 1);
        // The first page holds 10 rows and the second load adds 3, giving 13. A third load finds
        // nothing: the no-more-data toast appears and the count stays unchanged.
        waitFor(() -> rows(fragment) == 10);
        fragment.onLoadMore(fragment.getBinding().smartRefreshLayout);
        waitFor(() -> rows(fragment) == 13);
        fragment.onLoadMore(fragment.getBinding().smartRefreshLayout);
        waitFor(() -> fragment.getString(R.string.no_more_data).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(13, rows(fragment));

        // Copies an existing thread row so the inserted one has every field, then changes only its
        // title.
        JsonObject thread = server.table("threads").get(1).getAsJsonObject().deepCopy();
        thread.addProperty("title", "Fresh question");
        server.insert("threads", thread);
        EventBus.getDefault().post(new MessageEvent<>("discussion", 56));
        // This event names the discussion type, so the question list must keep its 13 rows. The
        // wait's condition already holds, and it runs before the count is checked.
        waitFor(() -> true);
        assertEquals(13, rows(fragment));
        EventBus.getDefault().post(new MessageEvent<>("question", 56));
        // The question event resets the list to a fresh first page of 10, and the inserted thread
        // becomes the second row.
        waitFor(() -> rows(fragment) == 10);
        TextView second = list(fragment).getChildAt(1).findViewById(R.id.tvTitle);
        assertEquals("Fresh question", second.getText().toString());
    }

    @Test
    public void topicTabListsDiscussionsOrShowsTheEmptyView() {
        CourseTopicFragment topics = tab(new CourseTopicFragment(), 1);
        CourseTopicFragment none = tab(new CourseTopicFragment(), 2);
        // Course 1 has three discussions and course 2 has none, so the second tab ends on the
        // empty-data status text.
        waitFor(() -> rows(topics) == 3 && status(none) != null);
        assertEquals(none.getString(R.string.empty_data), status(none));
    }

    @Test
    public void reviewTabPagesReloadsOnEvent63AndShowsErrors() {
        CourseReviewFragment fragment = tab(new CourseReviewFragment(), 1);
        waitFor(() -> rows(fragment) == 10);
        fragment.onLoadMore(fragment.getBinding().smartRefreshLayout);
        waitFor(() -> rows(fragment) == 12);
        // With the server stopped, the reload triggered by event type 63 fails and the tab shows
        // the request-failure status text.
        server.stop();
        EventBus.getDefault().post(new MessageEvent<>(63));
        waitFor(() -> status(fragment) != null);
        assertEquals(fragment.getString(R.string.request_fail_text), status(fragment));
    }

    @Test
    public void noteTabShowsPlainTextAndLikedState() {
        // The student is logged in so the like state can be read. Row 0 is the newest note and row
        // 2 the oldest.
        login("student", "secret1");
        CourseNoteFragment fragment = tab(new CourseNoteFragment(), 1);
        waitFor(() -> rows(fragment) == 3);
        View newest = list(fragment).getChildAt(0);
        View first = list(fragment).getChildAt(2);
        assertEquals("Lesson 1: Getting started", ((TextView) first.findViewById(R.id.tvTitle)).getText().toString());
        // The expected content runs two sentences together with no space between them.
        assertEquals("Export with File > Export.Keep the defaults.", ((TextView) first.findViewById(R.id.tvContent)).getText().toString());
        assertTrue(((TextView) first.findViewById(R.id.tvTime)).getText().toString().startsWith("2024-03-0"));
        assertEquals("2", ((TextView) first.findViewById(R.id.tvLike)).getText().toString());
        // The selected state of tvLike marks a liked note: the oldest note is liked and the newest
        // is not.
        assertTrue(first.findViewById(R.id.tvLike).isSelected());
        assertFalse(newest.findViewById(R.id.tvLike).isSelected());
    }
}
