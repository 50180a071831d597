/*
 * Shows the user's item-bank question favorites in a list built in code. onCreate makes a vertical
 * RecyclerView with an ItemBankFavoriteAdapter the whole content, then asks AssessmentServiceImpl
 * for the favorites using the stored API token. Each list the request emits replaces the adapter's
 * items. The subscriber is registered in mSubscriptions, and onDestroy clears that set so no
 * result reaches the adapter after the activity is gone.
 */
package com.weldemex.kuozhi.core.ui.study.courseset.favorite.itembank;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldemex.itemcard.bean.ItemQuestionFavorite;
import com.weldemex.kuozhi.core.module.study.assessment.service.AssessmentServiceImpl;
import com.weldemex.kuozhi.core.module.user.dao.helper.ApiTokenUtils;
import com.weldemex.kuozhi.core.util.http.BaseSubscriber;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * The logged-in user's item-bank question favorites, newest first, in one list.
 */
public class ItemBankFavoriteActivity extends AppCompatActivity {

    /**
     * Holds the favorites request's subscription so onDestroy can cancel it.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        ItemBankFavoriteAdapter adapter = new ItemBankFavoriteAdapter(this);
        list.setAdapter(adapter);
        setContentView(list);
        new AssessmentServiceImpl().getQuestionFavorites(ApiTokenUtils.getToken())
                .subscribe(new BaseSubscriber<List<ItemQuestionFavorite>>(mSubscriptions, true) {
                    @Override
                    public void onNext(List<ItemQuestionFavorite> favorites) {
                        // Clearing before adding makes a second emission replace the rows instead
                        // of appending duplicates.
                        adapter.clear();
                        adapter.addItems(favorites);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        mSubscriptions.clear();
        super.onDestroy();
    }
}
