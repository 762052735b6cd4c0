package app.platform.mobile.services.internal.measurement;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import app.analytics.EventLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the analytics service: one manager per application, which keeps in memory what it
 * is given and answers from that.
 */
public class AnalyticsManager {
    private static final int MAX_USER_PROPERTIES = 25;
    private static final Map<Context, AnalyticsManager> managers = new HashMap<>();

    private final EventLogger eventLogger = new EventLogger(this);
    private final long sessionTimestamp = System.currentTimeMillis();
    private final String appId;
    private final String gmpAppId;
    private String appInstanceId;
    private String currentScreenName;

    public String userId;
    /** Each event holds "origin", "name" and its "params". */
    public final List<Bundle> events = new ArrayList<>();
    public final Map<String, Object> userProperties = new LinkedHashMap<>();
    public final Bundle consent = new Bundle();
    public Bundle defaultEventParameters = new Bundle();

    private AnalyticsManager(String appId, String gmpAppId, Bundle defaultEventParameters) {
        this.appId = appId;
        this.gmpAppId = gmpAppId;
        if (defaultEventParameters != null) {
            this.defaultEventParameters = defaultEventParameters;
        }
    }

    public static AnalyticsManager getInstance(Context context) {
        return getInstanceWithParams(context, null, null, null, null);
    }

    /**
     * The first call for an application creates its manager; later calls return it unchanged.
     */
    public static synchronized AnalyticsManager getInstanceWithParams(Context context, String packageName, String gmpAppId, String str2, Bundle bundle) {
        Context app = context.getApplicationContext();
        AnalyticsManager manager = managers.get(app);
        if (manager == null) {
            manager = new AnalyticsManager(packageName != null ? packageName : app.getPackageName(), gmpAppId, bundle);
            managers.put(app, manager);
        }
        return manager;
    }

    public EventLogger getEventLogger() {
        return eventLogger;
    }

    public void setUserId(String id) {
        userId = id;
    }

    public void logEvent(String origin, String name, Bundle params) {
        Bundle event = new Bundle();
        event.putString("origin", origin);
        event.putString("name", name);
        event.putBundle("params", params);
        events.add(event);
    }

    public void logCustomEvent(String origin, String name, Bundle params) {
        logEvent(origin, name, params);
    }

    public void setUserProperty(String origin, String name, Object value) {
        userProperties.put(name, value);
    }

    public void unsetUserProperty(String name) {
        userProperties.remove(name);
    }

    public long getSessionTimestamp() {
        return sessionTimestamp;
    }

    /**
     * Made on first request; until then getCachedAppInstanceId returns null.
     */
    public synchronized String getAppInstanceId() {
        if (appInstanceId == null) {
            appInstanceId = UUID.randomUUID().toString();
        }
        return appInstanceId;
    }

    public synchronized String getCachedAppInstanceId() {
        return appInstanceId;
    }

    public String getAppId() {
        return appId;
    }

    public String getGmpAppId() {
        return gmpAppId;
    }

    public int getMaxUserProperties(String origin) {
        return MAX_USER_PROPERTIES;
    }

    /**
     * The properties whose name starts with prefix (all when prefix is null).
     */
    public Map<String, Object> getUserProperties(String origin, String prefix, boolean includeInternal) {
        Map<String, Object> result = new HashMap<>();
        for (Map.Entry<String, Object> entry : userProperties.entrySet()) {
            if (prefix == null || entry.getKey().startsWith(prefix)) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }

    /**
     * Nothing sets conditional properties here, so there are none.
     */
    public List<Bundle> getConditionalUserProperties(String origin, String prefix) {
        return new ArrayList<>();
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClass) {
        currentScreenName = screenName;
    }

    public String getCurrentScreenName() {
        return currentScreenName;
    }

    public void setConsent(Bundle bundle) {
        consent.putAll(bundle);
    }

    /**
     * Replaces the default event parameters; returns them when a response is wanted.
     */
    public Bundle performAction(Bundle bundle, boolean wantResponse) {
        defaultEventParameters = bundle;
        return wantResponse ? defaultEventParameters : null;
    }
}
