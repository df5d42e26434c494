/*
 * Drives LevelActivity and checks what each control starts or stores. The speed buttons start
 * MainActivity with "key" and "mode" extras that set the round's pace. The sound and vibration
 * toggles are saved through SharedPrefManager, read back by a fresh LevelActivity, and obeyed by
 * rounds and the score screen. The info button opens a ModalInfo sheet, and the options menu is
 * checked on both LevelActivity and SkorActivity.
 */
package com.talralio.tebakjenissampah;

import static com.talralio.tebakjenissampah.AppHost.answer;
import static com.talralio.tebakjenissampah.AppHost.drawable;
import static com.talralio.tebakjenissampah.AppHost.idle;
import static com.talralio.tebakjenissampah.AppHost.recordSounds;
import static com.talralio.tebakjenissampah.AppHost.score;
import static com.talralio.tebakjenissampah.AppHost.started;
import static com.talralio.tebakjenissampah.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The level screen's speed choice, toggles, info sheet and options menu. */
@RunWith(RobolectricTestRunner.class)
public class LevelActivityTest {
    /**
     * Field initializers run in order, so the sound listener is in place before level is built,
     * and played holds every player created during the test.
     */
    private final List<Integer> played = recordSounds();
    private final LevelActivity level = Robolectric.buildActivity(LevelActivity.class).setup().get();

    /**
     * After the click, the round is built from the intent the level screen started. Idling 3000 ms
     * covers the three one-second countdown steps, so the first item is showing when this returns.
     */
    private MainActivity roundFrom(int speed) {
        level.findViewById(speed).performClick();
        MainActivity round = Robolectric.buildActivity(MainActivity.class, started(level)).setup().get();
        idle(3000);
        return round;
    }

    /**
     * findViewsWithText matches views whose text contains the given string, ignoring case.
     */
    private static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void eachSpeedStartsARoundWithItsTimeAndMode() {
        int[] speeds = {R.id.easy, R.id.normal, R.id.hard};
        // Each pair holds the "key" extra in milliseconds and the "mode" label for that speed.
        String[][] expected = {{"5000", "Lambat"}, {"3000", "Sedang"}, {"1000", "Cepat"}};
        for (int i = 0; i < speeds.length; i++) {
            level.findViewById(speeds[i]).performClick();
            Intent intent = started(level);
            assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(expected[i][0], intent.getStringExtra("key"));
            assertEquals(expected[i][1], intent.getStringExtra("mode"));
            MainActivity round = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
            // For normal, this idles 3000 + 3000 − 500 = 5500 ms, which is just before the first
            // item's time runs out, so the counter still reads 1/30. The next 600 ms crosses the
            // limit, and the counter reads 2/30.
            idle(3000 + Integer.parseInt(expected[i][0]) - 500);
            assertEquals("1/30", text(round, R.id.semua));
            idle(600);
            assertEquals("2/30", text(round, R.id.semua));
            assertEquals(expected[i][1], round.mode);
        }
    }

    @Test
    public void soundToggleIsStoredShownAndObeyed() throws Exception {
        assertEquals(R.drawable.ic_vol, drawable(level, R.id.suara));
        level.findViewById(R.id.suara).performClick();
        assertEquals(R.drawable.ic_voloff, drawable(level, R.id.suara));
        // One click turns sound off: the icon becomes ic_voloff and "1" is stored, which a fresh
        // LevelActivity reads back.
        assertEquals("1", new SharedPrefManager(level).getSpVol());
        LevelActivity again = Robolectric.buildActivity(LevelActivity.class).setup().get();
        assertEquals(R.drawable.ic_voloff, drawable(again, R.id.suara));

        // While sound is off, a right answer and a score screen create no players at all, so
        // played stays empty.
        answer(roundFrom(R.id.normal), true);
        score("0");
        assertEquals(Collections.emptyList(), played);

        again.findViewById(R.id.suara).performClick();
        assertEquals(R.drawable.ic_vol, drawable(again, R.id.suara));
        assertEquals("0", new SharedPrefManager(level).getSpVol());
        MainActivity round = roundFrom(R.id.normal);
        answer(round, true);
        idle(1000);
        answer(round, false);
        score("0");
        // The players are created in this order across the level screen, the round and score("0").
        // The list ends with hore, which the score screen creates, as SkorActivityTest also shows.
        assertEquals(Arrays.asList(R.raw.hit, R.raw.hit, R.raw.hit, R.raw.benar, R.raw.salah, R.raw.hore), played);
    }

    @Test
    public void vibrationToggleIsStoredShownAndObeyed() throws Exception {
        assertEquals(R.drawable.ic_vib, drawable(level, R.id.getar));
        level.findViewById(R.id.getar).performClick();
        assertEquals(R.drawable.ic_viboff, drawable(level, R.id.getar));
        assertEquals("1", new SharedPrefManager(level).getSpVib());
        LevelActivity again = Robolectric.buildActivity(LevelActivity.class).setup().get();
        assertEquals(R.drawable.ic_viboff, drawable(again, R.id.getar));
        // While vibration is off, a right answer leaves the vibrator idle.
        answer(roundFrom(R.id.normal), true);
        Vibrator vibrator = level.getSystemService(Vibrator.class);
        assertFalse(shadowOf(vibrator).isVibrating());

        again.findViewById(R.id.getar).performClick();
        assertEquals(R.drawable.ic_vib, drawable(again, R.id.getar));
        assertEquals("0", new SharedPrefManager(level).getSpVib());
        MainActivity round = roundFrom(R.id.normal);
        answer(round, true);
        // A right answer vibrates for 100 ms. Idling 1000 ms moves on to the next item, and the
        // wrong answer on it vibrates for 1000 ms.
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
        idle(1000);
        answer(round, false);
        assertEquals(1000, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void infoShowsTheBottomSheet() {
        level.findViewById(R.id.info).performClick();
        // Running the looper lets the fragment transaction commit so the sheet's dialog is
        // showing.
        idle(0);
        ModalInfo sheet = (ModalInfo) level.getSupportFragmentManager().findFragmentByTag(ModalInfo.TAG);
        assertTrue(sheet.getDialog().isShowing());
        assertTrue(shows(sheet.getView(), "Cara Bermain"));
    }

    @Test
    public void optionsMenuOnBothScreens() {
        // Both screens are expected to give the same results for the same menu ids.
        Activity[] screens = {level, score("50")};
        String store = "https://play.google.com/store/apps/details?id=com.talralio.tebakjenissampah";
        for (Activity screen : screens) {
            shadowOf(screen).clickMenuItem(R.id.action_about);
            Dialog about = ShadowDialog.getLatestDialog();
            assertTrue(about.isShowing());
            assertTrue(shows(about.getWindow().getDecorView(), "Versi 1.0"));

            shadowOf(screen).clickMenuItem(R.id.action_rate);
            Intent rate = started(screen);
            assertEquals(Intent.ACTION_VIEW, rate.getAction());
            assertEquals(store, rate.getDataString());

            // Only the developer-page prefix is checked, not the id after it.
            shadowOf(screen).clickMenuItem(R.id.aplikasi);
            assertTrue(started(screen).getDataString().startsWith("https://play.google.com/store/apps/developer?id="));

            shadowOf(screen).clickMenuItem(R.id.action_share);
            // The share and contact items start chooser intents, so the real intent is read from
            // EXTRA_INTENT.
            Intent share = started(screen).getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals(store, share.getStringExtra(Intent.EXTRA_TEXT));

            shadowOf(screen).clickMenuItem(R.id.action_us);
            Intent mail = started(screen).getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SENDTO, mail.getAction());
            assertEquals("mailto", mail.getData().getScheme());
        }
    }
}
