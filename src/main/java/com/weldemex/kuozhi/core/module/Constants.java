package com.weldemex.kuozhi.core.module;

import com.bumptech.glide.request.RequestOptions;
import com.weldemex.kuozhi.core.R;

public class Constants {

    /** Course covers: a grey block while loading or when the image fails. */
    public static final RequestOptions IMAGE_COURSE_OPTION = new RequestOptions()
            .placeholder(R.color.views_player_bg).error(R.color.views_player_bg);

    /** Avatars, cropped to a circle. */
    public static final RequestOptions IMAGE_AVATAR_OPTION = new RequestOptions().circleCrop()
            .placeholder(R.color.views_divider).error(R.color.views_divider);
}
