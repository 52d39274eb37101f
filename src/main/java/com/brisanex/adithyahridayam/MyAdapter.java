/*
 * Supplies the rows of a RecyclerView in one of two modes picked by the constructor's string: the
 * slokas of one language, or a three-row list of language names. A row click stores the row in the
 * static postionToNext. It then opens SlokasActivity for a language row, or MeaningActivity for a
 * sloka row; MeaningActivity reads postionToNext and languageCode back from this class to pick its
 * text. Each click also tries to show an interstitial ad. A new ad is built and loaded whenever
 * none is ready or one has been closed.
 */
package com.brisanex.adithyahridayam;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
    
    private InterstitialAd mInterstitialAd;

    public Context context;
    /**
     * Static so MeaningActivity can read the clicked row. Every click overwrites it, and it keeps
     * the last value across adapter instances.
     */
    public static int postionToNext;
    /**
     * Holds t, e or s. Every constructor call sets it, so the most recently built adapter decides
     * which language MeaningActivity shows.
     */
    public static String languageCode;
    public MyViewHolder myViewHolder;

    public String[] allSlokas;
    /**
     * Holds the drawing cache of the most recently bound row; each bind overwrites it.
     */
    public static Bitmap bitmap;


    /**
     * positionForLan must be non-null, since equals is called on it. For example, "1" gives
     * languageCode e and the English sloka array. Any string other than "0", "1" or "2", such as
     * "5", gives the three language names with languageCode s.
     */
    public MyAdapter(Context context, String positionForLan) {
        this.context = context;
        if (positionForLan.equals("0")){
            languageCode="t";
            allSlokas = context.getResources().getStringArray(R.array.teluguslokas);
        }
        if (positionForLan.equals("1")){
            languageCode="e";
            allSlokas = context.getResources().getStringArray(R.array.englishslokas);
        }
        if (positionForLan.equals("2")){
            languageCode="s";
            allSlokas = context.getResources().getStringArray(R.array.sanskritslokas);
        }

        if(!(positionForLan.equals("0")||positionForLan.equals("1")||positionForLan.equals("2"))){
            languageCode="s";
            allSlokas = new String[3];
            allSlokas[0]="Telugu";
            allSlokas[1]="English";
            allSlokas[2]="Sanskrit";
        }

        // Create the InterstitialAd and set the adUnitId.
        mInterstitialAd = newInterstitialAd();
        // The first ad starts loading during construction, so it may be ready by the first click.
        loadInterstitial();

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        myViewHolder = new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item, parent, false));
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // position comes from the RecyclerView and stays below getItemCount, so it always indexes
        // allSlokas.
        holder.textView.setText(allSlokas[position]);
        holder.relativeLayout.setDrawingCacheEnabled(true);
        bitmap = holder.relativeLayout.getDrawingCache();
    }

    @Override
    public int getItemCount() {

        return allSlokas.length;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;
        public RelativeLayout relativeLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            relativeLayout = itemView.findViewById(R.id.relativelayoutslokas);
            textView = itemView.findViewById(R.id.slokamText);

            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A first row of Telugu marks the language list. Its rows 0, 1 and 2 are sent
                    // as strings, which SlokasActivity passes back into this constructor to choose
                    // a language.
                    if (allSlokas[0].equals("Telugu")) {
                        Intent intent = new Intent(context, SlokasActivity.class);
                        // The context may be the application context, and starting an activity
                        // from a non-activity context requires the new-task flag.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // getLayoutPosition gives the row's position at the moment of the click.
                        postionToNext = getLayoutPosition();
                        intent.putExtra("Position", String.valueOf(postionToNext));
                        // The ad is requested before the next screen starts. If no ad is ready,
                        // nothing is shown on this click.
                        showInterstitial();
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, MeaningActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        postionToNext = getLayoutPosition();
                        intent.putExtra("clicked_position", postionToNext);
                        showInterstitial();
                        context.startActivity(intent);
                    }
                }
            });
        }


    }

    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.interstial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {
                // Prepare a fresh ad once this one is closed.
                reloadInterstitial();
            }
        });
        return interstitialAd;
    }

    private void showInterstitial() {
        // Show the ad if it's ready. Otherwise prepare a new one.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            // The replacement only becomes available for a later click, not this one.
            reloadInterstitial();
        }
    }

    private void loadInterstitial() {
        // Load the ad.
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void reloadInterstitial() {
        // Replace the ad with a new one and load it.
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();
    }
}
