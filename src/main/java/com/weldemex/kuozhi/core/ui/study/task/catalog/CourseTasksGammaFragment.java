package com.weldemex.kuozhi.core.ui.study.task.catalog;

import androidx.fragment.app.Fragment;

import com.weldemex.kuozhi.core.bean.event.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The older catalogue page, named by the pager adapter (which gives it the task items) and by the
 * event index; the study screen shows CourseCatalogueFragment instead.
 */
public class CourseTasksGammaFragment extends Fragment {

    @Subscribe(sticky = true)
    public void onReceiveMessage(MessageEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishTask(MessageEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackStudy(MessageEvent event) {
    }
}
