// Stand-in for the StartApp SDK (not served): answers every load with "no fill".
package com.startapp.sdk.adsbase;

public abstract class Ad {
    protected String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }
}
