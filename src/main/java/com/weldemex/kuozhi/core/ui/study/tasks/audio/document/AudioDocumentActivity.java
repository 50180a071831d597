/*
 * Opens a page for an audio task's text document. The task, the course project and the remaining
 * learning time go in as intent extras. onCreate shows only the task title in a single text view.
 */
package com.weldemex.kuozhi.core.ui.study.tasks.audio.document;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.bean.study.course.CourseProject;
import com.weldemex.kuozhi.core.bean.study.task.CourseTaskBean;

/**
 * The text document of an audio task; here it shows which task it was opened for.
 */
public class AudioDocumentActivity extends AppCompatActivity {

    public static void launch(Context context, CourseTaskBean task, CourseProject courseProject) {
        // Defaults the remaining time to -1, meaning no limit.
        launch(context, task, courseProject, -1);
    }

    /** remainTime: learning seconds left, or -1 when unlimited. */
    public static void launch(Context context, CourseTaskBean task, CourseProject courseProject, int remainTime) {
        // The task is read back with getSerializableExtra under the same "task" key, so the two
        // keys must match.
        context.startActivity(new Intent(context, AudioDocumentActivity.class).putExtra("task", task)
                .putExtra("course_project", courseProject).putExtra("remainTime", remainTime));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setId(R.id.tvLaunchInfo);
        // A start without the "task" extra gives null here, and reading its title then throws.
        text.setText(((CourseTaskBean) getIntent().getSerializableExtra("task")).title);
        setContentView(text);
    }
}
