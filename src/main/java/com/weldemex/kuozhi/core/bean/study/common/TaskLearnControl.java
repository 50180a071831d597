package com.weldemex.kuozhi.core.bean.study.common;

import lombok.Data;

/**
 * Whether the user may keep learning now; when not, denyReason tells why.
 */
@Data
public class TaskLearnControl {
    private boolean allowLearn;
    private DenyReason denyReason;

    /**
     * kick_previous: the same account started learning elsewhere. Unknown reasons read as null.
     */
    public enum DenyReason {
        kick_previous
    }
}
