package com.weldemex.kuozhi.core.bean.study.common;

import com.weldemex.kuozhi.core.bean.study.task.TaskResult;

import java.io.Serializable;

/**
 * The server's answer to a task event such as "finish", with the task's new result.
 */
public class TaskEvent implements Serializable {
    public String event;
    public TaskResult result;
}
