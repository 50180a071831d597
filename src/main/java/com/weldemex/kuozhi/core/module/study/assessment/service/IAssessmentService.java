/*
 * Lists the user's question favorites and cancels one; both take the user's token and answer as
 * Observables.
 */
package com.weldemex.kuozhi.core.module.study.assessment.service;

import com.google.gson.JsonObject;
import com.weldemex.itemcard.bean.ItemQuestionFavorite;

import java.util.List;

import rx.Observable;

public interface IAssessmentService {

    Observable<List<ItemQuestionFavorite>> getQuestionFavorites(String token);

    Observable<JsonObject> cancelQuestionFavorite(ItemQuestionFavorite favorite, String token);
}
