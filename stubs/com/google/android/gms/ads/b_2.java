// Stand-in for the ad SDK's constants: a is the test device id of an emulator.
package com.google.android.gms.ads;

public class b_2 {
    public static final String a = "EMULATOR";
}
