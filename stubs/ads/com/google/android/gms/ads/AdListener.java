// Stand-in for the ads SDK's AdListener: an ad service is not rebuilt here. Called members only.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
