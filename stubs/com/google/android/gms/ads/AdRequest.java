// Stand-in for the ad SDK's ad request and its builder: it only holds the test device ids.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * In the SDK a request also carries keywords, location and extras; this stub has no builder
 * methods for them and keeps only the test device ids.
 */
public class AdRequest {
    /** The test device id of an emulator. */
    public static final String DEVICE_ID_EMULATOR = "EMULATOR";

    final List<String> testDevices;

    AdRequest(List<String> testDevices) {
        this.testDevices = testDevices;
    }

    public static final class Builder {
        private final List<String> testDevices = new ArrayList<String>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new ArrayList<String>(testDevices));
        }
    }
}
