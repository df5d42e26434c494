/*
 * Runs MainActivity rounds on the paused looper clock and checks the counter, the score, the
 * answer colour and how a round ends. A round takes "key" as each item's time in milliseconds.
 * After a three-second countdown it shows 30 items one at a time, and only the first answer to an
 * item counts. At the end the round starts SkorActivity with the score. Pressing back during the
 * lead-in, after a reveal or in the last reveal finishes the round, and no score screen is opened.
 */
package com.talralio.tebakjenissampah;

import static com.talralio.tebakjenissampah.AppHost.answer;
import static com.talralio.tebakjenissampah.AppHost.button;
import static com.talralio.tebakjenissampah.AppHost.drawable;
import static com.talralio.tebakjenissampah.AppHost.idle;
import static com.talralio.tebakjenissampah.AppHost.recordSounds;
import static com.talralio.tebakjenissampah.AppHost.shownItem;
import static com.talralio.tebakjenissampah.AppHost.started;
import static com.talralio.tebakjenissampah.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.Set;

/** A round, and the scoring rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void sounds() {
        recordSounds();
    }

    private static MainActivity round(String millis) {
        return rounds(millis).get();
    }

    /**
     * Rounds built here carry mode "Cepat". The controller is returned so a test can apply a
     * configuration change.
     */
    private static ActivityController<MainActivity> rounds(String millis) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        return Robolectric.buildActivity(MainActivity.class,
                intent.putExtra("key", millis).putExtra("mode", "Cepat")).setup();
    }

    private static int background(MainActivity round) {
        return ((ColorDrawable) round.findViewById(R.id.jawaban).getBackground()).getColor();
    }

    @Test
    public void aWholeRoundAnsweredRightScores100() throws Exception {
        LevelActivity level = Robolectric.buildActivity(LevelActivity.class).setup().get();
        level.findViewById(R.id.normal).performClick();
        MainActivity round = Robolectric.buildActivity(MainActivity.class, started(level)).setup().get();
        // The countdown shows 3, 2 and 1, one second apart, and the loading view is gone
        // afterwards.
        for (String count : new String[] {"3", "2", "1"}) {
            assertEquals(count, text(round, R.id.mundur));
            idle(1000);
        }
        assertEquals(View.GONE, round.findViewById(R.id.loding).getVisibility());

        Set<String> asked = new HashSet<>();
        for (int i = 1; i <= 30; i++) {
            assertEquals(i + "/30", text(round, R.id.semua));
            JSONObject item = shownItem(round);
            // add returns false on a repeat, so this checks that the 30 items asked are all
            // different.
            assertTrue(asked.add(item.getString("nama")));
            // The item's "img" name is turned into its R.drawable id by reflection.
            assertEquals(R.drawable.class.getField(item.getString("img")).getInt(null), drawable(round, R.id.img));
            String jenis = item.getString("jenis");
            round.findViewById(button(jenis, true)).performClick();
            int colour = jenis.equals("organik") ? R.color.colorOrganik
                    : jenis.equals("anorganik") ? R.color.colorAnorganik : R.color.colorB3;
            assertEquals(round.getColor(colour), background(round));
            // The next item follows 1000 ms after an answer, even at normal speed where an item
            // would otherwise last 3000 ms.
            idle(1000);
        }
        assertEquals("100", text(round, R.id.benar));
        Intent score = started(round);
        assertEquals(SkorActivity.class.getName(), score.getComponent().getClassName());
        // Thirty right answers give a score of 100. The mode comes from the level screen's normal
        // button, not from "Cepat".
        assertEquals("100", score.getStringExtra("key"));
        assertEquals("Sedang", score.getStringExtra("mode"));
    }

    @Test
    public void wrongRepeatedAndLateAnswersScoreNothing() throws Exception {
        MainActivity round = round("3000");
        idle(3000);
        // The wrong answer is taken and the right one after it is ignored, so the score stays 0.
        // One second later item 2 is showing and the colour is back to colorBg.
        answer(round, false);
        answer(round, true);
        assertEquals("0", text(round, R.id.benar));
        idle(1000);
        assertEquals("2/30", text(round, R.id.semua));
        assertEquals(round.getColor(R.color.colorBg), background(round));

        // Leaving item 2 unanswered for its full 3000 ms moves on to item 3 and scores nothing.
        // One right answer then shows 3.
        idle(3000);
        assertEquals("3/30", text(round, R.id.semua));
        assertEquals("0", text(round, R.id.benar));
        answer(round, true);
        assertEquals("3", text(round, R.id.benar));

        idle(1000);
        // Back after the reveal finishes the round, and even after 200 s no score screen is
        // started.
        round.onBackPressed();
        assertTrue(round.isFinishing());
        idle(200_000);
        assertNull(shadowOf(round).getNextStartedActivity());
    }

    @Test
    public void backDuringTheLeadInOrTheLastRevealEndsTheRound() throws Exception {
        MainActivity round = round("1000");
        round.onBackPressed();
        idle(200_000);
        assertNull(shadowOf(round).getNextStartedActivity());

        round = round("1000");
        // The 3000 ms lead-in plus 29 unanswered items of 1000 ms each reaches the last item.
        idle(3000 + 29 * 1000);
        assertEquals("30/30", text(round, R.id.semua));
        answer(round, true);
        round.onBackPressed();
        idle(200_000);
        assertNull(shadowOf(round).getNextStartedActivity());
    }

    @Test
    public void aRotatedRoundGoesOnAndOpensOneScore() throws Exception {
        ActivityController<MainActivity> round = rounds("1000");
        idle(3000);
        answer(round.get(), true);
        Configuration turned = new Configuration(round.get().getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Changing orientation rebuilds the activity; round.get() then returns the new instance.
        // The score "3" from before the turn is carried over, and only one score screen is
        // started.
        round.configurationChange(turned);
        idle(200_000);
        assertEquals("3", started(round.get()).getStringExtra("key"));
        assertNull(shadowOf(round.get()).getNextStartedActivity());
    }
}
