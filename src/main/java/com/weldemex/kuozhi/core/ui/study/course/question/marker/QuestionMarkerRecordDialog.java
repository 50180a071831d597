/*
 * Shows a read-only list of question markers, one row per marker, built from the marker's second
 * and an answered or unanswered label. The markers must be set through setQuestionMarkers before
 * the dialog is created, because onCreateDialog reads the list directly. When the dialog goes away
 * for any reason, the listener, if one is set, gets the dialog back.
 */
package com.weldemex.kuozhi.core.ui.study.course.question.marker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.bean.study.task.QuestionMarker;
import com.weldemex.kuozhi.core.ui.cloud.player.view.CloudSeekChangeBarView;

import java.util.List;

/**
 * The video's question markers: the second of each and whether it is answered. Closing it tells
 * the listener.
 */
public class QuestionMarkerRecordDialog extends DialogFragment {

    public interface DialogListener {
        void onDismiss(QuestionMarkerRecordDialog dialog);
    }

    /**
     * Optional; the dismissal callback is skipped while this is null.
     */
    private DialogListener mListener;
    private List<QuestionMarker> mQuestionMarkers;

    public static QuestionMarkerRecordDialog newInstance() {
        return new QuestionMarkerRecordDialog();
    }

    public QuestionMarkerRecordDialog setDialogListener(DialogListener listener) {
        mListener = listener;
        return this;
    }

    public void setQuestionMarkers(List<QuestionMarker> questionMarkers) {
        mQuestionMarkers = questionMarkers;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The list must be non-null here. An empty list gives a dialog with its title and close
        // button but no rows.
        String[] rows = new String[mQuestionMarkers.size()];
        for (int i = 0; i < rows.length; i++) {
            QuestionMarker marker = mQuestionMarkers.get(i);
            // The second is scaled by 1000L before formatting. Using long arithmetic means a large
            // second cannot overflow int; for example, 90 becomes 90000.
            rows[i] = getString(R.string.player_marker_row, CloudSeekChangeBarView.formatTime(marker.getSecond() * 1000L),
                    getString(marker.isQuestionResponse() ? R.string.player_marker_answered : R.string.player_marker_unanswered));
        }
        // The item listener is null, so tapping a row does nothing. The close button's null
        // listener leaves AlertDialog's default behaviour in place, which dismisses the dialog.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.player_marker_records)
                .setItems(rows, null)
                .setPositiveButton(R.string.player_marker_close, null)
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Super runs first, so the fragment finishes its own dismissal before the listener hears
        // of it.
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.onDismiss(this);
        }
    }
}
