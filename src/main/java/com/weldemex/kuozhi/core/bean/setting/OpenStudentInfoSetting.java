/*
 * Holds a string switch defaulting to "1"; isEnabled is true only for exactly "1".
 */
package com.weldemex.kuozhi.core.bean.setting;

import com.blankj.utilcode.util.StringUtils;

import lombok.Data;

@Data
public class OpenStudentInfoSetting {
    private String enable = "1";

    public boolean isEnabled() {
        return StringUtils.equals("1", enable);
    }
}
