/*
 * Reads its options from system properties: host, login as account:password, activity, fragment,
 * courseId, and extras as comma-separated key=value pairs. Host and storage are set first. The
 * optional login and a settle follow, so the session exists before the screen opens. The screen is
 * then built and settled, and the output lists the visible view tree, then the latest toast and
 * any activity the screen started.
 */
package com.weldemex.kuozhi.core.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.weldemex.kuozhi.core.module.user.service.UserServiceImpl;
import com.weldemex.kuozhi.core.ui.app.WeldemexApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's host under Robolectric (not one of the tests): writes the school host setting, logs
 * in when asked, opens one activity (or one page fragment, -Dfragment, in a plain activity) with
 * its extras and prints what the screen shows once it settles. Run it with the README's app
 * command; its options are system properties.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        WeldemexApp.app.saveHost(System.getProperty("host", "http://127.0.0.1:8765"));
        // A device with mounted shared storage: 1 GiB, half of it free.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262144, 131072, 131072);
        String login = System.getProperty("login", "");
        if (login.contains(":")) {
            // The split limit of 2 keeps any colon in the password: 'a:b:c' logs in as 'a' with
            // password 'b:c'.
            String[] account = login.split(":", 2);
            // Success needs no action; a failure is printed and the launch goes on.
            new UserServiceImpl().login(account[0], account[1]).subscribe(user -> { }, e -> System.out.println("login failed: " + e));
            settle();
        }
        String name = System.getProperty("activity", "ui.study.course.v2.CourseStudyActivity");
        String fragment = System.getProperty("fragment", "");
        // With a fragment given, the host is a plain AppCompatActivity and the activity option is
        // ignored. Names not starting with 'com.' get the app package prefixed, so the default
        // becomes com.weldemex.kuozhi.core.ui.study.course.v2.CourseStudyActivity.
        Class<?> type = !fragment.isEmpty() ? AppCompatActivity.class : Class.forName(name.startsWith("com.") ? name : "com.weldemex.kuozhi.core." + name);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // courseId is always sent, 1 unless set; an extras entry with the same key is put later
        // and replaces it.
        intent.putExtra("courseId", Integer.getInteger("courseId", 1));
        for (String extra : System.getProperty("extras", "").split(",")) {
            if (extra.contains("=")) {
                String[] pair = extra.split("=", 2);
                // Whole numbers with an optional minus sign become int extras and anything else a
                // string: 'lessonId=12' gives 12, and 'title=a=b' gives the string 'a=b'.
                if (pair[1].matches("-?\\d+")) {
                    intent.putExtra(pair[0], Integer.parseInt(pair[1]));
                } else {
                    intent.putExtra(pair[0], pair[1]);
                }
            }
        }
        @SuppressWarnings("unchecked")
        Activity activity = Robolectric.buildActivity((Class<Activity>) type, intent).setup().get();
        if (!fragment.isEmpty()) {
            // a page the study screen shows over itself, given the extras as its arguments
            Fragment page = (Fragment) Class.forName(fragment.startsWith("com.") ? fragment : "com.weldemex.kuozhi.core." + fragment)
                    .getDeclaredConstructor().newInstance();
            // commitNow adds the page synchronously, so it exists before the settle.
            page.setArguments(intent.getExtras());
            ((AppCompatActivity) activity).getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        }
        settle();
        System.out.println("== " + type.getSimpleName());
        print(activity.getWindow().getDecorView(), "");
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        // Shows the earliest activity start the screen asked for, if any.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            System.out.println("started: " + next.getComponent().getClassName());
        }
    }

    /** Lets requests finish and the main looper run for two seconds. */
    private static void settle() throws InterruptedException {
        // Runs 100 rounds of 20 ms: the main looper's clock moves 2 seconds, while the real sleeps
        // give background requests 2 seconds too.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private static void print(View view, String indent) {
        // Gone or invisible views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                // An id with no resource entry, such as one set in code, prints as its number.
                id = String.valueOf(view.getId());
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Views with neither id nor text are not printed, yet their children still are, one level
        // deeper.
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level adds two spaces of indent.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
