/*
 * Initializes MobileAds with the application instance; init must run before any ad is requested.
 */
package app.config;

import com.evvirio.apexcamchat.app.Application;
import com.google.android.gms.ads.MobileAds;

/** Starts the ads SDK before an ad is made. */
public class AdsConfig {

    public static void init() {
        MobileAds.initialize(Application.getInstance());
    }
}
