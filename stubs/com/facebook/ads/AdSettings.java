// Stand-in for the Facebook Audience Network SDK (not served): answers every load with "no fill".
package com.facebook.ads;

import android.content.Context;

public class AdSettings {
    public static void turnOnSDKDebugger(Context context) {
    }
}
