/* PLACEHOLDER (discard at merge): smallest compiling form for branch threads, from its callers. */
package com.weldemex.kuozhi.core.ui.study.course.v2.note;

import androidx.fragment.app.Fragment;

public class CourseNoteFragment extends Fragment {
}
