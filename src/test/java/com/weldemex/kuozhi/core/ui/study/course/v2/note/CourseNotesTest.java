/*
 * Hosts the note detail fragment as the logged-in student and checks that it shows the note's
 * lesson title, its author, the note label and the note body wrapped in the web view's HTML page,
 * with the reply input hidden.
 */
package com.weldemex.kuozhi.core.ui.study.course.v2.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.ServerTest;
import com.weldemex.kuozhi.core.ui.study.course.v2.note.detail.CourseNoteDetailFragment;

import org.junit.Test;

public class CourseNotesTest extends ServerTest {

    @Test
    public void detailShowsTheNoteInTheTemplate() {
        login("student", "secret1");
        CourseNoteDetailFragment fragment = CourseNoteDetailFragment.newInstance();
        // Arguments go on before host() so they are present when the fragment starts loading.
        fragment.setArguments(CourseNoteDetailFragment.createArguments(1, 2));
        host(fragment);
        waitFor(() -> fragment.getBinding().tvThreadTitle.length() > 0);

        assertEquals("Lesson 2: Charts", fragment.getBinding().tvThreadTitle.getText().toString());
        assertEquals("teacher", fragment.getBinding().tvName.getText().toString());
        assertEquals(fragment.getString(R.string.label_note), fragment.getBinding().tvTitle.getText().toString());
        assertEquals(View.GONE, fragment.getBinding().etReplay.getVisibility());
        // The body is matched inside the full page handed to the web view, since it is placed
        // between body tags there.
        String page = shadowOf(fragment.getBinding().webView).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("<body><p>The chart shows <i>weekly</i> totals.</p></body>"));
    }
}
