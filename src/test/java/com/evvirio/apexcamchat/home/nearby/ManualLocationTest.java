/*
 * Exercises the manual-location screen opened from the home menu. The cases are: saving the
 * device's location once permission is granted and a fix arrives, saving nothing when permission
 * is refused, searching places through the GeocoderEntries shadow and saving the one picked, a
 * failed save, and the loading-state toggles. Every test starts from a user at (1, 1) with
 * prefLocationType false, and stored() re-reads that user from the backend so that assertions see
 * what was saved.
 */
package com.evvirio.apexcamchat.home.nearby;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.evvirio.apexcamchat.R;
import com.evvirio.apexcamchat.home.HomeActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.model.AppUser;
import testutil.Backend;
import testutil.GeocoderEntries;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeocoderEntries.class)
public class ManualLocationTest {

    /**
     * Set fresh in setUp for each test; stored() queries the backend for this user's objectId.
     */
    AppUser me;

    @Before
    public void setUp() throws Exception {
        // located at a picked place, so that the encounters screen behind asks for no permission
        me = Backend.signUp("geopoint", new ParseGeoPoint(1, 1), "prefLocationType", false);
        // Paris is given no locality, which the first test relies on; "par" matches both entries
        // and "parm" only Parma.
        GeocoderEntries.entries = List.of(
                GeocoderEntries.entry("Paris, France", null, "France", 48.8566, 2.3522),
                GeocoderEntries.entry("Parma, Italy", "Parma", "Italy", 44.8015, 10.3279));
    }

    static ManualLocationActivity open() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.manual_location);
        return Robolectric.buildActivity(ManualLocationActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    AppUser stored() throws ParseException {
        return AppUser.query().get(me.getObjectId());
    }

    @Test
    public void myLocationIsSavedOnceTheDeviceHasOne() throws Exception {
        // With both location permissions granted up front, tapping people-nearby goes straight to
        // the settings check and makes no permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        ManualLocationActivity activity = open();
        // no location yet: after the settings check the device's next location is awaited
        activity.peopleNearby.performClick();
        assertTrue(Backend.settles());
        assertFalse(activity.isFinishing());

        // The latitude stored later, 48.85, comes from this fix, which is what the screen has been
        // waiting for since the tap.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(48.85);
        location.setLongitude(2.35);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        Backend.await(activity::isFinishing);

        AppUser stored = stored();
        assertEquals(48.85, stored.getGeopoint().getLatitude(), 1e-6);
        assertTrue(stored.getBoolean("hasGeopoint"));
        // Saving the device location sets prefLocationType to true, while a picked place leaves it
        // false, as the search test checks.
        assertTrue(stored.isPrefLocationType());
        // the geocoder knows no locality there: "null,France" is stored without its "null,"
        assertEquals("France", stored.getLocation());
    }

    @Test
    public void refusedPermissionSavesNothing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        ManualLocationActivity activity = open();
        activity.peopleNearby.performClick();
        // The request code is read back from the shadow, so the simulated denial answers the same
        // request the screen made.
        int request = shadowOf(activity).getLastRequestedPermission().requestCode;
        activity.onRequestPermissionsResult(request, new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Backend.await(() -> true);
        assertFalse(activity.isFinishing());
        // Nothing was saved, so the latitude is still the seeded 1.
        assertEquals(1, stored().getGeopoint().getLatitude(), 1e-6);
    }

    @Test
    public void searchedPlaceIsSavedWhenPicked() throws Exception {
        ManualLocationActivity activity = open();
        activity.searchInput.setText("par");
        // The progress bar shows as soon as text is typed, before any results arrive.
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        Backend.await(() -> activity.placesList.getVisibility() == View.VISIBLE && activity.placesList.getChildCount() == 2);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals("Paris, France", ((TextView) activity.placesList.getChildAt(0)).getText().toString());

        activity.searchInput.setText("");
        assertEquals(View.GONE, activity.placesList.getVisibility());
        activity.searchInput.setText("parm");
        // A prediction error hides both the list and the progress bar, yet the results for "parm"
        // still arrive afterwards with the single Parma entry.
        activity.onPredictionError(new ApiException(Status.RESULT_INTERNAL_ERROR));
        assertEquals(View.GONE, activity.placesList.getVisibility());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        Backend.await(() -> activity.placesList.getVisibility() == View.VISIBLE && activity.placesList.getChildCount() == 1);

        // Picking the only row saves Parma's coordinates and label and then finishes the screen.
        activity.placesList.getChildAt(0).performClick();
        Backend.await(activity::isFinishing);
        AppUser stored = stored();
        assertEquals(44.8015, stored.getGeopoint().getLatitude(), 1e-6);
        assertEquals("Parma, Italy", stored.getLocation());
        assertFalse(stored.isPrefLocationType());
    }

    @Test
    public void failedSaveShowsTheErrorAndStays() throws Exception {
        ManualLocationActivity activity = open();
        activity.onSaveResult(new ParseException(ParseException.CONNECTION_FAILED, "offline"));
        assertEquals(activity.getString(R.string.error_ocurred), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void loadingStateShowsOneThingAtATime() throws Exception {
        ManualLocationActivity activity = open();
        // Traced: (true, true) shows progress and hides the list, (false, true) shows the list,
        // and (false, false) hides it, so the list is never shown while loading.
        activity.setLoadingState(true, true);
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        assertEquals(View.GONE, activity.placesList.getVisibility());
        activity.setLoadingState(false, true);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals(View.VISIBLE, activity.placesList.getVisibility());
        activity.setLoadingState(false, false);
        assertEquals(View.GONE, activity.placesList.getVisibility());
    }
}
