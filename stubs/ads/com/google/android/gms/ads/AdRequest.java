// Stand-in for the ads SDK's AdRequest: an ad service is not rebuilt here. Called members only.
package com.google.android.gms.ads;

public class AdRequest {

    /** What the listener is told when no ad is loaded. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
