/*
 * Maps an access code from the server to the string resource of its message. The match is exact
 * and case-sensitive, and any unmatched code gives access_unknown.
 */
package com.weldemex.kuozhi.core.ui.study.course.helper;

import com.weldemex.kuozhi.core.R;

/**
 * The message shown for each access code of a course or a membership.
 */
public class AccessCodeHelper {

    public static int getErrorResId(String code) {
        // A switch on a null String throws NullPointerException, so null becomes "", which matches
        // no case and falls to the default.
        switch (code == null ? "" : code) {
            case "user.not_login":
                return R.string.access_user_not_login;
            case "course.expired":
                return R.string.access_course_expired;
            case "course.closed":
                return R.string.access_course_closed;
            case "course.not_buyable":
                return R.string.access_course_not_buyable;
            case "course.buy_expired":
                return R.string.access_course_buy_expired;
            case "course.reach_max_student_num":
                return R.string.access_course_reach_max_student_num;
            case "member.expired":
                return R.string.access_member_expired;
            case "vip.member_expired":
                return R.string.access_vip_member_expired;
            case "vip.not_member":
                return R.string.access_vip_not_member;
            case "vip.level_low":
                return R.string.access_vip_level_low;
            case "vip.level_not_exist":
                return R.string.access_vip_level_not_exist;
            case "vip.vip_right_not_exist":
                return R.string.access_vip_right_not_exist;
            // For example, "Course.expired" or "course.expired " (trailing space) both land here.
            default:
                return R.string.access_unknown;
        }
    }
}
