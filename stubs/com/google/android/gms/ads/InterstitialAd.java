// Stand-in for the ad SDK's full-screen ad: it serves no ad and shows nothing. A load marks an ad
// as loaded; showing uses it up and reports it closed to the listener.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // The SDK loads over the network and calls onAdLoaded later, and it throws unless an ad
        // unit id was set first; this stub needs no id and calls back at once, inside loadAd.
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded ad, which closes at once. */
    public void show() {
        if (loaded) {
            loaded = false;
            if (listener != null) {
                listener.onAdClosed();
            }
        }
    }
}
