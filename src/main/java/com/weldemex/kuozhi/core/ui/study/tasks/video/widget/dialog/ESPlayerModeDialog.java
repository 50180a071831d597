/* PLACEHOLDER (discard at merge): smallest compiling form for branch player, from its callers. */
package com.weldemex.kuozhi.core.ui.study.tasks.video.widget.dialog;

import androidx.fragment.app.DialogFragment;

public class ESPlayerModeDialog extends DialogFragment {

    public interface OnClickListener {
        void onClick(DialogFragment dialog);
    }

    public static ESPlayerModeDialog newInstance() {
        return new ESPlayerModeDialog();
    }

    public ESPlayerModeDialog setVideoClickListener(OnClickListener listener) { return this; }
    public ESPlayerModeDialog setAudioClickListener(OnClickListener listener) { return this; }
    public ESPlayerModeDialog setCancelClickListener(OnClickListener listener) { return this; }
}
