/* PLACEHOLDER (discard at merge): smallest compiling form for branch player, from its callers. */
package com.weldemex.kuozhi.core.ui.study.course.question.marker;

import androidx.fragment.app.DialogFragment;

import com.weldemex.kuozhi.core.bean.study.task.QuestionMarker;

import java.util.List;

public class QuestionMarkerRecordDialog extends DialogFragment {

    public interface DialogListener {
        void onDismiss(QuestionMarkerRecordDialog dialog);
    }

    public static QuestionMarkerRecordDialog newInstance() {
        return new QuestionMarkerRecordDialog();
    }

    public QuestionMarkerRecordDialog setDialogListener(DialogListener listener) { return this; }
    public void setQuestionMarkers(List<QuestionMarker> questionMarkers) { }
}
