package com.evvirio.apexcamchat.app;

import static android.Manifest.permission.ACCESS_NETWORK_STATE;
import static android.Manifest.permission.INTERNET;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;

/**
 * The app under Robolectric as on a device: granted the manifest's normal permissions, as a
 * device grants them on install, with the clock at the real time.
 */
public class TestApplication extends Application {
    @Override
    public void onCreate() {
        shadowOf(this).grantPermissions(INTERNET, ACCESS_NETWORK_STATE);
        SystemClock.setCurrentTimeMillis(new java.util.Date().getTime());
        super.onCreate();
    }
}
