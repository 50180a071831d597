package com.weldemex.kuozhi.core.ui.study.tasks.homework.common;

import com.weldemex.kuozhi.core.bean.event.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Named only by ESEventBusIndex, outside this slice: it holds the handlers its index entry lists.
 */
public class HWQuestionFragment {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPictureMessage(MessageEvent event) {
    }
}
