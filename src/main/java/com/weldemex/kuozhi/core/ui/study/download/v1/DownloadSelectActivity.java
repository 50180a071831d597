/*
 * Shows a single TextView naming the course the page was opened for. launch puts the course id and
 * a serializable CourseProject in the intent. onCreate prints the project's displayed title, or
 * the numeric id when no project was passed (0 if the id is absent too).
 */
package com.weldemex.kuozhi.core.ui.study.download.v1;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.bean.event.MessageEvent;
import com.weldemex.kuozhi.core.bean.study.course.CourseProject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The older download page; here it shows which course it was opened for.
 */
public class DownloadSelectActivity extends AppCompatActivity {

    /**
     * These extra keys must match the ones onCreate reads back.
     */
    public static void launch(Context context, int courseId, CourseProject courseProject) {
        context.startActivity(new Intent(context, DownloadSelectActivity.class).putExtra("courseId", courseId)
                .putExtra("course_project", courseProject));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // Gives the text a fixed resource id so it can be looked up by that id.
        text.setId(R.id.tvLaunchInfo);
        CourseProject courseProject = (CourseProject) getIntent().getSerializableExtra("course_project");
        text.setText(courseProject != null ? courseProject.displayedTitle : String.valueOf(getIntent().getIntExtra("courseId", 0)));
        setContentView(text);
    }

    /** Named by the event index; downloads are not listed on this page. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadStatus(MessageEvent event) {
    }
}
