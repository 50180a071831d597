package com.weldemex.kuozhi.core.module.study.assessment.dao.api;

import com.google.gson.JsonObject;
import com.weldemex.itemcard.bean.ItemQuestionFavorite;
import com.weldemex.kuozhi.core.util.http.HttpUtils;

import java.util.List;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

import rx.Observable;

public interface AssessmentAPI {

    @GET("api/me/question_favorites")
    Observable<List<ItemQuestionFavorite>> getQuestionFavorites(@Header(HttpUtils.TOKEN_HEADER) String token);

    /**
     * Answers {"result": true} when the favorite was removed, false when the user has no such
     * favorite.
     */
    @DELETE("api/me/question_favorites/{id}")
    Observable<JsonObject> cancelQuestionFavorite(@Path("id") int id, @Header(HttpUtils.TOKEN_HEADER) String token);
}
