package com.weldemex.kuozhi.core.ui.study.tasks.testpaper;

import com.weldemex.kuozhi.core.bean.event.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Named only by ESEventBusIndex, outside this slice: it holds the handlers its index entry lists.
 */
public class QuestionTypeBaseFragment {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshTestPaperMessage(MessageEvent event) {
    }
}
