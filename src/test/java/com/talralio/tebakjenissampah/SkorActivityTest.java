/*
 * Builds SkorActivity with a given score and checks its texts, three star images and cheer sound,
 * its return to LevelActivity, and the snapshot it shares. The star images follow score bands,
 * each checked at both edges. Sharing writes a PNG into the cache directory and sends it through a
 * FileProvider content URI with read permission granted.
 */
package com.talralio.tebakjenissampah;

import static com.talralio.tebakjenissampah.AppHost.drawable;
import static com.talralio.tebakjenissampah.AppHost.idle;
import static com.talralio.tebakjenissampah.AppHost.recordSounds;
import static com.talralio.tebakjenissampah.AppHost.score;
import static com.talralio.tebakjenissampah.AppHost.started;
import static com.talralio.tebakjenissampah.AppHost.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/** The score screen, its star bands and the snapshot share. */
@RunWith(RobolectricTestRunner.class)
public class SkorActivityTest {
    /**
     * Recording starts before any score screen is built, so played holds only the sounds a test's
     * screens create.
     */
    private final List<Integer> played = recordSounds();

    private static void assertReturnsToLevels(Intent intent) {
        assertEquals(LevelActivity.class.getName(), intent.getComponent().getClassName());
        int task = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(task, intent.getFlags() & task);
    }

    @Test
    public void showsScoreModeStarsAndCheers() {
        SkorActivity skor = score("80");
        assertEquals("80", text(skor, R.id.skor));
        // The mode extra is shown after a "Mode " prefix.
        assertEquals("Mode Sedang", text(skor, R.id.mode));
        assertArrayEquals(new int[] {R.drawable.ic_bintangk, R.drawable.ic_bintangk, R.drawable.ic_bintangs},
                new int[] {drawable(skor, R.id.b1), drawable(skor, R.id.b2), drawable(skor, R.id.b3)});
        assertEquals(Arrays.asList(R.raw.hore), played);

        // Both the home button and back start LevelActivity as a fresh task.
        shadowOf(skor).clickMenuItem(android.R.id.home);
        assertReturnsToLevels(started(skor));
        skor.onBackPressed();
        assertReturnsToLevels(started(skor));
    }

    @Test
    public void starBandsAtTheirEdges() {
        int k = R.drawable.ic_bintangk, h = R.drawable.ic_bintang, s = R.drawable.ic_bintangs;
        // The bands run: 100 gives k k k, 87–99 gives k k h, 77–86 gives k k s, 60–76 gives k h s,
        // 30–59 gives k s s, 1–29 gives h s s, and 0 gives s s s. For example, 80 falls in the
        // band for 77–86 and shows k k s.
        Object[][] bands = {
                {"100", k, k, k}, {"99", k, k, h}, {"87", k, k, h}, {"86", k, k, s}, {"77", k, k, s},
                {"76", k, h, s}, {"60", k, h, s}, {"59", k, s, s}, {"30", k, s, s}, {"29", h, s, s},
                {"1", h, s, s}, {"0", s, s, s}};
        for (Object[] band : bands) {
            SkorActivity skor = score((String) band[0]);
            assertArrayEquals((String) band[0], Arrays.copyOfRange(band, 1, 4), new Object[] {
                    drawable(skor, R.id.b1), drawable(skor, R.id.b2), drawable(skor, R.id.b3)});
        }
    }

    @Test
    public void shareSendsASnapshotOfTheScore() throws Exception {
        SkorActivity skor = score("93");
        // The PNG is read right after the click, so the image must already be written when the
        // click returns.
        skor.getWindow().getDecorView().findViewById(R.id.btn_share).performClick();

        BufferedImage png = ImageIO.read(new File(skor.getCacheDir(), "images/image.png"));
        // The file's size must match the shot bitmap that SkorActivity keeps.
        assertEquals(skor.shot.getWidth(), png.getWidth());
        assertEquals(skor.shot.getHeight(), png.getHeight());

        Intent chooser = started(skor);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The FileProvider authority and the images/image.png path stand for the cache file read
        // above.
        assertEquals("content://com.talralio.tebakjenissampah.fileprovider/images/image.png", stream.toString());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
