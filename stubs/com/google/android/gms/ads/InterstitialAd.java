// Stand-in for the ad SDK's full-screen ad: it serves no ad and shows nothing. A load marks an ad
// as loaded; showing uses it up and reports it closed to the listener.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private a_2 listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /** Sets the listener. */
    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** Loads an ad for the request. */
    public void a(AdRequest request) {
        loaded = true;
        if (listener != null) {
            listener.a();
        }
    }

    /** Whether an ad is loaded. */
    public boolean a() {
        return loaded;
    }

    /** Shows the loaded ad, which closes at once. */
    public void b() {
        if (loaded) {
            loaded = false;
            if (listener != null) {
                listener.c();
            }
        }
    }
}
