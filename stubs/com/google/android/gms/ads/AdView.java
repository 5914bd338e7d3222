// Stand-in for the ad SDK's banner view, so that layouts can place it: it serves no ad and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    /**
     * The SDK's view reads its ad size and ad unit id from these attributes; this stub passes them
     * only to View and reads neither.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The stand-in loads nothing. */
    public void loadAd(AdRequest request) {
    }
}
