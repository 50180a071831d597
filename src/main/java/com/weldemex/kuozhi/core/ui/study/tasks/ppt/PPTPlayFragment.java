/*
 * Shows a PPT task as a pager of slide images, one ImageView per page, and keeps the toolbar title
 * in step with the page shown. initArgumentsData must run before initView, because the adapter and
 * showPage both read mTitle and mSlides. Paging fires onPageSelected, which calls showPage to
 * rewrite the title with the new page number.
 */
package com.weldemex.kuozhi.core.ui.study.tasks.ppt;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.weldemex.kuozhi.commonlib.utils.GlideApp;
import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.bean.study.task.CourseTaskBean;
import com.weldemex.kuozhi.core.databinding.PptLessonLayoutBinding;
import com.weldemex.kuozhi.core.ui.base.IBasePresenter;
import com.weldemex.kuozhi.core.ui.base.standard.BaseFragment;

import java.util.List;

/**
 * A PPT task: its slides (image URLs: argument "images"), one page each, and "title (n/total)" in
 * the toolbar (title of argument "task").
 */
public class PPTPlayFragment extends BaseFragment<PptLessonLayoutBinding, IBasePresenter> {
    private String mTitle;
    private List<String> mSlides;

    @Override
    protected void initArgumentsData() {
        // Requires a "task" argument holding a CourseTaskBean; only its title is kept.
        mTitle = ((CourseTaskBean) getSerializable("task")).title;
        // The "images" list must be present, since getCount and showPage call size() on it.
        mSlides = requireArguments().getStringArrayList("images");
    }

    @Override
    protected void initView(View view) {
        getBinding().includeToolBarView.ivBack.setOnClickListener(v -> onBackPressed());
        // The pager is built in code and added to pptContainer below, rather than inflated from
        // the layout.
        ViewPager pager = new ViewPager(requireContext());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mSlides.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself as the page key, so a page matches
                // only its own view.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView slide = new ImageView(container.getContext());
                GlideApp.with(slide).load(mSlides.get(position)).into(slide);
                container.addView(slide);
                return slide;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes exactly the view instantiateItem added, so a page that leaves the
                // pager's range is rebuilt and its image loaded again when it comes back.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        getBinding().pptContainer.addView(pager);
        // The page listener does not fire for the first page, so the title is set here once.
        showPage(0);
    }

    private void showPage(int position) {
        // Pages are numbered from 1 for display: position 2 of 5 slides passes mTitle, 3 and 5.
        getBinding().includeToolBarView.tvTitle.setText(getString(R.string.player_ppt_page, mTitle, position + 1, mSlides.size()));
    }
}
