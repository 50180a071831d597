/*
 * Started through launch with set id, course id and tab extras. onCreate builds a bare
 * FrameLayout, fetches the set's courses, keeps them for getCourseProjects and shows the catalogue
 * fragment at the requested course's position. The fragment receives only that index.
 * Subscriptions are cleared on destroy so that pending requests stop.
 */
package com.weldemex.kuozhi.core.ui.study.courseset;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.bean.event.MessageEvent;
import com.weldemex.kuozhi.core.bean.study.course.CourseProject;
import com.weldemex.kuozhi.core.module.study.course.service.CourseServiceImpl;
import com.weldemex.kuozhi.core.module.user.dao.helper.ApiTokenUtils;
import com.weldemex.kuozhi.core.ui.study.course.v2.catalogue.CourseCatalogueFragment;
import com.weldemex.kuozhi.core.util.http.SimpleSubscriber;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * A course set: loads its courses (plans) and shows the catalogue of the chosen one.
 */
public class CourseSetActivity extends AppCompatActivity {

    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * Starts empty, so callers before the load get an empty list.
     */
    private List<CourseProject> mCourseProjects = new ArrayList<>();

    /** tab: the page to open on, e.g. "learn". */
    public static void launch(Context context, int courseSetId, int courseId, String tab) {
        context.startActivity(new Intent(context, CourseSetActivity.class).putExtra("courseSetId", courseSetId)
                .putExtra("courseId", courseId).putExtra("tab", tab));
    }

    public List<CourseProject> getCourseProjects() {
        return mCourseProjects;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The id lets the fragment transaction target this container.
        container.setId(R.id.flCourseSetContainer);
        setContentView(container);
        // A missing extra gives 0.
        int courseId = getIntent().getIntExtra("courseId", 0);
        new CourseServiceImpl().getCourseProjects(getIntent().getIntExtra("courseSetId", 0), ApiTokenUtils.getToken())
                .subscribe(new SimpleSubscriber<List<CourseProject>>(mSubscriptions, true) {
                    @Override
                    public void onSuccess(List<CourseProject> projects) {
                        mCourseProjects = projects;
                        // Defaults to the first course. The loop has no break, so the last match
                        // wins; for example, ids [5, 7, 5] with courseId 5 give index 2. With no
                        // match, the index stays 0.
                        int index = 0;
                        for (int i = 0; i < projects.size(); i++) {
                            if (projects.get(i).id == courseId) {
                                index = i;
                            }
                        }
                        // An empty set shows nothing and leaves the container blank.
                        if (!projects.isEmpty()) {
                            showCatalogue(index);
                        }
                    }
                });
    }

    private void showCatalogue(int index) {
        CourseCatalogueFragment fragment = new CourseCatalogueFragment();
        Bundle args = new Bundle();
        args.putInt("course_index", index);
        fragment.setArguments(args);
        // The result may arrive after the state was saved, when a plain commit would throw.
        // replace swaps out any catalogue already shown.
        getSupportFragmentManager().beginTransaction().replace(R.id.flCourseSetContainer, fragment).commitAllowingStateLoss();
    }

    /** Named by the event index; no sticky message concerns this page. */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceiveStickyMessage(MessageEvent event) {
    }

    @Override
    protected void onDestroy() {
        // Cancels pending requests before the activity is torn down.
        mSubscriptions.clear();
        super.onDestroy();
    }
}
