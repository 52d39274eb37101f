package com.brisanex.adithyahridayam;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/*
 This class displays the selected sloka and its meaning in the chosen language
 */

public class MeaningActivity extends AppCompatActivity {

    Menu menu;

    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meaning_peom);

        //To setback button in tool bar
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // Loading the banner ad

        AdView adView = findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        adView.loadAd(request);

        // postionToNext must be a valid index into every array read below, and languageCode
        // must be non-null; a code other than t, e or s leaves both views with their layout text.
        TextView slokaText = findViewById(R.id.imageOfSloka);
        TextView meaningText = findViewById(R.id.tatparyam);

        /*
         * The chosen language and the clicked position are kept in static
         * fields of MyAdapter; they select the string arrays shown here.
         */
        // If clicked to telugu
        if (MyAdapter.languageCode.equals("t")) {
            // For telugu slokas
            slokaText.setText(getResources().getStringArray(R.array.teluguslokas)[MyAdapter.postionToNext]);
            // For telugu meaning
            meaningText.setText(getResources().getStringArray(R.array.telugumeaning)[MyAdapter.postionToNext]);
        }
        // If Clicked to english
        if (MyAdapter.languageCode.equals("e")) {
            // For english slokas
            slokaText.setText(getResources().getStringArray(R.array.englishslokas)[MyAdapter.postionToNext]);
            // For english translation
            meaningText.setText(getResources().getStringArray(R.array.englishSlokasmeaning)[MyAdapter.postionToNext]);
        }

        // Sanskrit has no meaning array of its own, so the Telugu and English meanings are joined
        // with a blank line; both arrays need at least as many entries as sanskritslokas.
        if (MyAdapter.languageCode.equals("s")) {

            // For sanskrit slokas
            slokaText.setText(getResources().getStringArray(R.array.sanskritslokas)[MyAdapter.postionToNext]);

            /*
             * Here both telugu and english translation will be displayed
             */
            meaningText.setText(getResources().getStringArray(R.array.telugumeaning)[MyAdapter.postionToNext]
                    + "\n\n" + getResources().getStringArray(R.array.englishSlokasmeaning)[MyAdapter.postionToNext]);

        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so onOptionsItemSelected can swap the icon of item 0, the play/pause button.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.musicplaypausestopbuttons, menu);

        // The player lives in a static field of SlokasActivity, so audio started on either screen
        // shows here as the pause icon while playing and the play icon otherwise.
        if (SlokasActivity.mediaPlayer != null) {
            if (SlokasActivity.mediaPlayer.isPlaying())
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

            // Null means no audio was started or it was stopped; a fresh player is created from
            // the bundled track.
            if (SlokasActivity.mediaPlayer == null) {
                menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.pause_2));
                SlokasActivity.mediaPlayer = MediaPlayer.create(MeaningActivity.this, R.raw.aditya_hridayam);
                SlokasActivity.mediaPlayer.start(); //start audio
            } else {
                if (SlokasActivity.mediaPlayer.isPlaying()) {
                    menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.play_3));
                    SlokasActivity.mediaPlayer.pause();
                } else {
                    menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.pause_2));
                    SlokasActivity.mediaPlayer.start(); //start audio
                }
            }
        }
        // A playing or paused player is stopped and released here, as in SlokasActivity.
        if (item.getItemId() == R.id.stop) {
            if (SlokasActivity.mediaPlayer != null) {
                menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.play_3));
                SlokasActivity.mediaPlayer.stop(); //stop audio
                SlokasActivity.mediaPlayer.release();
                // Cleared because a released MediaPlayer cannot be reused; the next play tap
                // creates a new one.
                SlokasActivity.mediaPlayer = null;
            }
        }

        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
