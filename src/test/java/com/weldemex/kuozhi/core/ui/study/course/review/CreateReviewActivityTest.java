/*
 * Drives CreateReviewActivity under Robolectric with extra "id" set to 1. A logged-in student
 * picks the third star, types a text and submits. The activity then finishes and shows the success
 * toast, a MessageEvent of type 63 reaches the subscribed test, and a new row with rating 3
 * appears in the server's reviews table. Without a login, the submit shows the failure toast and
 * the screen stays open. The test object registers itself on EventBus, so posted event types
 * collect in events.
 */
package com.weldemex.kuozhi.core.ui.study.course.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.ServerTest;
import com.weldemex.kuozhi.core.bean.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class CreateReviewActivityTest extends ServerTest {

    /**
     * Filled by onMessage only while this test object is registered on EventBus.
     */
    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onMessage(MessageEvent event) {
        events.add(event.getType());
    }

    /**
     * Runs the activity through setup (create, start, resume) before returning it.
     */
    private CreateReviewActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateReviewActivity.class).putExtra("id", 1);
        return Robolectric.buildActivity(CreateReviewActivity.class, intent).setup().get();
    }

    @Test
    public void thirdStarAndTextPublishAReviewOfThree() {
        login("student", "secret1");
        EventBus.getDefault().register(this);
        CreateReviewActivity activity = open();
        // The row count before submitting is the index where the new review is expected, so the
        // table must grow by appending.
        int before = server.table("reviews").size();

        // Clicking child 2, the third star, should colour stars 0 to 2 and leave stars 3 and 4
        // uncoloured; the loop checks all five.
        activity.getBinding().layoutStar.getChildAt(2).performClick();
        int on = activity.getColor(R.color.secondary2_color);
        for (int i = 0; i < 5; i++) {
            TextView star = (TextView) activity.getBinding().layoutStar.getChildAt(i);
            assertEquals(i <= 2, star.getCurrentTextColor() == on);
        }
        activity.getBinding().etReview.setText("Good pace");
        activity.getBinding().tvSure.performClick();
        waitFor(activity::isFinishing);

        // Unregistered before the assertions, so a failed assertion does not leave this object
        // subscribed for later tests.
        EventBus.getDefault().unregister(this);
        assertEquals(activity.getString(R.string.label_review_success), ShadowToast.getTextOfLatestToast());
        assertTrue(events.contains(63));
        JsonObject review = server.table("reviews").get(before).getAsJsonObject();
        assertEquals(3, review.get("rating").getAsInt());
        assertEquals("Good pace", review.get("content").getAsString());
    }

    @Test
    public void refusedReviewKeepsTheScreen() {
        CreateReviewActivity activity = open();
        activity.getBinding().layoutStar.getChildAt(4).performClick();
        activity.getBinding().etReview.setText("No login");
        activity.getBinding().tvSure.performClick();
        // Waits for any toast, because on failure the activity does not finish and there is
        // nothing else to wait for.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(activity.getString(R.string.label_review_field), ShadowToast.getTextOfLatestToast());
        // There is no login in this test, so the server refuses the review and the activity stays.
        assertFalse(activity.isFinishing());
    }
}
