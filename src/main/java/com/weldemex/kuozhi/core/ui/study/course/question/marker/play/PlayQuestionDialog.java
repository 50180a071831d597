/* PLACEHOLDER (discard at merge): smallest compiling form for branch player, from its callers. */
package com.weldemex.kuozhi.core.ui.study.course.question.marker.play;

import androidx.fragment.app.DialogFragment;

import com.weldemex.itemcard.bean.ItemReport;
import com.weldemex.kuozhi.core.bean.study.task.CourseTaskBean;
import com.weldemex.kuozhi.core.bean.study.task.MarkerItemResponse;
import com.weldemex.kuozhi.core.bean.study.task.QuestionMarker;

public class PlayQuestionDialog extends DialogFragment {

    public interface PlayQuestionListener {
        void confirmQuestionAnswer(PlayQuestionDialog dialog, CourseTaskBean courseTask, MarkerItemResponse markerItemResponse);

        void dismissDialog(PlayQuestionDialog dialog);
    }

    public static PlayQuestionDialog newInstance() {
        return new PlayQuestionDialog();
    }

    public PlayQuestionDialog setPlayQuestionListener(PlayQuestionListener listener) { return this; }
    public void setCourseTask(CourseTaskBean courseTask) { }
    public void setQuestionMarker(QuestionMarker questionMarker) { }
    public void setQuestionMarkerReport(ItemReport report) { }
}
