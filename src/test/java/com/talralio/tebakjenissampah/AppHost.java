/*
 * Shared helpers for the Robolectric tests: they record which raw sounds the app creates, move the
 * main looper's paused clock, pop started intents, open a score screen, read a view's text or
 * drawable id, and answer the item a round is showing. recordSounds must run before an activity
 * creates its players, because only players created after its listener is set are counted. The
 * answer helpers read the item list that SharedPrefManager holds and match it against the shown
 * name, so a round must already be showing an item.
 */
package com.talralio.tebakjenissampah;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** What the tests share: the host's clock, started intents, sounds played and a round's answers. */
final class AppHost {
    /**
     * These are the only sounds recordSounds gives media info to and can name; any other player
     * reads as 0 in the returned list.
     */
    static final int[] SOUNDS = {R.raw.hit, R.raw.benar, R.raw.salah, R.raw.hore};

    /**
     * Robolectric's MediaPlayer.create answers null for a sound it has no media info
     * for. Returns the sounds the app creates from now on, in order.
     */
    static List<Integer> recordSounds() {
        // The create listener fills this list, and the returned list is a live view of it, so its
        // size keeps growing after recordSounds returns.
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        for (int raw : SOUNDS) {
            // Each sound gets a 100 ms duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(source(raw), new ShadowMediaPlayer.MediaInfo(100, 0));
        }
        // This is a static setter, so a later call replaces the listener and only the newest list
        // keeps recording.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        return new AbstractList<Integer>() {
            @Override
            public Integer get(int index) {
                // The player's data source is compared with each sound's URI in turn to find which
                // sound it was created from.
                for (int raw : SOUNDS) {
                    if (source(raw).equals(players.get(index).getDataSource())) return raw;
                }
                return 0;
            }

            @Override
            public int size() {
                return players.size();
            }
        };
    }

    private static DataSource source(int raw) {
        // The URI is built from the package name and the numeric resource id.
        return DataSource.toDataSource("android.resource://com.talralio.tebakjenissampah/" + raw);
    }

    /**
     * This runs every main-looper task due within the span, so posted delays such as countdowns
     * and handovers fire as if that much time had passed.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Each call consumes one recorded start, so repeated calls walk through the starts in order.
     */
    static Intent started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        return intent;
    }

    static SkorActivity score(String key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkorActivity.class);
        return Robolectric.buildActivity(SkorActivity.class, intent.putExtra("key", key).putExtra("mode", "Sedang"))
                .setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int drawable(Activity activity, int id) {
        // The drawable is read back as the resource id it was created from, so tests compare
        // R.drawable ids rather than images.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The item the round shows, found by its name in the app's own list. */
    static JSONObject shownItem(MainActivity round) throws JSONException {
        // The items are stored as a JSON array string. The entry is matched on "nama", so the
        // first item with the shown name is the one returned.
        JSONArray items = new JSONArray(new SharedPrefManager(round).getSpTxt());
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getString("nama").equals(text(round, R.id.nama))) {
                return items.getJSONObject(i);
            }
        }
        throw new AssertionError("unknown item " + text(round, R.id.nama));
    }

    /** The answer button of a kind, or of another kind when right is false. */
    static int button(String jenis, boolean right) {
        // For a wrong answer, organik items get "b3" and all other kinds get "organik", so the
        // kind chosen never equals the item's own.
        String kind = right ? jenis : (jenis.equals("organik") ? "b3" : "organik");
        // Any kind other than organik or anorganik falls through to R.id.b3.
        return kind.equals("organik") ? R.id.organik : kind.equals("anorganik") ? R.id.anorganik : R.id.b3;
    }

    static void answer(MainActivity round, boolean right) throws JSONException {
        round.findViewById(button(shownItem(round).getString("jenis"), right)).performClick();
    }

    private AppHost() {
    }
}
