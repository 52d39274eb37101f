// Stand-in for the ad library's banner: a plain view that shows the word "Ad" once loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The request is ignored; the real AdView, a ViewGroup rather than a TextView, throws
     * IllegalStateException when ad size or unit ID is unset.
     */
    public void loadAd(AdRequest request) {
        setText("Ad");
    }
}
