package com.weldemex.kuozhi.core.ui.study.courseset.favorite.itembank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.weldemex.kuozhi.core.R;

/**
 * One favorited question, named by its item id.
 */
public class ItemBankQuestionFavoriteActivity extends AppCompatActivity {

    private static final String ITEM_ID = "itemId";

    public static void launch(Context context, String itemId) {
        context.startActivity(new Intent(context, ItemBankQuestionFavoriteActivity.class).putExtra(ITEM_ID, itemId));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        // The launcher passes a numeric id as an int, so any extra type is read as text.
        title.setText(getString(R.string.item_bank_question_favorite, String.valueOf(getIntent().getExtras().get(ITEM_ID))));
        setContentView(title);
    }
}
