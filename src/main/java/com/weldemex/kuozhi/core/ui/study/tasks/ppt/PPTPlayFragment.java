/* PLACEHOLDER (discard at merge): smallest compiling form for branch player, from its callers. */
package com.weldemex.kuozhi.core.ui.study.tasks.ppt;

import androidx.fragment.app.Fragment;

public class PPTPlayFragment extends Fragment {
}
