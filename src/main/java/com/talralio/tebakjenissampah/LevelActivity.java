/*
 * Lets the player pick one of three difficulty levels, switch sound and vibration on or off, and
 * open info, about, share and contact actions, while a banner ad shows. The sound and vibration
 * states are read once from SharedPrefManager in onCreate into vol and vb. Each toggle flips its
 * flag, swaps the icon and writes the new value back, where "0" means on and "1" means off. Each
 * level button starts MainActivity with two string extras: "key", the time per question in
 * milliseconds that MainActivity parses to an int, and "mode", a label that MainActivity passes on
 * to SkorActivity.
 */
package com.talralio.tebakjenissampah;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class LevelActivity extends AppCompatActivity {
    /**
     * Icon views for the info sheet, the vibration toggle and the sound toggle; getar and suara
     * also show the current state through their drawable.
     */
    ImageView info, getar, suara;
    Button easy, normal, hard;
    /**
     * In-memory copies of the saved sound (vol) and vibration (vb) settings, true meaning on; the
     * click handlers keep each flag, its icon and its stored string in step.
     */
    boolean vol, vb;
    private SharedPrefManager sharedPrefManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level);

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        // A default request with no extra targeting, loaded into the banner view declared in the
        // layout.
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView adView = findViewById(R.id.adView);
        adView.loadAd(adRequest);

        sharedPrefManager = new SharedPrefManager(this);

        info = findViewById(R.id.info);
        getar = findViewById(R.id.getar);
        suara = findViewById(R.id.suara);


        easy = findViewById(R.id.easy);
        normal = findViewById(R.id.normal);
        hard = findViewById(R.id.hard);



        // Only the exact string "0" counts as on; any other stored value, such as "1", turns the
        // setting off.
        if (sharedPrefManager.getSpVol().equals("0")){
            vol = true;
        }else{vol = false;}

        // The vibration icon is set here together with its flag; the sound icon is set just below
        // from vol.
        if (sharedPrefManager.getSpVib().equals("0"))
        {
            vb = true;
            getar.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.ic_vib));
        } else {
            vb = false;
            getar.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.ic_viboff));
        }
        if (vol == true)
        {
            suara.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.ic_vol));
        } else {
            suara.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.ic_voloff));
        }





        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shows the info sheet as a fragment dialog under ModalInfo.TAG, so the fragment
                // manager can find it by that tag.
                ModalInfo.newInstance().show(getSupportFragmentManager(), ModalInfo.TAG);

            }
        });
        getar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggle order: flip the flag, swap the icon, then store "1" for off or "0" for
                // on, so a MainActivity started afterwards reads the new value in its onCreate.
                if (vb == true){
                    vb = false;
                    getar.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.ic_viboff));
                    sharedPrefManager.saveSPString(SharedPrefManager.SP_VIB, "1");
                }else{
                    vb = true;
                    getar.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.ic_vib));
                    sharedPrefManager.saveSPString(SharedPrefManager.SP_VIB, "0");
                }
            }
        });
        suara.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same pattern as vibration, stored under SP_VOL; MainActivity uses this setting
                // to decide whether to play its tick, right and wrong sounds.
                if (vol == true){
                    vol = false;
                    suara.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.ic_voloff));
                    sharedPrefManager.saveSPString(SharedPrefManager.SP_VOL, "1");
                }else{
                    vol = true;
                    suara.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.ic_vol));
                    sharedPrefManager.saveSPString(SharedPrefManager.SP_VOL, "0");
                }
            }
        });
        easy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Easy: "5000" becomes a 5000 ms countdown per question in MainActivity. The three
                // level buttons differ only in these two extras.
                Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                intent.putExtra("key", "5000");
                intent.putExtra("mode", "Lambat");
                startActivity(intent);
                // Passing 0 and 0 turns off the transition animation into the game.
                overridePendingTransition(0,0);
            }
        });
        normal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                // Normal gives 3000 ms per question.
                intent.putExtra("key", "3000");
                intent.putExtra("mode", "Sedang");
                startActivity(intent);
                overridePendingTransition(0,0);
            }
        });
        hard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                // Hard gives 1000 ms per question.
                intent.putExtra("key", "1000");
                intent.putExtra("mode", "Cepat");
                startActivity(intent);
                overridePendingTransition(0,0);
            }
        });



    }

    /**
     * Back simply finishes this screen.
     */
    public void onBackPressed() {
        finish();
    }

    /**
     * Inflates the main menu resource; returning true makes the menu show.
     */
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Each handled item opens its own screen or dialog, and then the superclass result is
        // returned for every item, handled or not.
        int menuID = item.getItemId();
        if (menuID == R.id.action_about)
        {
            // The about layout is inflated without a parent; because the dialog is cancelable,
            // back or a tap outside dismisses it.
            View dialogView = getLayoutInflater().inflate(R.layout.garnes_apps, null);
            new AlertDialog.Builder(this).setCancelable(true).setView(dialogView).show();
        }
        else if (menuID == R.id.action_rate)
        {
            // Opens the app's store page in any app that handles ACTION_VIEW for this link.
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.talralio.tebakjenissampah");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
        else if (menuID == R.id.action_share)
        {
            // Shares the store link as plain text through a system chooser.
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.talralio.tebakjenissampah");
            startActivity(Intent.createChooser(sharingIntent, "Share link using"));
        }
        else if (menuID == R.id.action_us)
        {
            // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email.
            startActivity(Intent.createChooser(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@mail.example")), "Chooser Email"));
        }
        else if (menuID == R.id.aplikasi)
        {
            // Opens the developer's list of apps in the store.
            Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
        return super.onOptionsItemSelected(item);
    }
}
