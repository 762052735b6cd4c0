// Stand-in for the Facebook Audience Network SDK (not served): answers every load with "no fill".
package com.facebook.ads;

public abstract class AbstractAdListener implements InterstitialAdListener {
}
