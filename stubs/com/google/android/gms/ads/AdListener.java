// Stand-in for the ad SDK's ad listener: it is told when an ad loads, fails to load or closes.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
