package com.weldemex.kuozhi.core.bean.study.task;

import java.io.Serializable;

/**
 * The user's result on a task; status is "start" or "finish".
 */
public class TaskResult implements Serializable {
    public String status;
}
