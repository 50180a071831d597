/*
 * Stand-in for the skeleton-screen library com.ethanhua.skeleton (not served by Maven Central).
 * bind(view) covers a container with the skeleton layout; bind(recyclerView) swaps the list's
 * adapter for count copies of the skeleton row until hide() puts the real adapter back.
 */
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class Skeleton {

    public static ViewBuilder bind(View view) {
        return new ViewBuilder(view);
    }

    public static RecyclerViewBuilder bind(RecyclerView recyclerView) {
        return new RecyclerViewBuilder(recyclerView);
    }

    public static class ViewBuilder {
        private final View view;
        private int layout;

        ViewBuilder(View view) {
            this.view = view;
        }

        public ViewBuilder load(int layout) {
            this.layout = layout;
            return this;
        }

        /** Adds the skeleton layout into the bound container (a ViewGroup) and shows it. */
        public SkeletonScreen show() {
            // Adds the skeleton as a child of the bound view, which must be a ViewGroup or this
            // cast throws; the library instead swaps the bound view out of its parent and shows a
            // shimmer by default.
            ViewGroup container = (ViewGroup) view;
            View skeleton = LayoutInflater.from(view.getContext()).inflate(layout, container, false);
            SkeletonScreen screen = new SkeletonScreen() {
                @Override
                public void show() {
                    if (skeleton.getParent() == null) {
                        container.addView(skeleton);
                    }
                }

                @Override
                public void hide() {
                    container.removeView(skeleton);
                }
            };
            screen.show();
            return screen;
        }
    }

    public static class RecyclerViewBuilder {
        private final RecyclerView recyclerView;
        private RecyclerView.Adapter<?> adapter;
        private int count = 10;
        private int layout;

        RecyclerViewBuilder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        /** The real adapter, put back by hide(). */
        public RecyclerViewBuilder adapter(RecyclerView.Adapter<?> adapter) {
            this.adapter = adapter;
            return this;
        }

        public RecyclerViewBuilder count(int count) {
            this.count = count;
            return this;
        }

        public RecyclerViewBuilder load(int layout) {
            this.layout = layout;
            return this;
        }

        public SkeletonScreen show() {
            // Rows are the bare inflated layout without shimmer, whereas the library wraps each
            // row in a shimmer layout by default.
            RecyclerView.Adapter<RecyclerView.ViewHolder> skeletons = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
                    };
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                }

                @Override
                public int getItemCount() {
                    return count;
                }
            };
            SkeletonScreen screen = new SkeletonScreen() {
                @Override
                public void show() {
                    recyclerView.setAdapter(skeletons);
                }

                @Override
                public void hide() {
                    if (recyclerView.getAdapter() == skeletons) {
                        recyclerView.setAdapter(adapter);
                    }
                }
            };
            screen.show();
            return screen;
        }
    }
}
