/* PLACEHOLDER (discard at merge): smallest compiling form for branch player, from its callers. */
package com.weldemex.kuozhi.core.ui.study.tasks.live;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;

public class LiveReplayListFragment extends Fragment {

    public static LiveReplayListFragment newInstance(OnItemClickListener listener) {
        return new LiveReplayListFragment();
    }

    public static Bundle createArguments(ArrayList<String> replays) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("replays", replays);
        return bundle;
    }
}
