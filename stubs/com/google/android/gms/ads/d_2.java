// Stand-in for the ad SDK's request builder: it only collects test device ids.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class d_2 {
    private final List<String> testDevices = new ArrayList<String>();

    /** Adds a test device and returns this builder. */
    public d_2 b(String deviceId) {
        testDevices.add(deviceId);
        return this;
    }

    /** Builds the request. */
    public AdRequest a() {
        return new AdRequest(new ArrayList<String>(testDevices));
    }
}
