/*
 * Robolectric test that gets EventLogger and AnalyticsManager for the application context and runs
 * a series of logger calls: user id, events, user properties, consent, default parameters, an
 * action and the current screen. It then checks the values those calls leave in the manager's
 * fields and in the logger's own getters.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.os.Bundle;

import app.platform.mobile.services.internal.measurement.AnalyticsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventLoggerTest {
    @Test
    public void everyCallReachesTheApplicationsManager() {
        Context ctx = RuntimeEnvironment.getApplication();
        EventLogger logger = EventLogger.getInstance(ctx);
        AnalyticsManager manager = AnalyticsManager.getInstance(ctx);
        // Both singletons must share one logger, so the later checks on manager fields see what
        // this logger wrote.
        assertSame(manager.getEventLogger(), logger);

        logger.setUserId("u1");
        logger.logEvent("app", "open", new Bundle());
        logger.logCustomEvent("app", "share", new Bundle());
        logger.setUserProperty("app", "theme", "dark");
        logger.setUserProperty("app", "size", 3);
        logger.unsetUserProperty("size");
        Bundle consent = new Bundle();
        consent.putString("ad_storage", "granted");
        logger.setConsent(consent);
        Bundle defaults = new Bundle();
        logger.setDefaultEventParameters(defaults);
        // Same Bundle instance, not a copy: the default parameters are kept as passed.
        assertSame(defaults, manager.defaultEventParameters);
        Bundle action = new Bundle();
        assertSame(action, logger.performAction(action));
        logger.setCurrentScreen(null, "home", null);

        assertEquals("u1", manager.userId);
        // Index 1 must be the custom share event, so the plain logEvent call before it is stored
        // at index 0.
        assertEquals("share", manager.events.get(1).getString("name"));
        assertEquals("granted", manager.consent.getString("ad_storage"));
        // size was set and then unset, so only theme remains for the app origin.
        assertEquals("{theme=dark}", logger.getUserProperties("app", null, false).toString());
        assertEquals("home", logger.getCurrentScreenName());
        assertEquals(ctx.getPackageName(), logger.getAppId());
        // Nothing is cached before an instance id has been asked for.
        assertEquals(null, logger.getCachedAppInstanceId());
        // The left argument is evaluated first, so getAppInstanceId runs before the cache is read
        // and the cached value must then match it.
        assertEquals(logger.getAppInstanceId(), logger.getCachedAppInstanceId());
        assertEquals(25, logger.getMaxUserProperties("app"));
        // A session has started by the time the logger exists, so its timestamp is set.
        assertFalse(logger.getSessionTimestamp() == 0);
    }
}
