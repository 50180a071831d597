/*
 * Drives the study player's dialogs inside a bare host activity under Robolectric and checks what
 * each dialog hands back: the course menu's speed, continuous-play and share actions, the
 * play-mode dialog and alert while on mobile data, and the in-video question with its answer
 * record. Listeners append what they receive to the heard list, and each test asserts on that
 * list, so both the values and their order are checked. Fragment transactions and dialog work
 * queued on the main looper only run when idle() is called, so each show or click is followed by
 * idle() before anything is asserted.
 */
package com.weldemex.kuozhi.core.ui.study.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.weldemex.itemcard.bean.ItemReport;
import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.ServerTest;
import com.weldemex.kuozhi.core.bean.study.task.CourseTaskBean;
import com.weldemex.kuozhi.core.bean.study.task.MarkerItemResponse;
import com.weldemex.kuozhi.core.bean.study.task.QuestionMarker;
import com.weldemex.kuozhi.core.module.school.service.SchoolServiceImpl;
import com.weldemex.kuozhi.core.ui.study.course.question.marker.QuestionMarkerRecordDialog;
import com.weldemex.kuozhi.core.ui.study.course.question.marker.play.PlayQuestionDialog;
import com.weldemex.kuozhi.core.ui.study.course.v2.dialog.CourseStudyMenuDialogFragment;
import com.weldemex.kuozhi.core.ui.study.tasks.video.LessonVideoPlayerFragment;
import com.weldemex.kuozhi.core.ui.study.tasks.video.widget.dialog.ESPlayerModeDialog;
import com.weldemex.kuozhi.core.ui.widget.dialog.ESAlertDialog;
import com.weldemex.kuozhi.core.util.AppUtil;
import com.weldemex.kuozhi.core.util.ShareHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlayerDialogsTest extends ServerTest {

    /**
     * Rebuilt before every test by openHost, so no fragment or dialog carries over between tests.
     */
    private PlayerHostActivity host;
    /**
     * Instance field, so JUnit gives each test an empty list; entries are appended in callback
     * order.
     */
    private final List<Object> heard = new ArrayList<>();

    @Before
    public void openHost() {
        // setup() takes the activity through create, start and resume, so fragments can be
        // committed into its task container at once.
        host = Robolectric.buildActivity(PlayerHostActivity.class).setup().get();
    }

    private static void idle() {
        // Runs every task already due on the main looper without moving the clock; delayed tasks
        // stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The player is committed before the menu is shown so the speed callback has a live player to
     * update; the test then checks the initial tab, the saved speed, continuous play and the share
     * chooser in that order.
     */
    @Test
    public void courseMenuSpeedReachesThePlayerContinuousPlayIsSavedAndShareSendsTheCourse() {
        CourseTaskBean task = new CourseTaskBean();
        task.mediaId = 1;
        LessonVideoPlayerFragment player = LessonVideoPlayerFragment.newInstance(task, null, 0, false, false, false);
        // commitNow attaches the player synchronously, so its binding exists when onSpeedPlay
        // later sets the rate label.
        host.getSupportFragmentManager().beginTransaction().replace(R.id.task_container, player, "video").commitNow();
        CourseStudyMenuDialogFragment menu = new CourseStudyMenuDialogFragment().setOnEventListener(new CourseStudyMenuDialogFragment.OnEventListener() {
            @Override
            public void onContinuousPlay(boolean isCheck) {
                heard.add(isCheck);
            }

            @Override
            public void onDownloadSource() {
            }

            @Override
            public void onSpeedPlay(float speed) {
                player.setRateView(speed);
            }

            @Override
            public void onShare(String title) {
                ShareHelper.builder().init(host).setTitle("Course A").setText("Welding basics")
                        .setUrl("http://school/course/1").setImageUrl(null).build().share(title);
            }
        });
        menu.show(host.getSupportFragmentManager());
        idle();
        // The menu is expected to open with the second speed tab selected.
        assertEquals(1, menu.getBinding().tabSpeed.getSelectedTabPosition());

        // Tab index 4 is expected to mean 2x; both the persisted config and the player's "2.0x"
        // label are checked, so the tab change must store the speed and also call onSpeedPlay.
        menu.getBinding().tabSpeed.getTabAt(4).select();
        // A new service instance is used, so the value must come from what the service stores, not
        // from the menu object.
        assertEquals(2f, new SchoolServiceImpl().getPlayerConfig().getMultiple(), 0f);
        assertEquals("2.0x", player.getBinding().tvControllerRate.getText().toString());
        // One click is expected to give exactly one onContinuousPlay(true), both stored by the
        // service and heard by the listener.
        menu.getBinding().cbContinuousPlay.performClick();
        assertTrue(new SchoolServiceImpl().isContinuousPlay());
        assertEquals(Arrays.asList(true), heard);

        ((ViewGroup) menu.getBinding().shareView).getChildAt(0).performClick();
        // Lets the menu's dismissal run before isAdded is checked.
        idle();
        assertFalse(menu.isAdded());
        // Takes the first activity started from host; it should be a chooser wrapping the send
        // intent.
        Intent chooser = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Course A", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text is expected as the builder's text, a newline, then its URL; the subject comes
        // from setTitle, not from the title passed to onShare.
        assertEquals("Welding basics\nhttp://school/course/1", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void offWifiTheModeDialogAndTheAlertHandBackTheChoice() {
        // A connected mobile network is made the active one, so AppUtil.isWiFiConnect must report
        // false before the dialogs are shown.
        ConnectivityManager connectivity = host.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertFalse(AppUtil.isWiFiConnect(host));

        ESPlayerModeDialog.newInstance()
                .setVideoClickListener(dialog -> heard.add("video"))
                .setAudioClickListener(dialog -> heard.add("audio"))
                .show(host.getSupportFragmentManager(), "mode");
        // After the mode dialog shows, its neutral button is clicked; the final assertion expects
        // that to reach the audio listener, not the video one.
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // getLatestDialog refers to this alert once it shows, so the positive click below goes to
        // it rather than to the mode dialog.
        ESAlertDialog.newInstance(null, host.getString(R.string.player_mode_message), "Go on", "Cancel")
                .setConfirmListener(dialog -> heard.add("confirm"))
                .show(host.getSupportFragmentManager(), "alert");
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList("audio", "confirm"), heard);
        // The latest dialog, the alert, is expected to be closed after its positive button.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anAnswerGoesToTheListenerItsReportIsShownAndTheRecordCountsIt() {
        QuestionMarker marker = new QuestionMarker();
        marker.setId(3);
        // 65 seconds is what the record dialog later shows as "01:05": one minute and five
        // seconds.
        marker.setSecond(65);
        marker.setStem("Which gas shields MIG welding?");
        marker.setChoices(Arrays.asList("Oxygen", "Argon"));
        // Confirming records the response, then gives the dialog a report with status "right" so
        // it can show the result; dismissDialog records "closed" and closes it.
        PlayQuestionDialog question = PlayQuestionDialog.newInstance().setPlayQuestionListener(new PlayQuestionDialog.PlayQuestionListener() {
            @Override
            public void confirmQuestionAnswer(PlayQuestionDialog dialog, CourseTaskBean courseTask, MarkerItemResponse response) {
                heard.add(response);
                ItemReport report = new ItemReport();
                report.setStatus("right");
                dialog.setQuestionMarkerReport(report);
            }

            @Override
            public void dismissDialog(PlayQuestionDialog dialog) {
                heard.add("closed");
                dialog.dismiss();
            }
        });
        question.setQuestionMarker(marker);
        question.show(host.getSupportFragmentManager(), "question");
        idle();
        AlertDialog alert = (AlertDialog) question.getDialog();
        ((RadioGroup) alert.findViewById(R.id.player_question_choices)).check(2);
        // The first positive click submits the answer; the second one below is expected to go to
        // dismissDialog instead.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        MarkerItemResponse response = (MarkerItemResponse) heard.get(0);
        assertEquals(3, response.getQuestionMarkerId());
        assertEquals(Arrays.asList("1"), response.getResponse());
        assertEquals(host.getString(R.string.player_question_right), ((TextView) alert.findViewById(R.id.player_question_result)).getText().toString());
        // Submitting is expected to mark the marker as answered, which the record dialog then
        // reports.
        assertTrue(marker.isQuestionResponse());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("closed", heard.get(1));

        QuestionMarkerRecordDialog record = QuestionMarkerRecordDialog.newInstance().setDialogListener(dialog -> heard.add("record closed"));
        record.setQuestionMarkers(Arrays.asList(marker));
        record.show(host.getSupportFragmentManager(), "record");
        idle();
        ListView rows = ((AlertDialog) record.getDialog()).getListView();
        // Each row is expected as "mm:ss - state": 65 s gives "01:05", and the marker answered
        // above gives "answered".
        assertEquals("01:05 - answered", rows.getAdapter().getItem(0));
        record.dismiss();
        idle();
        // The record dialog's listener is expected to fire on dismiss, after the question dialog's
        // "closed" entry.
        assertEquals("record closed", heard.get(2));
    }
}
