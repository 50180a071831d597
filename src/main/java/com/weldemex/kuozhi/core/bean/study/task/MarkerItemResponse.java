package com.weldemex.kuozhi.core.bean.study.task;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * The user's answer to one question marker.
 */
@Data
public class MarkerItemResponse implements Serializable {
    private int questionMarkerId;
    private List<String> response;
}
