package com.weldemex.kuozhi.core.module.user.service;

import com.weldemex.kuozhi.core.bean.Member;
import com.weldemex.kuozhi.core.bean.user.User;

import rx.Observable;

public interface IUserService {

    /**
     * Logs in, then saves the token and the user in settings.
     */
    Observable<User> login(String account, String password);

    /**
     * The logged-in user saved in settings, or null.
     */
    User getUserInfo();

    /**
     * Reloads the logged-in user from the server and saves it in settings.
     */
    Observable<User> syncUserInfo();

    /**
     * The logged-in user's membership of the course.
     */
    Observable<Member> getCourseMember(int courseId);
}
