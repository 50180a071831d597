/*
 * Lists cached courses handed over by the caller: toActivity packs them into the starting intent,
 * and initView reads them back and gives them to a vertical list adapter.
 */
package com.weldemex.kuozhi.core.ui.study.download.v2;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.bean.study.download.CacheListBean;
import com.weldemex.kuozhi.core.databinding.ActivityDownloadManagerBinding;
import com.weldemex.kuozhi.core.ui.base.IBasePresenter;
import com.weldemex.kuozhi.core.ui.base.standard.BaseActivity;
import com.weldemex.kuozhi.core.ui.study.download.v1.adapter.MineCacheAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The cached courses of one classroom.
 */
public class MineCourseCacheActivity extends BaseActivity<ActivityDownloadManagerBinding, IBasePresenter> {

    private static final String COURSES = "courses";

    public static void toActivity(Context context, List<CacheListBean> courses) {
        // Copying into an ArrayList lets any List go in as a Serializable extra; a null courses
        // list throws here.
        context.startActivity(new Intent(context, MineCourseCacheActivity.class).putExtra(COURSES, new ArrayList<>(courses)));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView() {
        initToolBar(R.string.label_cached_courses);
        MineCacheAdapter adapter = new MineCacheAdapter(this);
        getBinding().rvCache.setLayoutManager(new LinearLayoutManager(this));
        getBinding().rvCache.setAdapter(adapter);
        // The unchecked cast only holds for the ArrayList that toActivity stores under COURSES.
        adapter.setDataList((List<CacheListBean>) getIntent().getSerializableExtra(COURSES));
    }
}
