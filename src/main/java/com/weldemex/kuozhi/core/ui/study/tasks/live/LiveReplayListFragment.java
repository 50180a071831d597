/*
 * Lists replay names in a white RecyclerView built in code, one bound row per name from the
 * fragment arguments. newInstance keeps the click listener in a field. createArguments builds the
 * bundle that must be set as the fragment's arguments before the view is created, because
 * onCreateView reads it with requireArguments.
 */
package com.weldemex.kuozhi.core.ui.study.tasks.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.databinding.ItemReplayListBinding;
import com.weldemex.kuozhi.core.ui.widget.recycler.BaseBindingQuickAdapter;

import java.util.ArrayList;

/**
 * The replays of a live task, one row each; a tap goes to the listener with the row's position.
 */
public class LiveReplayListFragment extends Fragment {
    private static final String KEY_REPLAYS = "replays";

    /**
     * Held only in a field, not in the arguments. A fragment recreated through its no-argument
     * constructor comes back without it, and the adapter then gets null.
     */
    private OnItemClickListener mListener;

    public static LiveReplayListFragment newInstance(OnItemClickListener listener) {
        LiveReplayListFragment fragment = new LiveReplayListFragment();
        fragment.mListener = listener;
        return fragment;
    }

    /** @param replays the replay names, in the order of the rows */
    public static Bundle createArguments(ArrayList<String> replays) {
        Bundle bundle = new Bundle();
        // The same key is read back in onCreateView, so the row order follows the list's order.
        bundle.putStringArrayList(KEY_REPLAYS, replays);
        return bundle;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No layout file; the list itself is the fragment's whole view.
        RecyclerView list = new RecyclerView(requireContext());
        list.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white));
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        // requireArguments throws IllegalStateException when no arguments were set.
        BaseBindingQuickAdapter<String, ItemReplayListBinding> adapter =
                new BaseBindingQuickAdapter<String, ItemReplayListBinding>(requireArguments().getStringArrayList(KEY_REPLAYS)) {
                    @Override
                    protected void convert(@NonNull BaseBindingHolder<ItemReplayListBinding> holder, String name) {
                        holder.getViewBinding().tvName.setText(name);
                    }
                };
        // The position handed to the listener is the row's index in the name list.
        adapter.setOnItemClickListener(mListener);
        list.setAdapter(adapter);
        return list;
    }
}
