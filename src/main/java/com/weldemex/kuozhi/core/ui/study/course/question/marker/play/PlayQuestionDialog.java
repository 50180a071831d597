/*
 * Shows a marker's stem with its time and one radio button per choice, behind a single button that
 * works in two phases. First, Submit turns the checked choice into a MarkerItemResponse holding
 * its zero-based index and hands it to the listener. Once setQuestionMarkerReport accepts a
 * report, showReport writes right or wrong, disables the choices and relabels the button, and a
 * later tap asks the listener to dismiss. setQuestionMarker, and setCourseTask, must come before
 * the dialog is shown, since onCreateDialog reads the marker. The dialog cannot be cancelled by
 * back or outside taps, so the user leaves it through the button.
 */
package com.weldemex.kuozhi.core.ui.study.course.question.marker.play;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.weldemex.itemcard.bean.ItemReport;
import com.weldemex.kuozhi.commonlib.utils.ToastUtils;
import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.bean.study.task.CourseTaskBean;
import com.weldemex.kuozhi.core.bean.study.task.MarkerItemResponse;
import com.weldemex.kuozhi.core.bean.study.task.QuestionMarker;
import com.weldemex.kuozhi.core.ui.cloud.player.view.CloudSeekChangeBarView;

import java.util.Collections;
import java.util.List;

/**
 * The question of a marker the video stopped at. Submit hands the chosen choice (its index) to
 * the listener, which answers on the server and brings back the report; the report is shown, the
 * marker counts as answered, and the button then closes through the listener.
 */
public class PlayQuestionDialog extends DialogFragment {

    public interface PlayQuestionListener {
        void confirmQuestionAnswer(PlayQuestionDialog dialog, CourseTaskBean courseTask, MarkerItemResponse markerItemResponse);

        void dismissDialog(PlayQuestionDialog dialog);
    }

    private PlayQuestionListener mListener;
    private CourseTaskBean mCourseTask;
    private QuestionMarker mQuestionMarker;
    private MarkerItemResponse mResponse;
    private ItemReport mReport;
    private RadioGroup mChoices;
    private TextView mResult;

    public static PlayQuestionDialog newInstance() {
        return new PlayQuestionDialog();
    }

    public PlayQuestionDialog setPlayQuestionListener(PlayQuestionListener listener) {
        mListener = listener;
        return this;
    }

    public void setCourseTask(CourseTaskBean courseTask) {
        mCourseTask = courseTask;
    }

    /**
     * A new marker clears the previous response and report, so a reused dialog starts again in the
     * Submit phase.
     */
    public void setQuestionMarker(QuestionMarker questionMarker) {
        mQuestionMarker = questionMarker;
        mResponse = null;
        mReport = null;
    }

    public void setQuestionMarkerReport(ItemReport report) {
        // A report is ignored until a submission made a response since the last setQuestionMarker,
        // so it cannot mark the marker without an answer.
        if (mResponse == null) {
            return;
        }
        mReport = report;
        // The submitted response is stored on the marker. showReport does nothing until the dialog
        // exists; the show listener applies the report later.
        mQuestionMarker.setResponse(mResponse.getResponse());
        showReport();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Blocks back and outside-touch cancelling.
        setCancelable(false);
        int padding = getResources().getDimensionPixelSize(R.dimen.views_padding);
        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, 0);
        TextView stem = new TextView(requireContext());
        stem.setText(getString(R.string.player_question_stem,
                CloudSeekChangeBarView.formatTime(mQuestionMarker.getSecond() * 1000L), mQuestionMarker.getStem()));
        content.addView(stem);
        mChoices = new RadioGroup(requireContext());
        mChoices.setId(R.id.player_question_choices);
        // A null choice list gives an empty group, so every Submit tap shows the "choose" toast.
        List<String> choices = mQuestionMarker.getChoices() == null ? Collections.emptyList() : mQuestionMarker.getChoices();
        for (int i = 0; i < choices.size(); i++) {
            RadioButton choice = new RadioButton(requireContext());
            // Ids start at 1 because -1 is RadioGroup's "nothing checked" value. Choice i gets id
            // i+1, and onButtonClick subtracts 1 again; for example, the third choice has id 3 and
            // is sent as "2".
            choice.setId(i + 1);
            choice.setText(choices.get(i));
            mChoices.addView(choice);
        }
        content.addView(mChoices);
        mResult = new TextView(requireContext());
        mResult.setId(R.id.player_question_result);
        content.addView(mResult);
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setView(content)
                .setPositiveButton(R.string.player_question_submit, null)
                .create();
        // The positive button only exists after show, so its click handler is swapped here.
        // Calling showReport here also applies a report that arrived before the dialog was
        // visible.
        dialog.setOnShowListener(d -> {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> onButtonClick());
            showReport();
        });
        return dialog;
    }

    private void onButtonClick() {
        // With a report present, the button reads Continue and only asks the listener to close.
        if (mReport != null) {
            mListener.dismissDialog(this);
            return;
        }
        int checked = mChoices.getCheckedRadioButtonId();
        if (checked == -1) {
            ToastUtils.showShort(R.string.player_question_choose);
            return;
        }
        mResponse = new MarkerItemResponse();
        mResponse.setQuestionMarkerId(mQuestionMarker.getId());
        // The answer is sent as a one-element list holding the zero-based choice index as text.
        mResponse.setResponse(Collections.singletonList(String.valueOf(checked - 1)));
        mListener.confirmQuestionAnswer(this, mCourseTask, mResponse);
    }

    private void showReport() {
        AlertDialog dialog = (AlertDialog) getDialog();
        // Without a dialog or a report there is nothing to show yet.
        if (dialog == null || mReport == null) {
            return;
        }
        // Only the status "right" counts as correct; any other value, null included, shows the
        // wrong message.
        mResult.setText("right".equals(mReport.getStatus()) ? R.string.player_question_right : R.string.player_question_wrong);
        for (int i = 0; i < mChoices.getChildCount(); i++) {
            mChoices.getChildAt(i).setEnabled(false);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setText(R.string.player_question_continue);
    }
}
