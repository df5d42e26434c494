// Stand-in for the ad SDK: why an ad did not load; here always "no fill", as no network serves one.
package com.google.android.gms.ads;

public class LoadAdError {
    @Override
    public String toString() {
        return "No fill: the ad network stand-in serves no ads";
    }
}
