/*
 * Publish form for topic threads. newInstance stores the target id under "targetId", the key the
 * base fragment reads.
 */
package com.weldemex.kuozhi.core.ui.study.course.v2.thread.publish;

import android.os.Bundle;

public class PublishTopicFragment extends AbstractPublishThreadFragment {

    public static PublishTopicFragment newInstance(int targetId) {
        PublishTopicFragment fragment = new PublishTopicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("targetId", targetId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getType() {
        return "discussion";
    }
}
