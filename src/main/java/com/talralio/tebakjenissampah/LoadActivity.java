/*
 * Shows a splash layout, waits two seconds, then requests a full-screen interstitial ad and shows
 * it as soon as it loads. Whether the ad is closed or fails to load, the same intent opens
 * LevelActivity as the root of a fresh task, so back from there does not return to this splash.
 * The handler and the ad object are fields so that onDestroy can cancel the delayed request and
 * detach the listener.
 */
package com.talralio.tebakjenissampah;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class LoadActivity extends AppCompatActivity {
    /**
     * Created once in onCreate with its ad unit id; the listener set on it decides when to move on
     * to LevelActivity.
     */
    private InterstitialAd mInterstitialAd;
    private AdRequest adRequest;
    private Handler handler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load);

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adRequest = new AdRequest.Builder().build();
        loadInterstitialAfterDelay();

    }
    /**
     * Posts to the main looper so the ad calls and the later activity start run on the UI thread;
     * the 2000 ms delay keeps the splash on screen first.
     */
    void loadInterstitialAfterDelay() {
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                mInterstitialAd.loadAd(adRequest);
                mInterstitialAd.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                        // Checked again before show, so only a ready ad is displayed.
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    }

                    public void onAdClosed() {
                        Intent intent = new Intent(getApplicationContext(), LevelActivity.class);
                        // NEW_TASK together with CLEAR_TASK removes this splash from the task and
                        // starts LevelActivity as its root; NO_ANIMATION and
                        // overridePendingTransition(0, 0) skip the transition.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load takes the same route as a closed ad, so a load error still
                        // leads to the level screen.
                        Intent intent = new Intent(getApplicationContext(), LevelActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    }



                });
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        // A splash closed by back or recreated by rotation drops its pending request and its ad
        // listener, so it neither shows an ad nor starts LevelActivity a second time.
        handler.removeCallbacksAndMessages(null);
        mInterstitialAd.setAdListener(null);
        super.onDestroy();
    }
}
