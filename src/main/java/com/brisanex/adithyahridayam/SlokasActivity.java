/*
 * Shows a banner ad, a RecyclerView whose rows MyAdapter builds from the "Position" string extra,
 * and toolbar items that play, pause and stop one recitation track. Playback lives in the static
 * mediaPlayer, which MeaningActivity also drives. Both screens therefore share one player and keep
 * their icons in step by reading its state. onCreateOptionsMenu stores the menu that
 * onOptionsItemSelected and onResume later change. Player start, pause and stop calls run on new
 * threads, while icons change on the UI thread at once.
 */
package com.brisanex.adithyahridayam;

import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class SlokasActivity extends AppCompatActivity implements View.OnClickListener {

    TextView text_shown;
    Button play_button, pause_button;
    MediaPlayer player;
    SeekBar seek_bar;
    Handler seekHandler = new Handler();
    String positinForLan;

    ProgressDialog progressDialog;
    File file;
    /**
     * Static so playback carries on across both screens; null means no player exists. Both
     * activities set it to null when they stop it.
     */
    public static MediaPlayer mediaPlayer;
    public static String filePath1;
    Menu menu;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slokas_list_activity);

        //To setback button in tool bar
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // This is null when the intent carries no Position extra, and MyAdapter's constructor
        // cannot accept null. The values "0" to "2" list one language's slokas; any other value
        // shows the language list.
        positinForLan = getIntent().getStringExtra("Position");

        //Loading the banner ad

        AdView adView = findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        adView.loadAd(request);

        /*
         * Lists the slokas for the language selected by positinForLan
         */
        RecyclerView recyclerViewForDisplaying;
        MyAdapter myAdapter;
        RecyclerView.LayoutManager layoutManager;

        recyclerViewForDisplaying = findViewById(R.id.recyclerView);
        // The application context is passed here, which is why MyAdapter starts activities with
        // the new-task flag.
        myAdapter = new MyAdapter(getApplicationContext(), positinForLan);

        layoutManager = new LinearLayoutManager(getApplicationContext());

        recyclerViewForDisplaying.setLayoutManager(layoutManager);

        recyclerViewForDisplaying.setAdapter(myAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.musicplaypausestopbuttons, menu);

        // The icon mirrors the shared player: pause while it plays, play when it is paused or
        // absent.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying())
                menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.pause_2));
            else
                menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.play_3));
        } else {
            menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.play_3));
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.playpause) {

            // If there is no player yet, or the last one was stopped, a fresh one is created from
            // the raw track and starts from the beginning.
            if (mediaPlayer == null) {
                menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.pause_2));
                mediaPlayer = MediaPlayer.create(SlokasActivity.this, R.raw.aditya_hridayam);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mediaPlayer.start(); //start audio
                    }
                }).start();
            } else {
                // The icon is set to the state the player will reach, before the thread has
                // actually paused or started it.
                if (mediaPlayer.isPlaying()) {
                    menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.play_3));
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mediaPlayer.pause(); //pause audio
                        }
                    }).start();
                } else {
                    menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.pause_2));
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mediaPlayer.start(); //start audio
                        }
                    }).start();

                }
            }
        }
        // A playing or paused player is stopped and released, as in MeaningActivity.
        if (item.getItemId() == R.id.stop) {
            if (mediaPlayer != null) {
                menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.play_3));
                // mediaPlayer is cleared at once, so a play tap before this thread has run
                // creates a new player instead of touching the one being released.
                final MediaPlayer stopped = mediaPlayer;
                mediaPlayer = null;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        stopped.stop(); //stop audio
                        stopped.release();
                    }
                }).start();

            }
        }

        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the icon on return from MeaningActivity, which may have started or stopped the
        // shared player. menu is null until onCreateOptionsMenu has run once.
        if (menu != null) {
            if (mediaPlayer != null)
                if (mediaPlayer.isPlaying()) {
                    menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.pause_2));
                }
            // Exactly one of the two checks applies: a playing player ends with the pause icon,
            // and any other state with the play icon.
            if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.play_3));
            }
        }
    }


    @Override
    public void onClick(View view) {
        // Only the play and pause button ids act; any other view id falls through with no effect.
        switch (view.getId()) {
            case R.id.play_button:
                text_shown.setText("Playing...");
                player.start();
                break;
            case R.id.pause_button:
                player.pause();
                text_shown.setText("Paused...");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The static player is left as it is, so audio keeps playing after this screen closes
        // until a stop item is tapped.
        super.onDestroy();

    }
}
