/*
 * Forwards both favorite calls to an AssessmentAPI obtained from HttpUtils.createApi on each call,
 * composing each response with RxUtils.switch2Main.
 */
package com.weldemex.kuozhi.core.module.study.assessment.service;

import com.google.gson.JsonObject;
import com.weldemex.itemcard.bean.ItemQuestionFavorite;
import com.weldemex.kuozhi.core.module.study.assessment.dao.api.AssessmentAPI;
import com.weldemex.kuozhi.core.util.RxUtils;
import com.weldemex.kuozhi.core.util.http.HttpUtils;

import java.util.List;

import rx.Observable;

public class AssessmentServiceImpl implements IAssessmentService {

    private AssessmentAPI api() {
        return HttpUtils.createApi(AssessmentAPI.class);
    }

    @Override
    public Observable<List<ItemQuestionFavorite>> getQuestionFavorites(String token) {
        return api().getQuestionFavorites(token).compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<JsonObject> cancelQuestionFavorite(ItemQuestionFavorite favorite, String token) {
        // Only the favorite's id goes to the server; a null favorite throws NullPointerException
        // here, before any request.
        return api().cancelQuestionFavorite(favorite.getId(), token).compose(RxUtils.switch2Main());
    }
}
