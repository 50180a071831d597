package com.weldemex.kuozhi.core.module;

import com.bumptech.glide.request.RequestOptions;

/**
 * PLACEHOLDER (owner: branch study) with only what the thread list adapter needs to compile.
 */
public class Constants {
    public static final RequestOptions IMAGE_AVATAR_OPTION = new RequestOptions();
}
