/*
 * Offers three choices in an AlertDialog: the caller sets listeners for video, audio and cancel,
 * then shows it, and each button calls its listener with this dialog. The setters return the
 * dialog, so they chain after newInstance.
 */
package com.weldemex.kuozhi.core.ui.study.tasks.video.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.weldemex.kuozhi.core.R;

/**
 * Asked before playing a video off Wi-Fi when mobile data is not allowed: play the video, play
 * its sound only, or cancel.
 */
public class ESPlayerModeDialog extends DialogFragment {

    public interface OnClickListener {
        /**
         * Receives the dialog whose button was tapped.
         */
        void onClick(DialogFragment dialog);
    }

    private OnClickListener mVideoListener;
    private OnClickListener mAudioListener;
    private OnClickListener mCancelListener;

    public static ESPlayerModeDialog newInstance() {
        return new ESPlayerModeDialog();
    }

    /**
     * Only stores the listener; it is read when a button is tapped, so it can be set before or
     * after the dialog is built.
     */
    public ESPlayerModeDialog setVideoClickListener(OnClickListener listener) {
        mVideoListener = listener;
        return this;
    }

    public ESPlayerModeDialog setAudioClickListener(OnClickListener listener) {
        mAudioListener = listener;
        return this;
    }

    public ESPlayerModeDialog setCancelClickListener(OnClickListener listener) {
        mCancelListener = listener;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.player_mode_message)
                .setPositiveButton(R.string.player_mode_video, (d, which) -> click(mVideoListener))
                .setNeutralButton(R.string.player_mode_audio, (d, which) -> click(mAudioListener))
                .setNegativeButton(R.string.views_cancel, (d, which) -> click(mCancelListener))
                .create();
    }

    /**
     * An unset listener is skipped, so its button only closes the dialog, as AlertDialog buttons
     * dismiss on tap.
     */
    private void click(OnClickListener listener) {
        if (listener != null) {
            listener.onClick(this);
        }
    }
}
