/* PLACEHOLDER (discard at merge): smallest compiling form for branch cache, from its callers. */
package com.weldemex.kuozhi.core.ui.study.download.v2;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

public class CourseCacheManagerActivity extends AppCompatActivity {
    public static void toActivity(Context context, int courseId, boolean fromMine) {
        context.startActivity(new Intent(context, CourseCacheManagerActivity.class).putExtra("courseId", courseId));
    }
}
