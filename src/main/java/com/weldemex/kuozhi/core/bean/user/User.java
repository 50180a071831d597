/*
 * Serializable user record: id, nickname and three avatar sizes; Lombok @Data adds accessors and
 * equality.
 */
package com.weldemex.kuozhi.core.bean.user;

import java.io.Serializable;

import lombok.Data;

@Data
public class User implements Serializable {
    public int id;
    public String nickname;
    public String smallAvatar;
    public String mediumAvatar;
    public String largeAvatar;
}
