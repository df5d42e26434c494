/*
 * Runs one quiz round of 30 waste items, each to be sorted as organik, anorganik or b3 before a
 * per-question timer from the "key" extra runs out. After a three-second lead-in, mulai shows the
 * item at position ari of a shuffled list of indexes into a JSON array held in SharedPrefManager.
 * A tap or a timeout advances ari and calls mulai again; after the 30th item, the whole-number
 * score and the "mode" extra go to SkorActivity. The fields pencet, ari, skor and mCountDownTimer
 * are shared by the tap handlers, the timer callbacks and mulai, all on the main thread.
 */
package com.talralio.tebakjenissampah;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    /**
     * hitung shows the seconds left for a question, benar the score, semua the question number out
     * of 30, and mundur the lead-in countdown.
     */
    TextView hitung, benar, semua, mundur, nama;
    RelativeLayout loding;
    String jenis, mode;
    /**
     * Indexes 0 to 29 in shuffled order; each round visits every index once, at position ari.
     */
    List<Integer> myArray;
    ImageView img, organik, anorganik, b3;
    LinearLayout jawaban;
    Vibrator vibe;
    /**
     * Timer for the current question, replaced in each mulai call; cancelling it keeps its
     * onFinish from advancing the round a second time.
     */
    CountDownTimer mCountDownTimer;
    /**
     * waktu is the time per question in milliseconds; ari is the zero-based question position,
     * from 0 to 29.
     */
    int waktu, ari = 0;
    /**
     * Score out of 100, raised by a thirtieth of 100 for each right answer and shown truncated to
     * an int.
     */
    double skor = 0;
    /**
     * pencet lets only the first tap on each question count; vb and vol hold the saved vibration
     * and sound settings.
     */
    boolean pencet = true, vb, vol;
    private SharedPrefManager sharedPrefManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        sharedPrefManager = new SharedPrefManager(this);

        // Only "0" means on, the same encoding LevelActivity writes.
        if (sharedPrefManager.getSpVib().equals("0"))
        {vb = true; } else {vb = false; }

        if (sharedPrefManager.getSpVol().equals("0"))
        {vol = true; } else {vol = false; }

        vibe = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);

        Bundle extras = getIntent().getExtras();
        // Needs a "key" extra holding a decimal integer; LevelActivity sends "5000", "3000" or
        // "1000".
        waktu = Integer.parseInt(extras.getString("key"));
        mode = extras.getString("mode");

        hitung = findViewById(R.id.hitung);
        benar = findViewById(R.id.benar);
        semua = findViewById(R.id.semua);
        benar.setText("0");
        loding = findViewById(R.id.loding);
        mundur = findViewById(R.id.mundur);

        jawaban = findViewById(R.id.jawaban);

        nama = findViewById(R.id.nama);

        img = findViewById(R.id.img);

        organik = findViewById(R.id.organik);
        anorganik = findViewById(R.id.anorganik);
        b3 = findViewById(R.id.b3);

        // Fixed at 30 to match the 30 questions and the "/30" label, so the stored JSON array must
        // hold at least 30 items.
        myArray = new ArrayList<Integer>(30);

        for (int i = 0; i < 30; i++) {
            myArray.add(i);
        }

        Collections.shuffle(myArray);

        // Lead-in: with a 3000 ms span and a 1000 ms interval, the first tick sees about 3000 ms
        // left, so 2999 / 1000 + 1 shows 3, then 2, then 1; onFinish hides the overlay and starts
        // the first question.
        new CountDownTimer(3000, 1000) {

            public void onTick(long millisUntilFinished) {
                if (vol == true) {
                    // A new player is created for each tick and releases itself when its sound
                    // completes.
                    MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.hit);
                    mp.start();
                    mp.setOnCompletionListener(MediaPlayer::release);
                }

                mundur.setText(String.valueOf(millisUntilFinished / 1000 + 1));
            }

            public void onFinish() {
                loding.setVisibility(View.GONE);
                mulai();
            }

        }.start();

        organik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The first tap clears pencet, so later taps on any button do nothing until mulai
                // sets it again.
                if (pencet) {
                    pencet = false;
                    if (jenis.equals("organik")) {
                        // Thirty right answers add up to just under 100, which truncates to 99;
                        // the check below then snaps the score to 100. No smaller count reaches
                        // 99, since 29 right answers give about 96.67.
                        skor = skor + 3.333333333333333;
                        if ((int) skor == 99) {
                            skor = 100;
                        }
                        benar.setText(String.valueOf((int) skor));
                        if (vol == true) {
                            MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.benar);
                            mp.start();
                            mp.setOnCompletionListener(MediaPlayer::release);
                        }
                        if (vb == true){
                            // A short 100 ms buzz for a right answer, a full second for a wrong
                            // one.
                            vibe.vibrate(100);
                        }

                    } else {
                        if (vol == true) {
                            MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.salah);
                            mp.start();
                            mp.setOnCompletionListener(MediaPlayer::release);
                        }
                        if (vb == true){
                            vibe.vibrate(1000);
                        }
                    }
                    // The bar takes the colour of the correct type, whichever button was tapped,
                    // to reveal the answer.
                    switch (jenis) {
                        case "organik":
                            jawaban.setBackgroundColor(getResources().getColor(R.color.colorOrganik));
                            break;
                        case "anorganik":
                            jawaban.setBackgroundColor(getResources().getColor(R.color.colorAnorganik));
                            break;
                        case "b3":
                            jawaban.setBackgroundColor(getResources().getColor(R.color.colorB3));
                            break;
                    }
                    // Stopping the question timer keeps its onFinish from also advancing the round
                    // during the one-second reveal.
                    if (mCountDownTimer != null) {
                        mCountDownTimer.cancel();
                    }
                    Handler handler = new Handler(Looper.getMainLooper());
                    // A one-second pause, with the reveal showing, before the next question.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Below 29 there are questions left. At 29 the 30th question was just
                            // answered, and the score is passed on as a whole-number string unless
                            // back closed the round meanwhile.
                            if (ari < 29) {
                                ari++;
                                mulai();
                            } else if (!isFinishing()) {
                                Intent intent = new Intent(getApplicationContext(), SkorActivity.class);
                                intent.putExtra("key", String.valueOf((int) skor));
                                intent.putExtra("mode", mode);
                                startActivity(intent);
                                overridePendingTransition(0, 0);
                            }
                        }
                    }, 1000);
                }
            }
        });
        anorganik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (pencet) {
                    pencet = false;
                    // Same flow as the organik button, with anorganik as the right answer.
                    if (jenis.equals("anorganik")) {
                        skor = skor + 3.333333333333333;
                        if ((int) skor == 99) {
                            skor = 100;
                        }
                        benar.setText(String.valueOf((int) skor));
                        if (vol == true) {
                            MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.benar);
                            mp.start();
                            mp.setOnCompletionListener(MediaPlayer::release);
                        }
                        if (vb == true){
                            vibe.vibrate(100);
                        }
                    } else {
                        if (vol == true) {
                            MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.salah);
                            mp.start();
                            mp.setOnCompletionListener(MediaPlayer::release);
                        }
                        if (vb == true){
                            vibe.vibrate(1000);
                        }
                    }
                    switch (jenis) {
                        case "organik":
                            jawaban.setBackgroundColor(getResources().getColor(R.color.colorOrganik));
                            break;
                        case "anorganik":
                            jawaban.setBackgroundColor(getResources().getColor(R.color.colorAnorganik));
                            break;
                        case "b3":
                            jawaban.setBackgroundColor(getResources().getColor(R.color.colorB3));
                            break;
                    }
                    if (mCountDownTimer != null) {
                        mCountDownTimer.cancel();
                    }
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Same advance-or-finish step as after an organik tap.
                            if (ari < 29) {
                                ari++;
                                mulai();
                            } else if (!isFinishing()) {
                                Intent intent = new Intent(getApplicationContext(), SkorActivity.class);
                                intent.putExtra("key", String.valueOf((int) skor));
                                intent.putExtra("mode", mode);
                                startActivity(intent);
                                overridePendingTransition(0, 0);
                            }
                        }
                    }, 1000);
                }

            }
        });
        b3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (pencet) {
                    pencet = false;
                    // Same flow again, with b3 as the right answer.
                    if (jenis.equals("b3")) {
                        skor = skor + 3.333333333333333;
                        if ((int) skor == 99) {
                            skor = 100;
                        }
                        benar.setText(String.valueOf((int) skor));
                        if (vol == true) {
                            MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.benar);
                            mp.start();
                            mp.setOnCompletionListener(MediaPlayer::release);
                        }
                        if (vb == true){
                            vibe.vibrate(100);
                        }
                    } else {
                        if (vol == true) {
                            MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.salah);
                            mp.start();
                            mp.setOnCompletionListener(MediaPlayer::release);
                        }
                        if (vb == true){
                            vibe.vibrate(1000);
                        }
                    }
                    switch (jenis) {
                        case "organik":
                            jawaban.setBackgroundColor(getResources().getColor(R.color.colorOrganik));
                            break;
                        case "anorganik":
                            jawaban.setBackgroundColor(getResources().getColor(R.color.colorAnorganik));
                            break;
                        case "b3":
                            jawaban.setBackgroundColor(getResources().getColor(R.color.colorB3));
                            break;
                    }
                    if (mCountDownTimer != null) {
                        mCountDownTimer.cancel();
                    }
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (ari < 29) {
                                ari++;
                                mulai();
                            } else if (!isFinishing()) {
                                Intent intent = new Intent(getApplicationContext(), SkorActivity.class);
                                intent.putExtra("key", String.valueOf((int) skor));
                                intent.putExtra("mode", mode);
                                startActivity(intent);
                                overridePendingTransition(0, 0);
                            }
                        }
                    }, 1000);
                }
            }
        });


    }

    /**
     * Sets up the question at position ari: it re-enables tapping, clears the reveal colour,
     * updates the counter, starts a fresh timer of waktu milliseconds and loads the item from the
     * stored JSON. Callers advance ari before calling, except the lead-in, which starts at 0.
     */
    void mulai(){
        // After back the lead-in or the one-second reveal can still call in; the round is over.
        if (isFinishing()) {
            return;
        }
        pencet = true;
        jawaban.setBackgroundColor(getResources().getColor(R.color.colorBg));
        // ari is zero-based, so the first question reads 1/30.
        semua.setText((ari+1)+"/30");

        // Cancelling any earlier timer keeps only one question timer running.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

        mCountDownTimer = new CountDownTimer(waktu, 1000) {
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds rounded up: with waktu at 3000 the ticks read 3, 2, 1.
                hitung.setText(String.valueOf(millisUntilFinished / 1000 + 1));
            }

            public void onFinish() {
                // Time ran out: the question counts as unanswered, with no score change and no
                // reveal, and the round moves on or ends just as after a tap.
                if (ari < 29) {
                    ari++;
                    if (mCountDownTimer != null) {
                        mCountDownTimer.cancel();
                    }
                    mulai();
                } else {
                    if (mCountDownTimer != null) {
                        mCountDownTimer.cancel();
                    }
                    Intent intent = new Intent(getApplicationContext(), SkorActivity.class);
                    intent.putExtra("key", String.valueOf((int) skor));
                    intent.putExtra("mode", mode);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
            }
        }.start();


        // The shuffled list maps the question position to an index into the JSON array.
        int id = myArray.get(ari);

        try {
            // The item list is a JSON array stored as a string. Each object supplies jenis, which
            // the buttons compare against, nama for the label, and img, a drawable resource name.
            String json = sharedPrefManager.getSpTxt();
            JSONArray obj = new JSONArray(json);
            JSONObject sampah = obj.getJSONObject(id);
            jenis = sampah.getString("jenis");
            nama.setText(sampah.getString("nama"));
            // Builds a "@drawable/name" reference so that getIdentifier can look up the resource
            // id by name at run time.
            String idFoto = "@drawable/"+sampah.getString("img");
            int id1 = getResources().getIdentifier(idFoto, null, getPackageName());
            Drawable res1 = getResources().getDrawable(id1);
            img.setImageDrawable(res1);

        } catch (JSONException e) {
            // On a JSON error the stack trace is printed, and the timer already started for this
            // question keeps running.
            e.printStackTrace();
        }
    }

    /**
     * Cancelling the question timer first keeps it from calling mulai or opening the score screen
     * after back; finish also makes isFinishing true for the pending reveal callbacks.
     */
    public void onBackPressed() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        finish();
    }

}
