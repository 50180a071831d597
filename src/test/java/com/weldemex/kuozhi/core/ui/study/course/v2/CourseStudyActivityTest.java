package com.weldemex.kuozhi.core.ui.study.course.v2;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class CourseStudyActivityTest extends ServerTest {

    private CourseStudyActivity open(int courseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseStudyActivity.class).putExtra("courseId", courseId);
        CourseStudyActivity activity = Robolectric.buildActivity(CourseStudyActivity.class, intent).setup().get();
        waitFor(() -> activity.getBinding().getRoot().findViewById(R.id.viewSkeleton).getVisibility() == View.GONE);
        return activity;
    }

    private static List<String> tabs(CourseStudyActivity activity) {
        SlidingTabLayout tabLayout = activity.findViewById(R.id.tlTask);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            titles.add(tabLayout.getTitleView(i).getText().toString());
        }
        return titles;
    }

    private static String text(CourseStudyActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void memberSeesCourseTabsAndNextTask() {
        login("student", "secret1");
        CourseStudyActivity activity = open(1);
        waitFor(() -> text(activity, R.id.tvLatestTaskTitle).length() > 0);

        assertEquals("Course A", text(activity, R.id.tvTitle));
        assertEquals(List.of("Catalogue", "Questions", "Topics"), tabs(activity));
        assertEquals("First steps", text(activity, R.id.tvLatestTaskTitle));
        assertEquals("Continue learning", text(activity, R.id.tv_immediate_learn));
    }
}
