/*
 * Plays a course task in LessonVideoPlayerFragment and checks its controller: the seek bar and
 * time follow playback, pause stops it, relative seeks obey the forward-drop rule, the rate and
 * definition panels apply their choice, full screen posts an event, and reaching the end asks the
 * host for the next task. play() builds a fresh host for each test and waits until playback runs.
 * Time passes only when advance() idles the main looper for a given span, and played() reads how
 * far the seek bar moved over such a span.
 */
package com.weldemex.kuozhi.core.ui.study.tasks.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.ServerTest;
import com.weldemex.kuozhi.core.bean.event.MessageEvent;
import com.weldemex.kuozhi.core.bean.study.task.CourseTaskBean;
import com.weldemex.kuozhi.core.databinding.CloudVideoControllerLayoutBinding;
import com.weldemex.kuozhi.core.module.school.service.SchoolServiceImpl;
import com.weldemex.kuozhi.core.ui.study.course.v2.dialog.PlayerDefinitionChooseDialogFragment;
import com.weldemex.kuozhi.core.ui.study.course.v2.dialog.PlayerRateChooseDialogFragment;
import com.weldemex.kuozhi.core.ui.study.tasks.PlayerHostActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class LessonVideoPlayerFragmentTest extends ServerTest {

    /**
     * Tolerance in milliseconds for progress checks, since the bar moves once per player tick
     * rather than continuously.
     */
    private static final double TICK = 300;
    /**
     * MessageEvent types received while this test is registered on EventBus.
     */
    private final List<Integer> events = new ArrayList<>();
    private PlayerHostActivity host;
    private LessonVideoPlayerFragment player;

    /**
     * Public and annotated so EventBus can deliver to this test object once it registers itself.
     */
    @Subscribe
    public void onMessage(MessageEvent event) {
        events.add(event.getType());
    }

    private CloudVideoControllerLayoutBinding play(int mediaId) {
        host = Robolectric.buildActivity(PlayerHostActivity.class).setup().get();
        CourseTaskBean task = new CourseTaskBean();
        task.id = 7;
        task.title = "Lesson";
        task.mediaId = mediaId;
        player = LessonVideoPlayerFragment.newInstance(task, null, 0, false, true, false);
        host.getSupportFragmentManager().beginTransaction().replace(R.id.task_container, player, "video").commitNow();
        // Playback must have started before any timing is measured.
        waitFor(player::isPlaying);
        return player.getBinding();
    }

    private static void advance(long millis) {
        // idleFor moves the main looper clock forward and runs every task due within that span,
        // including the player's ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** How far the seek bar moves over the given time (it follows the player every tick). */
    private int played(long millis) {
        // Progress is in milliseconds: at 1x, 5000 ms of playing should move the bar by about
        // 5000.
        int before = player.getBinding().sbControllerProgress.getProgress();
        advance(millis);
        return player.getBinding().sbControllerProgress.getProgress() - before;
    }

    private RecyclerView.ViewHolder row(Class<?> dialog, int position) {
        // Panels are found by a tag equal to their class name; the test waits first for the
        // fragment, then for the row's view holder, since both appear only after queued work runs.
        waitFor(() -> host.getSupportFragmentManager().findFragmentByTag(dialog.getName()) != null);
        RecyclerView list = host.getSupportFragmentManager().findFragmentByTag(dialog.getName()).requireView().findViewById(R.id.recyclerView);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void playPauseAndSeekFollowTheControllerAndTheForwardRule() {
        CloudVideoControllerLayoutBinding controller = play(1);
        advance(500);
        assertEquals(5000, played(5000), TICK);
        // Media 1 is expected to be ten minutes long.
        assertTrue(controller.tvControllerTime.getText().toString().endsWith("/10:00"));
        // The last position the fragment reported to the host should equal the bar's current
        // progress.
        assertEquals(controller.sbControllerProgress.getProgress(), (int) host.progress.get(host.progress.size() - 1));

        controller.tvControllerPlay.performClick();
        assertFalse(player.isPlaying());
        advance(300);
        // While paused, 3000 ms of looper time should not move the bar at all.
        assertEquals(0, played(3000));

        // setSeekDuration takes seconds relative to the current position: 60 moves the bar by
        // 60000 even while paused.
        player.setSeekDuration(60);
        assertEquals(60000, played(250));
        // With forward-drop on, a 30 s backward jump is still accepted, but the next 60 s forward
        // jump is refused with a toast.
        player.setSeekToDropForwardEnable(true);
        player.setSeekDuration(-30);
        assertEquals(-30000, played(250));
        player.setSeekDuration(60);
        assertEquals(0, played(250));
        assertEquals(host.getString(R.string.player_seek_forward_refused), ShadowToast.getTextOfLatestToast());
        // Starting near 5.5 s, the earlier seeks leave the bar near 35.5 s; once the last position
        // is 120 s, a 60 s jump to about 95.5 s stays under it and is accepted.
        player.setPlayLastPosition(120000);
        player.setSeekDuration(60);
        assertEquals(60000, played(250));
    }

    @Test
    public void rateFromThePanelIsSavedAndSpeedsThePosition() {
        CloudVideoControllerLayoutBinding controller = play(1);
        controller.tvControllerRate.performClick();
        // Row 3 of the rate panel is expected to be 1.5x.
        row(PlayerRateChooseDialogFragment.class, 3).itemView.performClick();

        assertEquals(1.5f, new SchoolServiceImpl().getPlayerConfig().getMultiple(), 0f);
        assertEquals("1.5x", controller.tvControllerRate.getText().toString());
        advance(500);
        // At 1.5x, 4000 ms should move the bar by about 6000; the tolerance scales because each
        // tick moves 1.5 times as far.
        assertEquals(6000, played(4000), 1.5 * TICK);
    }

    @Test
    public void definitionPanelListsTheResourceDefinitionsAndSwitches() {
        CloudVideoControllerLayoutBinding controller = play(1);
        advance(2000);
        controller.tvControllerDefinitionList.performClick();
        RecyclerView.ViewHolder high = row(PlayerDefinitionChooseDialogFragment.class, 1);
        // Media 1 is expected to offer three definitions, with row 0 marked as current.
        assertEquals(3, ((RecyclerView) high.itemView.getParent()).getAdapter().getItemCount());
        assertTrue(row(PlayerDefinitionChooseDialogFragment.class, 0).itemView.findViewById(R.id.tvContent).isSelected());

        high.itemView.performClick();
        waitFor(player::isPlaying);
        assertEquals("High", controller.tvControllerDefinitionList.getText().toString());
        advance(250);
        // After switching to "High", playback should resume near the 2000 ms reached before, so
        // 250 ms later the bar is about 2250, with two ticks of slack for the restart.
        assertEquals(2250, controller.sbControllerProgress.getProgress(), 2 * TICK);
    }

    @Test
    public void fullScreenPostsEventFiveAndTheEndAsksForTheNextTask() {
        CloudVideoControllerLayoutBinding controller = play(2);
        // Registered only around the click so that events holds only what the full-screen toggle
        // posts.
        EventBus.getDefault().register(this);
        controller.cbControllerScreen.performClick();
        EventBus.getDefault().unregister(this);
        assertTrue(events.contains(5));

        // Media 2 is expected to run 20000 ms, so 21000 ms passes its end, and playNext must be
        // called once with task id 7.
        advance(21000);
        assertEquals(1, host.playNext.size());
        assertEquals(7, host.playNext.get(0).id);
        // Pausing after the end must not ask for another task, and the bar stays at the end.
        player.pause();
        assertEquals(1, host.playNext.size());
        assertEquals(20000, controller.sbControllerProgress.getProgress());
    }
}
