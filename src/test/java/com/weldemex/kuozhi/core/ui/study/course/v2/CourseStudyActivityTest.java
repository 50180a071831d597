/*
 * Exercises CourseStudyActivity against the ServerTest fixture. Helpers open a course by id and
 * wait until the loading skeleton is gone, read tab titles, view texts and the catalogue's task
 * titles, click list rows once they exist, and return the latest showing AlertDialog. The tests
 * cover what members, visitors, expired members and users without VIP see, how ugc settings remove
 * tabs, and how MessageEvent types posted on EventBus change the back-to-study bar and the status
 * view. They also cover chapter switching and progress, locked and playable tasks, the assistant
 * prompt, and the removal of the accelerometer listener on tablets. Many tests change server rows
 * before login and open, so the activity loads the changed data on its first request.
 */
package com.weldemex.kuozhi.core.ui.study.course.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.ui.study.course.CourseTaskFinishListener;
import com.weldemex.kuozhi.core.ServerTest;
import com.weldemex.kuozhi.core.bean.event.MessageEvent;
import com.weldemex.kuozhi.core.bean.study.common.TaskLearnControl;
import com.weldemex.kuozhi.core.bean.study.task.CourseItemBean;
import com.weldemex.kuozhi.core.ui.study.course.v2.catalogue.CourseCatalogueFragment;
import com.weldemex.kuozhi.core.ui.study.courseset.CourseSetActivity;
import com.weldemex.kuozhi.core.ui.study.task.catalog.adapter.CourseTaskGammaAdapter;
import com.weldemex.kuozhi.core.ui.study.tasks.video.IVideoPlayerFragment;
import com.weldemex.kuozhi.core.ui.user.login.LoginActivity;
import com.weldemex.kuozhi.core.ui.widget.ESStudyStatusView;
import com.weldemex.kuozhi.core.ui.widget.dialog.AssistantDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class CourseStudyActivityTest extends ServerTest {

    /**
     * Returns only after viewSkeleton is GONE, so the first load has finished; data that fills in
     * later still needs its own wait in the test.
     */
    private CourseStudyActivity open(int courseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseStudyActivity.class).putExtra("courseId", courseId);
        CourseStudyActivity activity = Robolectric.buildActivity(CourseStudyActivity.class, intent).setup().get();
        waitFor(() -> activity.findViewById(R.id.viewSkeleton).getVisibility() == View.GONE);
        return activity;
    }

    /**
     * Collects the tab titles in their order, so comparing with a list checks both which tabs
     * exist and their order.
     */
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

    /** Waits for the catalogue to load, then clicks the row at position of the list with the given id. */
    private static void click(CourseStudyActivity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // The catalogue must have loaded first, because the chapter list and the task list are
        // both filled from it.
        waitFor(() -> !taskTitles(activity).isEmpty());
        waitFor(() -> list.getAdapter().getItemCount() > position);
        // Scrolling lays the row out, so that a view holder exists for the position before it is
        // clicked.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Called with a condition that is already met, so its only effect is whatever waitFor
        // itself does once, after the click.
        waitFor(() -> true);
    }

    /** Empty while the loading skeleton still stands in for the catalogue. */
    private static List<String> taskTitles(CourseStudyActivity activity) {
        // A null adapter fails the instanceof test as well, so both the skeleton's adapter and no
        // adapter yield an empty list.
        RecyclerView.Adapter<?> shown = ((RecyclerView) activity.findViewById(R.id.rv_tasks)).getAdapter();
        List<String> titles = new ArrayList<>();
        if (!(shown instanceof CourseTaskGammaAdapter)) {
            return titles;
        }
        CourseTaskGammaAdapter adapter = (CourseTaskGammaAdapter) shown;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            CourseItemBean item = adapter.getItem(i);
            // Rows whose task is null fall back to the item's own title, so those rows appear in
            // the list too.
            titles.add(item.task != null ? item.task.title : item.title);
        }
        return titles;
    }

    private static AlertDialog latestAlert() {
        // Requires isShowing as well, so a dialog that was already dismissed is never returned as
        // the latest.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        // android.R.id.message is the TextView in which a platform AlertDialog shows its message.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void memberSeesCourseTabsAndNextTask() {
        // The login comes before open, so the activity's first load is already a member's view.
        login("student", "secret1");
        CourseStudyActivity activity = open(1);
        // The next-task title is filled after the skeleton hides, so it is waited for separately.
        waitFor(() -> text(activity, R.id.tvLatestTaskTitle).length() > 0);

        assertEquals("Course A", text(activity, R.id.tvTitle));
        assertEquals(List.of("Catalogue", "Questions", "Topics", "Notes", "Reviews"), tabs(activity));
        assertEquals("Welcome slides", text(activity, R.id.tvLatestTaskTitle));
        assertEquals("Continue learning", text(activity, R.id.tv_immediate_learn));
    }

    @Test
    public void ugcSettingsOffLeaveOnlyTheCatalogue() {
        for (String part : new String[]{"thread", "review", "note"}) {
            // Writes enable 0 into the thread, review and note parts of ugc_settings row 1 before
            // the activity loads, which leaves only the Catalogue tab.
            server.require("ugc_settings", 1).getAsJsonObject(part).addProperty("enable", 0);
        }
        login("student", "secret1");
        CourseStudyActivity activity = open(1);

        assertEquals(List.of("Catalogue"), tabs(activity));
    }

    @Test
    public void visitorIsOfferedTheTrialTaskAndAskedToLogInForOthers() {
        // No login here, so the visitor gets "Welcome video" and "Try it free", where a member
        // gets "Welcome slides" and "Continue learning".
        CourseStudyActivity activity = open(1);
        waitFor(() -> text(activity, R.id.tvLatestTaskTitle).length() > 0);
        assertEquals("Welcome video", text(activity, R.id.tvLatestTaskTitle));
        assertEquals("Try it free", text(activity, R.id.tv_immediate_learn));

        // A visitor may not learn row 3, so a login prompt appears; its positive button starts
        // LoginActivity.
        click(activity, R.id.rv_tasks, 3);
        AlertDialog dialog = latestAlert();
        assertEquals("Log in to learn this course", message(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peekNextStartedActivity does not consume the intent, so the getNextStartedActivity call
        // below still finds it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Logging in on the fixture alone does not change the open screen; the MessageEvent of
        // type 3 is what the activity reacts to.
        login("student", "secret1");
        // postSticky delivers to current subscribers and also keeps the event for subscribers that
        // register later.
        EventBus.getDefault().postSticky(new MessageEvent<>(3));
        // the catalogue reloads as a member's: progress and the next task on the cover
        waitFor(() -> text(activity, R.id.tvFinishProgress).equals("Finished 1 / 8"));
        waitFor(() -> text(activity, R.id.tvLatestTaskTitle).equals("Welcome slides"));
        assertEquals("Continue learning", text(activity, R.id.tv_immediate_learn));
    }

    @Test
    public void expiredMemberExitsTheCourse() {
        login("student", "secret1");
        // Opening course 2 shows the expired dialog; after its positive button the activity
        // finishes, and course_members is expected to hold one row.
        CourseStudyActivity activity = open(2);
        AlertDialog dialog = latestAlert();
        assertEquals("Your membership of this course has expired", message(dialog));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
        assertEquals(1, server.table("course_members").size());
    }

    @Test
    public void vipCourseWithoutVipNamesTheLevelAndExits() {
        // A deadline of "0" gets past the expiry dialog, so the next check, the VIP level, decides
        // the dialog.
        server.require("course_members", 2).addProperty("deadline", "0");
        login("student", "secret1");
        CourseStudyActivity activity = open(2);
        AlertDialog dialog = latestAlert();
        assertEquals("This course is for Gold members; you are not one", message(dialog));

        // The negative button also exits the activity here.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(activity::isFinishing);
        assertEquals(1, server.table("course_members").size());
    }

    @Test
    public void expiredCourseAndExpiredVipShowTheirDialogs() {
        // A past expiryDate on course 2 makes the course-period dialog appear first.
        server.require("courses", 2).addProperty("expiryDate", "2020-01-01T00:00:00+00:00");
        login("student", "secret1");
        open(2);
        AlertDialog dialog = latestAlert();
        assertEquals("The course's learning period is over", message(dialog));
        // Dismissed so that the second activity's dialog becomes the latest showing one.
        dialog.dismiss();

        // Course expiry and membership deadline go back to "0", and user 1 gets a vip object with
        // a past deadline, so only the VIP expiry is left to report.
        server.require("courses", 2).addProperty("expiryDate", "0");
        server.require("course_members", 2).addProperty("deadline", "0");
        JsonObject vip = new JsonObject();
        vip.addProperty("deadline", "2020-01-01T00:00:00+00:00");
        server.require("users", 1).add("vip", vip);
        // A second activity is opened while the first is still alive, and the dialog is read from
        // the new one.
        open(2);
        assertEquals("Your VIP membership has expired", message(latestAlert()));
    }

    @Test
    public void backToStudyBarAndDeniedLearning() {
        login("student", "secret1");
        CourseStudyActivity activity = open(1);
        View backStudy = activity.findViewById(R.id.ll_back_study);

        // a VIP join reloads the course; a member has no access dialog to close
        ShadowLog.reset();
        EventBus.getDefault().post(new MessageEvent<>(17));
        assertTrue(ShadowLog.getLogsForTag("EventBus").stream().noneMatch(log -> log.msg.startsWith("Could not dispatch")));

        // Type 34 shows ll_back_study and type 35 hides it; each is asserted straight after its
        // post, with no wait.
        EventBus.getDefault().post(new MessageEvent<>(34));
        assertEquals(View.VISIBLE, backStudy.getVisibility());
        EventBus.getDefault().post(new MessageEvent<>(35));
        assertEquals(View.GONE, backStudy.getVisibility());

        // A TaskLearnControl with deny reason kick_previous, posted as type 52, is expected to add
        // a visible ESStudyStatusView as the last child of the content view.
        TaskLearnControl control = new TaskLearnControl();
        control.setDenyReason(TaskLearnControl.DenyReason.kick_previous);
        EventBus.getDefault().post(new MessageEvent<>(control, 52));
        ViewGroup content = activity.findViewById(android.R.id.content);
        View status = content.getChildAt(content.getChildCount() - 1);
        assertTrue(status instanceof ESStudyStatusView);
        assertEquals(View.VISIBLE, status.getVisibility());
    }

    @Test
    public void catalogueShowsChaptersProgressAndSwitchesChapter() {
        // a second learner who has finished task 1 too
        server.insert("course_members", new JsonParser().parse("{courseId: 1, userId: 2, deadline: '0'}").getAsJsonObject());
        server.insert("task_results", new JsonParser().parse("{userId: 2, courseId: 1, taskId: 1, status: 'finish'}").getAsJsonObject());
        login("student", "secret1");
        CourseStudyActivity activity = open(1);
        // The progress text and the task titles are filled separately, so both are waited for.
        waitFor(() -> text(activity, R.id.tvFinishProgress).length() > 0 && taskTitles(activity).size() > 0);
        CourseTaskGammaAdapter adapter = (CourseTaskGammaAdapter) ((RecyclerView) activity.findViewById(R.id.rv_tasks)).getAdapter();
        // Row 1 ("Welcome video") is the task the student has already finished.
        assertTrue(adapter.getItem(1).task.isFinished());

        assertEquals(View.VISIBLE, activity.findViewById(R.id.rv_header).getVisibility());
        assertEquals(List.of("First steps", "Welcome video", "Welcome slides", "Listening practice", "Reading", "Notes to read", "Guest video"), taskTitles(activity));
        // 1 of 8 tasks is 12.5%, shown as "13%"; the second learner's finished task does not
        // change the count, so only the logged-in user's results count.
        assertEquals("13%", text(activity, R.id.tvProgress));
        assertEquals("Finished 1 / 8", text(activity, R.id.tvFinishProgress));
        assertEquals("Valid until: forever", text(activity, R.id.tvExpiryDate));

        // Clicking chapter 1 in rv_header replaces the task list with that chapter's four rows.
        click(activity, R.id.rv_header, 1);
        waitFor(() -> taskTitles(activity).size() == 4);
        assertEquals(List.of("Sessions", "Live: questions and answers", "Live: next week", "Summary video"), taskTitles(activity));

        // the next task is located in the chapter on display: back to study stays in it
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CourseCatalogueFragment) {
                ((CourseCatalogueFragment) fragment).finishTask(adapter.getItem(3).task);
            }
        }
        // After type 36, the list still holds four rows, so the chapter on display is kept.
        EventBus.getDefault().post(new MessageEvent<>(36));
        settle();
        assertEquals(4, taskTitles(activity).size());
    }

    @Test
    public void lockedTaskToastsAndOpenTaskIsLearned() {
        login("student", "secret1");
        CourseStudyActivity activity = open(1);
        // Chapter 1 is chosen first; its row 2 is locked and only shows a toast, while row 3
        // starts a video.
        click(activity, R.id.rv_header, 1);
        click(activity, R.id.rv_tasks, 2);
        assertEquals("This task is locked", ShadowToast.getTextOfLatestToast());

        click(activity, R.id.rv_tasks, 3);
        // not on Wi-Fi (Robolectric's network is mobile): the player mode dialog comes first
        AlertDialog mode = latestAlert();
        assertEquals(activity.getString(R.string.player_mode_message), message(mode));
        mode.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.task_container) instanceof IVideoPlayerFragment);
        // Starting the task creates task_results row 2 with status "start".
        assertNotNull(server.find("task_results", 2));
        assertEquals("start", server.find("task_results", 2).get("status").getAsString());

        // the finish button's listener: the playing task is finished on the server
        ((CourseTaskFinishListener) activity.getSupportFragmentManager().findFragmentById(R.id.task_container)).doFinish();
        waitFor(() -> server.find("task_results", 2).get("status").getAsString().equals("finish"));
    }

    @Test
    public void assistantPromptOpensOncePerCourse() {
        login("student", "secret1");
        // The first open shows an AssistantDialog; the activity is finished right away.
        open(1).finish();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first instanceof AssistantDialog);

        open(1);
        // No new dialog became the latest on the second open, so the prompt is shown once per
        // course.
        assertSame(first, ShadowDialog.getLatestDialog());
    }

    @Test
    public void courseInfoOpensTheCourseSetCatalogue() {
        login("student", "secret1");
        CourseStudyActivity activity = open(1);
        activity.findViewById(R.id.rlCourseInfo).performClick();
        // Robolectric does not launch started activities by itself, so the intent is used to build
        // CourseSetActivity directly.
        Intent intent = shadowOf(activity).getNextStartedActivity();

        CourseSetActivity courseSet = Robolectric.buildActivity(CourseSetActivity.class, intent).setup().get();
        waitFor(() -> courseSet.findViewById(R.id.tvCourseName) != null);
        assertEquals("Course A", ((TextView) courseSet.findViewById(R.id.tvCourseName)).getText().toString());
    }

    @Test
    public void startLearningThenFinishRefreshesButtonAndCatalogue() {
        // Removing the first task_results row leaves the student with nothing finished, which
        // gives "Finished 0 / 8" and "Start learning".
        server.table("task_results").remove(0);
        login("student", "secret1");
        CourseStudyActivity activity = open(1);
        // the layout's own button text is "Start learning" too, so the title is waited for
        waitFor(() -> text(activity, R.id.tvLatestTaskTitle).equals("Welcome video"));
        assertEquals("Start learning", text(activity, R.id.tv_immediate_learn));
        waitFor(() -> text(activity, R.id.tvFinishProgress).equals("Finished 0 / 8"));

        activity.findViewById(R.id.tv_immediate_learn).performClick();
        // The player-mode dialog comes before the video starts.
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.task_container) instanceof IVideoPlayerFragment);
        assertEquals("Finish", text(activity, R.id.tvFinishTask));

        activity.findViewById(R.id.tvFinishTask).performClick();
        // Finishing changes the button to "Learned", raises progress to 1 of 8 and marks row 1
        // finished in the catalogue.
        waitFor(() -> text(activity, R.id.tvFinishTask).equals("Learned"));
        waitFor(() -> text(activity, R.id.tvFinishProgress).equals("Finished 1 / 8"));
        CourseTaskGammaAdapter adapter = (CourseTaskGammaAdapter) ((RecyclerView) activity.findViewById(R.id.rv_tasks)).getAdapter();
        waitFor(() -> adapter.getItem(1).task.isFinished());
    }

    @Test
    public void scrollingTheLearningTaskAwayShowsBackToStudy() {
        login("student", "secret1");
        CourseStudyActivity activity = open(1);
        RecyclerView list = activity.findViewById(R.id.rv_tasks);
        View backStudy = activity.findViewById(R.id.ll_back_study);
        waitFor(() -> text(activity, R.id.tvLatestTaskTitle).length() > 0);
        assertEquals(View.GONE, backStudy.getVisibility());

        // Scrolling to the last row moves the task being learned out of view; settle lets the
        // smooth scroll run so the bar can appear.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        assertEquals(View.VISIBLE, backStudy.getVisibility());

        // Clicking the bar scrolls back to the task and hides the bar again.
        backStudy.performClick();
        settle();
        assertEquals(View.GONE, backStudy.getVisibility());
    }

    @Test
    public void aTabletStopsFollowingTheTiltWhenTheScreenCloses() {
        // The xlarge qualifier gives a tablet configuration, and the accelerometer is added so the
        // activity has a sensor to listen to.
        RuntimeEnvironment.setQualifiers("xlarge");
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        login("student", "secret1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseStudyActivity.class).putExtra("courseId", 1);
        ActivityController<CourseStudyActivity> screen = Robolectric.buildActivity(CourseStudyActivity.class, intent).setup();
        // One listener while the screen is open, and none after pause, stop and destroy.
        assertEquals(1, shadowOf(sensors).getListeners().size());

        screen.pause().stop().destroy();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    private static void settle() {
        // Runs the main looper's tasks due within 3 seconds of simulated time, long enough for
        // scroll animations and posted work.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
    }
}
