/*
 * Holds a single AnalyticsManager reference and keeps no state of its own. The static getters
 * obtain the manager for a context, optionally with a package name, two strings and a Bundle. They
 * return whatever logger the manager's getEventLogger gives. Two methods share the manager's
 * performAction: one passes false and ignores the result, the other passes true and returns it.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import app.platform.mobile.services.internal.measurement.AnalyticsManager;

import java.util.List;
import java.util.Map;

/**
 * Forwards every call to an {@link AnalyticsManager}.
 */
public class EventLogger {
    private final AnalyticsManager analytics;

    public EventLogger(AnalyticsManager analytics) {
        this.analytics = analytics;
    }

    /**
     * No EventLogger is constructed here; the instance comes from the manager.
     */
    public static EventLogger getInstance(Context context) {
        return AnalyticsManager.getInstance(context).getEventLogger();
    }

    public static EventLogger getInstanceWithParams(Context context, final String packageName, String str, String str2, Bundle bundle) {
        return AnalyticsManager.getInstanceWithParams(context, packageName, str, str2, bundle).getEventLogger();
    }

    public void setUserId(String id) {
        analytics.setUserId(id);
    }

    public void logEvent(String origin, String name, Bundle params) {
        analytics.logEvent(origin, name, params);
    }

    public void unsetUserProperty(String str) {
        analytics.unsetUserProperty(str);
    }

    public long getSessionTimestamp() {
        return analytics.getSessionTimestamp();
    }

    public String getAppInstanceId() {
        return analytics.getAppInstanceId();
    }

    public String getAppId() {
        return analytics.getAppId();
    }

    public List<Bundle> getConditionalUserProperties(String str, String str2) {
        return analytics.getConditionalUserProperties(str, str2);
    }

    public String getCurrentScreenName() {
        return analytics.getCurrentScreenName();
    }

    public String getGmpAppId() {
        return analytics.getGmpAppId();
    }

    public String getCachedAppInstanceId() {
        return analytics.getCachedAppInstanceId();
    }

    public int getMaxUserProperties(String str) {
        return analytics.getMaxUserProperties(str);
    }

    public Map<String, Object> getUserProperties(String str, String str2, boolean b) {
        return analytics.getUserProperties(str,str2, b);
    }

    public void logCustomEvent(String str, String str2, Bundle bundle) {
        analytics.logCustomEvent(str,str2,bundle);
    }

    public void setDefaultEventParameters(Bundle bundle) {
        // Makes the same manager call as performAction, but with false, and the returned Bundle is
        // dropped.
        analytics.performAction(bundle, false);
    }

    public Bundle performAction(Bundle bundle) {
        // Passes true and returns the manager's Bundle to the caller.
        return analytics.performAction(bundle, true);
    }

    public void setConsent(Bundle bundle) {
        analytics.setConsent(bundle);
    }

    public void setCurrentScreen(Activity activity, String str, String str2) {
        analytics.setCurrentScreen(activity, str, str2);
    }

    public void setUserProperty(String str, String str2, Object obj) {
        analytics.setUserProperty(str,str2,obj);
    }
}
