/*
 * Starts the Audience Network SDK only when it reports it is not yet initialized: the SDK debugger
 * is turned on, then initialization begins with a new instance of this class as the listener,
 * whose callback logs the outcome.
 */
package com.jaldaro.shivaprofilepicmaker.shivadpmaker.util;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;

public class AudienceNetworkInitializer implements AudienceNetworkAds.InitListener
{

    public static void initialize(Context context) {
        if (!AudienceNetworkAds.isInitialized(context)) {
            AdSettings.turnOnSDKDebugger(context);
            AudienceNetworkAds
                    .buildInitSettings(context)
                    .withInitListener(new AudienceNetworkInitializer())
                    .initialize();
        }
    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result) {
        // Runs for success and failure alike; the result message is logged at error level either
        // way.
        Log.e("FBAudienceNetwork",result.getMessage());
    }
}
