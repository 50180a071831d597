/*
 * Tracks one live replay download: its task id, total and downloaded counts, and a status code.
 */
package com.weldemex.kuozhi.core.bean.study.download;

import java.io.Serializable;

import lombok.Data;

@Data
public class LiveReplayTask implements Serializable {
    private int taskId;
    private int totalNum;
    private int downNum;
    private int status;
}
