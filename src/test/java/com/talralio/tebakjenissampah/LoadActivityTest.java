/*
 * Starts the app the way its launcher does and checks that the splash hands over to LevelActivity
 * as a new task that clears the old one. The launcher activity is taken from the package manager's
 * launch intent, so the test follows whatever the manifest marks as launcher. A second test checks
 * that a splash closed by back starts nothing, and that a recreated splash starts the level screen
 * only once.
 */
package com.talralio.tebakjenissampah;

import static com.talralio.tebakjenissampah.AppHost.idle;
import static com.talralio.tebakjenissampah.AppHost.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;

/** The splash, and the README's start command: the app as its launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class LoadActivityTest {
    @Test
    public void splashHandsOverToLevelActivityWhenNoAdLoads() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent names the launcher activity; its class is loaded by name and built
        // with that same intent.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Started " + launcher.getSimpleName());

        ArrayList<View> title = new ArrayList<>();
        splash.findViewById(android.R.id.content).findViewsWithText(title, "Tebak Jenis Sampah", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, title.size());
        // Nothing has started at 1500 ms, and the start appears by 2100 ms, so the handover falls
        // between those times.
        idle(1500);
        assertNull(shadowOf(splash).getNextStartedActivity());

        idle(600);
        Intent next = started(splash);
        System.out.println("After 2 s, with no ad served, it started " + next.getComponent().getShortClassName());
        assertEquals(LevelActivity.class.getName(), next.getComponent().getClassName());
        int task = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking with both flags checks that each is set, whatever other flags the intent
        // carries.
        assertEquals(task, next.getFlags() & task);
    }

    @Test
    public void aSplashClosedByBackStartsNothingAndARotatedOneStartsLevelOnce() {
        ShadowApplication host = shadowOf(RuntimeEnvironment.getApplication());
        ActivityController<LoadActivity> splash = Robolectric.buildActivity(LoadActivity.class).setup();
        // The splash is backed out of and torn down, and after 3000 ms no start is recorded, so
        // its pending handover must not fire.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        idle(3000);
        assertNull(host.getNextStartedActivity());

        // Starts are read from the application, so a start by either the old or the rebuilt
        // instance is seen; exactly one LevelActivity start is expected.
        Robolectric.buildActivity(LoadActivity.class).setup().recreate();
        idle(3000);
        assertEquals(LevelActivity.class.getName(), host.getNextStartedActivity().getComponent().getClassName());
        assertNull(host.getNextStartedActivity());
    }
}
