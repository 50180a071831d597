package com.weldemex.kuozhi.core.bean.study.task;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * A question that pops up at a given second of a video: its stem and choices. response holds the
 * user's answer and is empty until answered.
 */
@Data
public class QuestionMarker implements Serializable {
    private int id;
    private int second;
    private String stem;
    private List<String> choices;
    private List<String> response;

    public boolean isQuestionResponse() {
        return response != null && !response.isEmpty();
    }

    /**
     * True for an unanswered marker whose second contains the position, given in milliseconds.
     */
    public boolean isPlayQuestionMarkerByMediaPosition(int position) {
        return !isQuestionResponse() && position / 1000 == second;
    }

    /**
     * Seeking is allowed once every marker is answered, or when there are none.
     */
    public static boolean getIsVideoSeekEnableByQuestionMarker(List<QuestionMarker> markers) {
        if (markers != null) {
            for (QuestionMarker marker : markers) {
                if (!marker.isQuestionResponse()) {
                    return false;
                }
            }
        }
        return true;
    }
}
