/*
 * Drives playback inside CourseStudyActivity for course 1. open builds the activity, waits until
 * the skeleton is gone and the catalogue adapter is in place, then clicks a chapter in rv_header
 * and a row in rv_tasks. learn also confirms the player-mode dialog and returns the fragment in
 * task_container. The activity field is set by open and read by the non-static helpers, so open
 * has to run first. Tests move the main looper's clock with advance to reach video ends and
 * question markers, open menu fragments through icon_more, and change server rows before opening
 * so the player loads them.
 */
package com.weldemex.kuozhi.core.ui.study.course.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.ServerTest;
import com.weldemex.kuozhi.core.bean.event.MessageEvent;
import com.weldemex.kuozhi.core.bean.study.task.CourseTaskBean;
import com.weldemex.kuozhi.core.ui.study.course.question.marker.play.PlayQuestionDialog;
import com.weldemex.kuozhi.core.ui.study.course.v2.dialog.CourseStudyMenuDialogFragment;
import com.weldemex.kuozhi.core.ui.study.course.v2.dialog.PlayerFullScreenMenuDialogFragment;
import com.weldemex.kuozhi.core.ui.study.download.v2.CourseCacheManagerActivity;
import com.weldemex.kuozhi.core.ui.study.download.v2.helper.DownloadTaskUtil;
import com.weldemex.kuozhi.core.ui.study.download.v2.helper.LessonDownloadManager;
import com.weldemex.kuozhi.core.ui.study.task.catalog.adapter.CourseTaskGammaAdapter;
import com.weldemex.kuozhi.core.ui.study.tasks.audio.IAudioPlayerFragment;
import com.weldemex.kuozhi.core.ui.study.tasks.live.LiveReplayListFragment;
import com.weldemex.kuozhi.core.ui.study.tasks.ppt.PPTPlayFragment;
import com.weldemex.kuozhi.core.ui.study.tasks.video.LessonVideoPlayerFragment;
import com.weldemex.kuozhi.core.ui.user.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class CourseStudyPlayerTest extends ServerTest {

    /**
     * Set by each open call and read by click, playing, more and visibility.
     */
    private CourseStudyActivity activity;

    /** Opens course 1 at the rows (see open), confirms the mode dialog. */
    private Fragment learn(int chapter, int row) {
        open(chapter, row);
        confirmMode();
        return playing();
    }

    /** Opens course 1 and picks the catalogue chapter and task rows. */
    private void open(int chapter, int row) {
        activity = Robolectric.buildActivity(CourseStudyActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), CourseStudyActivity.class).putExtra("courseId", 1)).setup().get();
        waitFor(() -> activity.findViewById(R.id.viewSkeleton).getVisibility() == View.GONE);
        // the catalogue's loading skeleton takes no clicks
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.rv_tasks)).getAdapter() instanceof CourseTaskGammaAdapter);
        // The chapter is clicked first, because the rows in rv_tasks depend on the chapter chosen.
        click(R.id.rv_header, chapter);
        click(R.id.rv_tasks, row);
    }

    private void click(int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // Also accepts a null adapter until the list is filled; unlike the other test's click,
        // there is no trailing wait.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void confirmMode() {
        // Presses the positive button of the latest showing AlertDialog, which for the callers is
        // the player-mode prompt.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private Fragment playing() {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.task_container) != null);
        // Returns whatever fragment is in task_container, without checking its type.
        return activity.getSupportFragmentManager().findFragmentById(R.id.task_container);
    }

    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private <T extends Fragment> T more(Class<T> menu) {
        activity.findViewById(R.id.icon_more).performClick();
        FragmentManager fm = activity.getSupportFragmentManager();
        // The menu fragment is looked up by a tag equal to its class's full name; Class.cast
        // throws if the tag holds another type.
        waitFor(() -> fm.findFragmentByTag(menu.getName()) != null);
        return menu.cast(fm.findFragmentByTag(menu.getName()));
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void fullScreenHidesTabsAndMenuAndBackLeavesIt() {
        login("student", "secret1");
        learn(1, 3);
        // After type 5 and 200 ms, the tabs and the bottom menu are gone and the more button opens
        // the full-screen menu instead of the course menu.
        EventBus.getDefault().post(new MessageEvent<>(5));
        advance(200);
        assertEquals(View.GONE, visibility(R.id.llTab));
        assertEquals(View.GONE, visibility(R.id.llBottomMenu));
        more(PlayerFullScreenMenuDialogFragment.class).dismiss();

        activity.onBackPressed();
        advance(200);
        assertEquals(View.VISIBLE, visibility(R.id.llTab));
        assertEquals(View.VISIBLE, visibility(R.id.llBottomMenu));
        assertNotNull(more(CourseStudyMenuDialogFragment.class));
    }

    @Test
    public void videoEndStartsTheNextTaskOnlyWithContinuousPlay() {
        // Task 2's category is changed and media 11 is given length 5, short enough that the 6000
        // ms advance below passes its end.
        server.require("tasks", 2).addProperty("categoryId", 12);
        server.require("media", 11).addProperty("length", 5);
        login("student", "secret1");
        LessonVideoPlayerFragment video = (LessonVideoPlayerFragment) learn(0, 1);
        waitFor(video::isPlaying);
        advance(6000);
        waitFor(() -> true);
        // Without continuous play, the video stops at its end and the same fragment stays in the
        // container.
        assertFalse(video.isPlaying());
        assertEquals(video, playing());

        more(CourseStudyMenuDialogFragment.class).getBinding().cbContinuousPlay.setChecked(true);
        // setSeekDuration(-5) is used so that another 6000 ms reaches the end again, this time
        // with continuous play on.
        video.setSeekDuration(-5);
        advance(6000);
        confirmMode();
        // The next task then asks for the mode, plays as audio and gets a "start" result on the
        // server.
        waitFor(() -> playing() instanceof IAudioPlayerFragment);
        assertEquals("start", server.find("task_results", 2).get("status").getAsString());
    }

    @Test
    public void courseMenuSpeedReachesThePlayerAndDownloadOpensTheCacheManager() {
        login("student", "secret1");
        LessonVideoPlayerFragment video = (LessonVideoPlayerFragment) learn(1, 3);
        CourseStudyMenuDialogFragment menu = more(CourseStudyMenuDialogFragment.class);
        // Tab 4 of tabSpeed is the 2.0x rate, and the player's rate label follows it at once.
        menu.getBinding().tabSpeed.getTabAt(4).select();
        assertEquals("2.0x", video.getBinding().tvControllerRate.getText().toString());

        // For a member, download opens CourseCacheManagerActivity; the visitor test below gets
        // LoginActivity instead.
        menu.getBinding().flDownload.performClick();
        assertEquals(CourseCacheManagerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void visitorsDownloadAsksToLogIn() {
        learn(0, 1);
        more(CourseStudyMenuDialogFragment.class).getBinding().flDownload.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void questionMarkerStopsThePlayerAndTheAnswerIsReported() {
        login("student", "secret1");
        LessonVideoPlayerFragment video = (LessonVideoPlayerFragment) learn(1, 3);
        waitFor(video::isPlaying);
        // 31 seconds of simulated playback reach a question marker, which pauses the video and
        // shows the dialog tagged "play_question_dialog".
        advance(31000);
        FragmentManager fm = activity.getSupportFragmentManager();
        waitFor(() -> fm.findFragmentByTag("play_question_dialog") != null);
        assertFalse(video.isPlaying());

        AlertDialog dialog = (AlertDialog) ((PlayQuestionDialog) fm.findFragmentByTag("play_question_dialog")).getDialog();
        ((RadioGroup) dialog.findViewById(R.id.player_question_choices)).check(2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView result = dialog.findViewById(R.id.player_question_result);
        waitFor(() -> result.getText().length() > 0);
        assertEquals(activity.getString(R.string.player_question_right), result.getText().toString());
        // The chosen answer is recorded in the response array of question_marker_answers row 1.
        assertEquals("1", server.find("question_marker_answers", 1).getAsJsonArray("response").get(0).getAsString());
    }

    @Test
    public void pptTaskShowsTheLessonSlides() {
        login("student", "secret1");
        // No mode dialog is confirmed here; the slides fragment is expected in the container
        // directly.
        open(0, 2);
        PPTPlayFragment ppt = (PPTPlayFragment) playing();
        waitFor(() -> ppt.getView() != null);
        // The ViewPager is the first child of pptContainer; its 3 pages match the "(1/3)" in the
        // title.
        ViewPager pager = (ViewPager) ppt.getBinding().pptContainer.getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Welcome slides (1/3)", ppt.getBinding().includeToolBarView.tvTitle.getText().toString());
    }

    private String length(LessonVideoPlayerFragment video) {
        waitFor(video::isPlaying);
        advance(300);
        String time = video.getBinding().tvControllerTime.getText().toString();
        // Keeps the text after the first '/', so "x/60:00" gives "60:00".
        return time.substring(time.indexOf('/') + 1);
    }

    @Test
    public void liveTaskListsItsReplaysAndEachRowPlaysItsOwn() {
        JsonObject second = new JsonObject();
        second.addProperty("title", "Replay 2");
        second.addProperty("url", "/media/14");
        // Adds a second replay pointing at /media/14 to lesson 6, so the list has two rows.
        server.require("lessons", 6).getAsJsonArray("replays").add(second);
        login("student", "secret1");
        open(1, 1);
        FragmentManager fm = activity.getSupportFragmentManager();
        waitFor(() -> fm.findFragmentByTag(LiveReplayListFragment.class.getName()) != null);
        RecyclerView list = (RecyclerView) fm.findFragmentByTag(LiveReplayListFragment.class.getName()).getView();
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Replay 1", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        row.performClick();
        confirmMode();
        waitFor(() -> playing() instanceof LessonVideoPlayerFragment);
        assertEquals("60:00", length((LessonVideoPlayerFragment) playing()));

        Fragment first = playing();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        confirmMode();
        // Waits for a different fragment, so the second length is read from the new player and not
        // from the first one.
        waitFor(() -> playing() != first);
        assertEquals("02:00", length((LessonVideoPlayerFragment) playing()));
    }

    @Test
    public void aDownloadedLessonPlaysFromItsCopyWithoutAsking() {
        login("student", "secret1");
        CourseTaskBean summary = new CourseTaskBean();
        summary.id = 8;
        summary.courseId = 1;
        // Only the id and the courseId are set on the bean before the download starts.
        LessonDownloadManager.downloadLesson(summary, 8);
        waitFor(() -> DownloadTaskUtil.getM3U8ModelList(new int[]{8}, 1, 1).size() == 1);
        // Deletes media 14 from the server, so playback can only come from the downloaded copy.
        server.table("media").remove(server.find("media", 14));

        open(1, 3);
        LessonVideoPlayerFragment video = (LessonVideoPlayerFragment) playing();
        assertEquals("02:00", length(video));
        // Neither alert fragment is present, so a downloaded lesson plays without the mode prompt.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ESAlertDialog"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ESPlayerModeDialog"));
    }
}
