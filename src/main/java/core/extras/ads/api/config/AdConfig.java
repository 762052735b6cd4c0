/*
 * One eagerly created instance is shared by everything that calls getInstance, and each id is a
 * plain field written by its setter and read by its getter with no locking. Because the object
 * lives for the whole process, a value written in one place, such as a test, stays visible
 * everywhere until it is set again, which is why the editor tests reset the interstitial ids after
 * each run.
 */
package core.extras.ads.api.config;

/**
 * The one ad configuration: the splash fills it from the remote configuration, and the ad loaders
 * and interstitial chains read it. A value that has not arrived is null.
 */
public class AdConfig {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final AdConfig instance = new AdConfig();

    /**
     * Each id stays null until its setter runs; readers have to handle a null id.
     */
    private String facebookBannerId;
    private String facebookInterstitialId;
    private String facebookNativeId;
    private String startAppId;
    private String adMobBannerId;
    private String admobInterstitialId;
    private String adMobNativeId;
    private String extraId;

    public static AdConfig getInstance() {
        return instance;
    }

    public String getFacebookBannerId() {
        return facebookBannerId;
    }

    public void setFacebookBannerId(String id) {
        facebookBannerId = id;
    }

    public String getFacebookInterstitialId() {
        return facebookInterstitialId;
    }

    public void setFacebookInterstitialId(String id) {
        facebookInterstitialId = id;
    }

    public String getFacebookNativeId() {
        return facebookNativeId;
    }

    public void setFacebookNativeId(String id) {
        facebookNativeId = id;
    }

    public void setStartAppId(String id) {
        startAppId = id;
    }

    public String getAdMobBannerId() {
        return adMobBannerId;
    }

    public void setAdMobBannerId(String id) {
        adMobBannerId = id;
    }

    public String getAdmobInterstitialId() {
        return admobInterstitialId;
    }

    public void setAdmobInterstitialId(String id) {
        admobInterstitialId = id;
    }

    public String getAdMobNativeId() {
        return adMobNativeId;
    }

    public void setAdMobNativeId(String id) {
        adMobNativeId = id;
    }

    public void setExtraId(String id) {
        extraId = id;
    }
}
