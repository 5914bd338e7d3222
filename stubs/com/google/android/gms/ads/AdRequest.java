// Stand-in for the ad SDK's ad request: only the test devices that d_2 was given.
package com.google.android.gms.ads;

import java.util.List;

public class AdRequest {
    final List<String> testDevices;

    AdRequest(List<String> testDevices) {
        this.testDevices = testDevices;
    }
}
