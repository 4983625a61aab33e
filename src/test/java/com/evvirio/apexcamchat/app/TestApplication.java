/*
 * Extends the app's Application so that its onCreate first resets Permiso's singleton, grants the
 * network permissions and sets the clock, and only then runs the app's own startup.
 */
package com.evvirio.apexcamchat.app;

import static android.Manifest.permission.ACCESS_NETWORK_STATE;
import static android.Manifest.permission.INTERNET;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;

import com.greysonparrelli.permiso.Permiso;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * The app under Robolectric as on a device: granted the manifest's normal permissions, as a
 * device grants them on install, with the clock at the real time, and, as in a new process, no
 * permission request of an earlier run still pending in Permiso's singleton.
 */
public class TestApplication extends Application {
    @Override
    public void onCreate() {
        try {
            // The private static instance is swapped for a newly constructed one through
            // reflection, because neither is accessible, and any lookup failure becomes an
            // IllegalStateException so a broken setup fails every test at startup.
            Field instance = Permiso.class.getDeclaredField("sInstance");
            instance.setAccessible(true);
            Constructor<Permiso> fresh = Permiso.class.getDeclaredConstructor();
            fresh.setAccessible(true);
            instance.set(null, fresh.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(this).grantPermissions(INTERNET, ACCESS_NETWORK_STATE);
        SystemClock.setCurrentTimeMillis(new java.util.Date().getTime());
        // This is called last so that the app's own startup already sees the granted permissions,
        // the reset singleton and the set clock.
        super.onCreate();
    }
}
