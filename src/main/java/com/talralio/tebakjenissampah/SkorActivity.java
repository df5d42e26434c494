/*
 * Shows the end-of-round result: the score and mode passed as string extras, a three-star rating
 * chosen from score ranges, a banner ad and an optional celebration sound. onCreate reads the
 * volume preference and the intent extras and sets the stars; the share button that
 * onPrepareOptionsMenu finds in the action bar calls cnv, which snapshots the shot layout to a
 * cached PNG and offers it through a FileProvider URI. Both the back key and the up arrow start
 * LevelActivity in a cleared task instead of returning to the previous screen. The other menu
 * items open an about dialog, store pages, a text share or an email chooser.
 */
package com.talralio.tebakjenissampah;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SkorActivity extends AppCompatActivity {

    Button skor;
    TextView mode;
    boolean vol;
    ImageView starView1;
    ImageView starView2;
    ImageView starView3;
    LinearLayout shot;
    private SharedPrefManager sharedPrefManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skor);

        // The initialization result is ignored; the ad request below is issued straight away
        // without waiting for this callback.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        AdView mAdView = findViewById(R.id.adView);
        mAdView.loadAd(adRequest);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        sharedPrefManager = new SharedPrefManager(this);
        // True when the stored volume flag is "0", which is also the default, so sound plays
        // unless some other value was saved.
        vol = sharedPrefManager.getSpVol().equals("0");

        if (vol) {
            final MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.hore);
            mp.start();
            // Releases the player once the clip ends, since the local reference is not kept
            // anywhere else.
            mp.setOnCompletionListener(MediaPlayer::release);
        }

        // Expects string extras "key" (the score) and "mode"; the score must be a decimal integer
        // string for the parse below.
        Bundle extras = getIntent().getExtras();

        starView1 = findViewById(R.id.b1);
        starView2 = findViewById(R.id.b2);
        starView3 = findViewById(R.id.b3);

        shot = findViewById(R.id.shot);

        mode = findViewById(R.id.mode);
        skor = findViewById(R.id.skor);
        skor.setText(extras.getString("key"));
        mode.setText("Mode " + extras.getString("mode"));

        // Ranges are checked top-down: 100 gives three ic_bintangk, 87–99 swaps the third for
        // ic_bintang, 77–86 swaps it for ic_bintangs, 60–76 is k/bintang/s, 30–59 is k/s/s, 1–29
        // is bintang/s/s and 0 is s/s/s. For example 80 fails the first two tests and matches
        // 77–86. Values above 100 or below 0 match no branch and keep the layout's own images.
        int value = Integer.parseInt(extras.getString("key"));
        if (value == 100) {
            starView1.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_bintangk));
            starView2.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_bintangk));
            starView3.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_bintangk));
        } else if (value < 100 && value > 86) {
            starView1.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_bintangk));
            starView2.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_bintangk));
            starView3.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_bintang));
        } else if (value < 87 && value > 76) {
            starView1.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_bintangk));
            starView2.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_bintangk));
            starView3.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_bintangs));
        } else if (value < 77 && value > 59) {
            starView1.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_bintangk));
            starView2.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_bintang));
            starView3.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_bintangs));
        } else if (value < 60 && value > 29) {
            starView1.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_bintangk));
            starView2.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_bintangs));
            starView3.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_bintangs));
        } else if (value < 30 && value > 0) {
            starView1.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_bintang));
            starView2.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_bintangs));
            starView3.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_bintangs));
        } else if (value == 0) {
            starView1.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_bintangs));
            starView2.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_bintangs));
            starView3.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_bintangs));
        }
    }

    public void cnv() {
        // Sizes the bitmap from the laid-out view, so shot must already have a nonzero width and
        // height; cnv only works after layout.
        Bitmap b = Bitmap.createBitmap(shot.getWidth(), shot.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        shot.draw(c);

        try {
            File file = new File(getApplicationContext().getCacheDir(), "images");
            file.mkdirs();
            // The file name is fixed, so each share overwrites the previous snapshot.
            FileOutputStream fileOutputStream = new FileOutputStream(file + "/image.png");
            b.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            // Nothing is shared when the snapshot could not be written.
            return;
        }

        // Rebuilds the path written above and must match it exactly; getUriForFile needs a
        // FileProvider registered under packageName + ".fileprovider" whose paths cover this cache
        // folder.
        File imagePath = new File(getApplicationContext().getCacheDir(), "images");
        File newFile = new File(imagePath, "image.png");
        Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", newFile);

        if (uri != null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            // The read grant lets the receiving app open the content URI without any storage
            // access of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, getContentResolver().getType(uri));
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(intent, "Choose an app"));
        }
    }

    @Override
    public void onBackPressed() {
        // Clearing the task means back lands on a fresh LevelActivity rather than the previous
        // screen; super is not called, so this activity only ends through that task clear.
        final Intent i = new Intent(getApplicationContext(), LevelActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(i);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both menu resources are inflated into the same menu, the share one first.
        getMenuInflater().inflate(R.menu.menu_share, menu);
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // cetak must carry an action view containing btn_share; the click listener is reattached
        // each time the menu is prepared.
        final MenuItem item = menu.findItem(R.id.cetak);
        View actionView = item.getActionView();
        Button btnShare = actionView.findViewById(R.id.btn_share);

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cnv();
            }
        });

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow repeats the back-key navigation.
        if (item.getItemId() == android.R.id.home) {
            final Intent i = new Intent(getApplicationContext(), LevelActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(i);
            return true;
        } else {
            final int menuID = item.getItemId();

            if (menuID == R.id.action_about) {
                // Inflated without a parent because the AlertDialog takes it as its content view.
                final View dialogView = getLayoutInflater().inflate(R.layout.garnes_apps, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(SkorActivity.this).setCancelable(true).setView(dialogView);
                builder.show();

            } else if (menuID == R.id.action_rate) {
                // Opens the app's store listing in whichever app handles the web link.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.talralio.tebakjenissampah");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } else if (menuID == R.id.action_share) {
                // Shares only the store link as plain text, unlike cnv, which shares the score
                // image.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "https://play.google.com/store/apps/details?id=com.talralio.tebakjenissampah";
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share link using"));
            } else if (menuID == R.id.action_us) {
                String mailto = "mailto:developer@mail.example";
                // SENDTO with a mailto URI limits the chooser to apps that handle email.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(mailto));
                startActivity(Intent.createChooser(emailIntent, "Chooser Email"));
            } else if (menuID == R.id.aplikasi) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }

            // Handled items still fall through to super, whose return value is passed back.
            return super.onOptionsItemSelected(item);
        }
    }
}
