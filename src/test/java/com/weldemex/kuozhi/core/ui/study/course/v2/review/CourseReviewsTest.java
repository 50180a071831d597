/*
 * Tests course reviews at two levels. The first is CourseReviewPresenter, driven by a hand-made
 * view that records each page and counts errors. The second is PublishReviewFragment, hosted as
 * the student. Only the publish test subscribes this class to the default EventBus, recording each
 * event's type in events so it can wait for type 63. The server's reviews table is read before and
 * after publishing: rejected input must leave its size unchanged, and an accepted review must
 * appear at the old size index.
 */
package com.weldemex.kuozhi.core.ui.study.course.v2.review;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.ServerTest;
import com.weldemex.kuozhi.core.bean.event.MessageEvent;
import com.weldemex.kuozhi.core.bean.study.course.CourseProject;
import com.weldemex.kuozhi.core.bean.study.review.Review;
import com.weldemex.kuozhi.core.ui.study.course.v2.review.publish.PublishReviewFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class CourseReviewsTest extends ServerTest {

    /**
     * Event types received while this class is registered. They are read only after the publish
     * test unregisters.
     */
    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onMessage(MessageEvent event) {
        events.add(event.getType());
    }

    @Test
    public void presenterPagesReviewsNewestFirstAndShowsErrors() {
        List<List<Review>> pages = new ArrayList<>();
        // A one-element array, because the anonymous view can only capture effectively final
        // locals but still needs to increment the count.
        int[] errors = {0};
        CourseProject project = new CourseProject();
        project.id = 1;
        CourseReviewPresenter presenter = new CourseReviewPresenter(project);
        presenter.attachView(new CourseReviewContract.View() {
            public void getRatesSuc(List<Review> reviews) { pages.add(reviews); }
            public void showLoadingDialog() { }
            public void dismissLoadingDialog() { }
            public void showErrorStatusView() { errors[0]++; }
            public void showToast(String message) { }
            public void close() { }
        });
        // Offsets 0 and 10 fetch a first page of 10 and the remaining 2 reviews. The third call,
        // made after the server stops, reaches showErrorStatusView exactly once.
        presenter.getRates(0);
        waitFor(() -> pages.size() == 1);
        presenter.getRates(10);
        waitFor(() -> pages.size() == 2);
        server.stop();
        presenter.getRates(0);
        waitFor(() -> errors[0] == 1);

        assertEquals(10, pages.get(0).size());
        // Reviews come newest first, which fixes which rows on each page hold the contents checked
        // here.
        assertEquals("Would recommend", pages.get(0).get(0).content);
        assertEquals(2, pages.get(1).size());
        assertEquals("Clear and useful", pages.get(1).get(1).content);
    }

    @Test
    public void publishReviewNeedsStarsAndTextThenStoresIt() {
        login("student", "secret1");
        EventBus.getDefault().register(this);
        PublishReviewFragment fragment = PublishReviewFragment.newInstance(1);
        AppCompatActivity activity = host(fragment);
        int reviews = server.table("reviews").size();
        String tips = activity.getString(R.string.item_bank_exercise_review_empty_tips);

        // Text without stars, and then stars without text, each produce the same empty-tips toast
        // and add no review row.
        fragment.getBinding().etContent.setText("Nice course");
        fragment.getBinding().tvPublish.performClick();
        assertEquals(tips, ShadowToast.getTextOfLatestToast());
        fragment.getBinding().etContent.setText("");
        fragment.getBinding().reviewStar.setRating(4);
        // Cleared so the second check cannot pass on the toast left by the first click.
        ShadowToast.reset();
        fragment.getBinding().tvPublish.performClick();
        assertEquals(tips, ShadowToast.getTextOfLatestToast());
        assertEquals(reviews, server.table("reviews").size());

        fragment.getBinding().etContent.setText("Nice course");
        fragment.getBinding().tvPublish.performClick();
        // Type 63 is the event the review tab reloads on. Waiting for it means the publish request
        // has completed.
        waitFor(() -> events.contains(63));
        EventBus.getDefault().unregister(this);
        // Runs queued fragment transactions before the back stack is counted.
        activity.getSupportFragmentManager().executePendingTransactions();

        assertEquals(activity.getString(R.string.label_review_success), ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        // The new review is appended at the old row count, so indexing with that count picks it
        // out.
        JsonObject review = server.table("reviews").get(reviews).getAsJsonObject();
        assertEquals(4, review.get("rating").getAsInt());
        assertEquals("Nice course", review.get("content").getAsString());
        assertEquals("student", review.getAsJsonObject("user").get("nickname").getAsString());
    }
}
