/*
 * Publish form for Q&A threads. newInstance stores the target id under "targetId", the key the
 * base fragment reads.
 */
package com.weldemex.kuozhi.core.ui.study.course.v2.thread.publish;

import android.os.Bundle;

public class PublishQuestionFragment extends AbstractPublishThreadFragment {

    public static PublishQuestionFragment newInstance(int targetId) {
        PublishQuestionFragment fragment = new PublishQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("targetId", targetId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getType() {
        return "question";
    }
}
