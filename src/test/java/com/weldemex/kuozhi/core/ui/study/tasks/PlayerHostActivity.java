/*
 * Hosts a task fragment for tests: the content view is one FrameLayout carrying the task_container
 * id that tests commit into. playNext and mediaProgressUpdating calls are kept in public lists in
 * arrival order, so tests can check what the fragment reported and when.
 */
package com.weldemex.kuozhi.core.ui.study.tasks;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.bean.study.task.CourseTaskBean;
import com.weldemex.kuozhi.core.ui.study.course.IPlayEventAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Test host standing where the study screen hosts a task: a task container, and the play events.
 */
public class PlayerHostActivity extends AppCompatActivity implements IPlayEventAction {
    public final List<CourseTaskBean> playNext = new ArrayList<>();
    public final List<Integer> progress = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the window is built with this theme from the start.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.task_container);
        setContentView(container);
    }

    @Override
    public void playNext(CourseTaskBean currentTask) {
        playNext.add(currentTask);
    }

    @Override
    public void mediaProgressUpdating(int position) {
        progress.add(position);
    }
}
