package com.weldemex.kuozhi.core.ui.study.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.weldemex.kuozhi.core.R;

/**
 * The goods (sales) page of a course or classroom; here it shows which goods and specs it was
 * opened for.
 */
public class GoodsActivity extends AppCompatActivity {

    public static void launch(Context context, int goodsId, int specsId) {
        context.startActivity(new Intent(context, GoodsActivity.class).putExtra("goodsId", goodsId).putExtra("specsId", specsId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setId(R.id.tvLaunchInfo);
        text.setText(getString(R.string.goods_info, getIntent().getIntExtra("goodsId", 0), getIntent().getIntExtra("specsId", 0)));
        setContentView(text);
    }
}
