/* PLACEHOLDER (discard at merge): smallest compiling form for branch threads, from its callers. */
package com.weldemex.kuozhi.core.ui.study.course.v2.note.detail;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class CourseNoteDetailFragment extends Fragment {

    public static CourseNoteDetailFragment newInstance() {
        return new CourseNoteDetailFragment();
    }

    public static Bundle createArguments(int courseId, int noteId) {
        Bundle bundle = new Bundle();
        bundle.putInt("courseId", courseId);
        bundle.putInt("noteId", noteId);
        return bundle;
    }
}
