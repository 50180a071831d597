/*
 * Checks the item bank favorites screen for the logged-in user: its rows with title, source and
 * collection time, opening a favorite, and cancelling one. open() builds the activity, takes the
 * RecyclerView as the content view's first child, and waits until position 0 has view type 1 and
 * the wanted number of rows are attached. View type 0 is the empty placeholder row. cancel()
 * clears toasts, clicks a row's cancel button and waits for a toast, so each cancel's outcome is
 * read from that toast.
 */
package com.weldemex.kuozhi.core.ui.study.courseset.favorite.itembank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class ItemBankFavoriteActivityTest extends ServerTest {

    private Activity activity;
    private RecyclerView list;

    private void open(String account, String password, int rows) {
        login(account, password);
        activity = Robolectric.buildActivity(ItemBankFavoriteActivity.class).setup().get();
        // The list is the root of the content view, found by position because it has no id to look
        // up.
        list = (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> list.getAdapter().getItemViewType(0) == 1 && list.getChildCount() == rows);
    }

    /**
     * Works only for positions with an attached view holder; otherwise
     * findViewHolderForAdapterPosition returns null and this throws.
     */
    private View row(int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private String text(int position, int id) {
        return ((TextView) row(position, id)).getText().toString().trim();
    }

    private void cancel(int position) {
        ShadowToast.reset();
        row(position, R.id.btn_item_cancel).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void favoritesShowOpenAndCancel() {
        // The student has three favorites, drawn from a homework, an exercise and an assessment.
        open("student", "secret1", 3);
        assertEquals("Water boils at ____ degrees Celsius at sea level.", text(0, R.id.tv_title));
        assertEquals("From the homework《Week 2 homework》", text(0, R.id.tv_from));
        assertEquals("From the exercise《Solar system drill》", text(1, R.id.tv_from));
        assertEquals("Which gas do plants take in?", text(2, R.id.tv_title));
        assertEquals("From the assessment《Biology unit test》", text(2, R.id.tv_from));
        assertTrue(text(2, R.id.tv_time).startsWith("Collected on 2024-03-05"));

        View main = row(0, R.id.rl_main);
        // Two quick clicks start only one screen. After 800 ms of idle main-looper time, a further
        // click starts it again.
        main.performClick();
        main.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ItemBankQuestionFavoriteActivity.class.getName(), opened.getComponent().getClassName());
        // The favorite's item id travels as a string extra.
        assertEquals("102", opened.getStringExtra("itemId"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        main.performClick();
        assertEquals("102", shadowOf(activity).getNextStartedActivity().getStringExtra("itemId"));

        // Cancelling row 1 deletes favorite 3 on the server and removes the row, so the former row
        // 2 moves up to position 1.
        cancel(1);
        assertEquals(activity.getString(R.string.allredy_cancel_favorite), ShadowToast.getTextOfLatestToast());
        assertNull(server.find("question_favorites", 3));
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("From the assessment《Biology unit test》", text(1, R.id.tv_from));

        // Deleting favorite 1 on the server first makes the next cancel fail: the fail toast shows
        // and both rows stay.
        server.table("question_favorites").remove(server.find("question_favorites", 1));
        cancel(1);
        assertEquals(activity.getString(R.string.cancel_favorite_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void cancellingTheLastFavoriteLeavesTheEmptyRow() {
        // The teacher has exactly one favorite.
        open("teacher", "secret2", 1);
        // the placeholder takes the row's place, so no row is reported removed
        boolean[] removed = {false};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                removed[0] = true;
            }
        });
        cancel(0);
        // Position 0 switches to view type 0, the empty placeholder, while one child stays
        // attached.
        waitFor(() -> list.getAdapter().getItemViewType(0) == 0 && list.getChildCount() == 1);
        assertEquals(activity.getString(R.string.item_bank_empty), text(0, R.id.tv_empty_text));
        assertNull(server.find("question_favorites", 4));
        assertFalse(removed[0]);
    }
}
