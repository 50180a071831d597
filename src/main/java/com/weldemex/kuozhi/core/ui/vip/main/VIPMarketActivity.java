/*
 * Opens with a VIP level id in the intent extras and shows it in a single TextView built in code.
 */
package com.weldemex.kuozhi.core.ui.vip.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.weldemex.kuozhi.core.R;

/**
 * The VIP market; here it shows which VIP level it was opened for.
 */
public class VIPMarketActivity extends AppCompatActivity {

    public static void launch(Context context, int vipLevelId) {
        context.startActivity(new Intent(context, VIPMarketActivity.class).putExtra("vipLevelId", vipLevelId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // The id lets this text be found by R.id.tvLaunchInfo.
        text.setId(R.id.tvLaunchInfo);
        // Without a "vipLevelId" extra the level shown is 0.
        text.setText(getString(R.string.vip_market_info, getIntent().getIntExtra("vipLevelId", 0)));
        setContentView(text);
    }
}
