// Stand-in for the ad SDK: the state handed to OnInitializationCompleteListener.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
