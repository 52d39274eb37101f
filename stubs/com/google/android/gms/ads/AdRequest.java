// Stand-in for the ad library's AdRequest: no ad service is reached, and the request agent that
// the app sets is accepted and ignored.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    /**
     * The real Builder also takes keywords, test devices and extras; this one has only
     * setRequestAgent and build.
     */
    public static final class Builder {

        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
