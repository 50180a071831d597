package com.weldemex.kuozhi.core.bean.user;

import java.io.Serializable;

public class User implements Serializable {
    public int id;
    public String nickname;
    public String title;
    public String smallAvatar;
    public String mediumAvatar;
    public String largeAvatar;
}
