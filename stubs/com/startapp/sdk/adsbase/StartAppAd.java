// Stand-in for the StartApp SDK (not served): answers every load with "no fill".
package com.startapp.sdk.adsbase;

import android.content.Context;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

public class StartAppAd extends Ad {
    public StartAppAd(Context context) {
    }

    public void loadAd() {
        errorMessage = "No fill";
    }

    // No ad is ever ready, so showing reports at once that nothing was displayed.
    public void showAd(AdDisplayListener listener) {
        listener.adNotDisplayed(this);
    }
}
