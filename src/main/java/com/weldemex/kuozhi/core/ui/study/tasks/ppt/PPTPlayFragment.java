package com.weldemex.kuozhi.core.ui.study.tasks.ppt;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.weldemex.kuozhi.commonlib.utils.GlideApp;
import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.databinding.PptLessonLayoutBinding;
import com.weldemex.kuozhi.core.ui.base.IBasePresenter;
import com.weldemex.kuozhi.core.ui.base.standard.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A PPT task: its slides (image URLs from the arguments), one page each, and "title (n/total)" in
 * the toolbar.
 */
public class PPTPlayFragment extends BaseFragment<PptLessonLayoutBinding, IBasePresenter> {
    public static final String KEY_TITLE = "title";
    public static final String KEY_SLIDES = "slides";

    private String mTitle;
    private List<String> mSlides;

    public static Bundle createArguments(String title, ArrayList<String> slides) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putStringArrayList(KEY_SLIDES, slides);
        return bundle;
    }

    @Override
    protected void initArgumentsData() {
        mTitle = getString(KEY_TITLE);
        mSlides = requireArguments().getStringArrayList(KEY_SLIDES);
    }

    @Override
    protected void initView(View view) {
        getBinding().includeToolBarView.ivBack.setOnClickListener(v -> onBackPressed());
        ViewPager pager = new ViewPager(requireContext());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mSlides.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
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
        showPage(0);
    }

    private void showPage(int position) {
        getBinding().includeToolBarView.tvTitle.setText(getString(R.string.player_ppt_page, mTitle, position + 1, mSlides.size()));
    }
}
