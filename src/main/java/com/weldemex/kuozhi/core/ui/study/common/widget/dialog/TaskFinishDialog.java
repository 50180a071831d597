/*
 * Shows a modal alert saying a task is finished. newInstance packs the task event, task and course
 * project into the fragment's arguments, and onCreateDialog builds the alert from the task alone.
 */
package com.weldemex.kuozhi.core.ui.study.common.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.bean.study.common.TaskEvent;
import com.weldemex.kuozhi.core.bean.study.course.CourseProject;
import com.weldemex.kuozhi.core.bean.study.task.CourseTaskBean;

/**
 * Tells the user the task is finished.
 */
public class TaskFinishDialog extends DialogFragment {

    /**
     * The values go into arguments so the fragment manager can recreate the dialog with them; the
     * keys must match the ones onCreateDialog reads.
     */
    public static TaskFinishDialog newInstance(TaskEvent taskEvent, CourseTaskBean task, CourseProject courseProject) {
        TaskFinishDialog dialog = new TaskFinishDialog();
        Bundle args = new Bundle();
        args.putSerializable("task_event", taskEvent);
        args.putSerializable("task", task);
        args.putSerializable("course_project", courseProject);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Uses the class's simple name as the fragment tag.
     */
    public void show(FragmentManager manager) {
        show(manager, TaskFinishDialog.class.getSimpleName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Throws when the fragment was made without newInstance, or when the task is null, since
        // its title is read.
        CourseTaskBean task = (CourseTaskBean) requireArguments().getSerializable("task");
        // The button has no listener, so a press only dismisses the alert.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.task_finish_title)
                .setMessage(task.title)
                .setPositiveButton(R.string.access_known, null)
                .create();
    }
}
