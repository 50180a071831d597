package com.weldemex.kuozhi.core.ui.study.errorbook.detail.fragment;

import com.weldemex.kuozhi.core.bean.event.ErrorBookFilterChooseEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Named only by ESEventBusIndex, outside this slice: it holds the handlers its index entry lists.
 */
public class CourseFilterChooseFragment {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(ErrorBookFilterChooseEvent event) {
    }
}
