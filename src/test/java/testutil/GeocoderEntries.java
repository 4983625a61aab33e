/*
 * A Robolectric shadow for Geocoder: the tests fill the static entries list, usually with entry,
 * and the shadowed lookups answer from that list. isPresent always reports a geocoder. The list is
 * static, so entries stay in place until a test replaces or clears them.
 */
package testutil;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's geocoder for tests, answering from the entries a test sets: by name, the entries
 * whose first address line contains it; by location, the nearest entry.
 */
@Implements(Geocoder.class)
public class GeocoderEntries {

    public static List<Address> entries = new ArrayList<>();

    public static Address entry(String line, String locality, String country, double latitude, double longitude) {
        Address address = new Address(java.util.Locale.US);
        address.setAddressLine(0, line);
        address.setLocality(locality);
        address.setCountryName(country);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return address;
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) {
        List<Address> found = new ArrayList<>();
        for (Address address : entries) {
            if (found.size() < maxResults && address.getAddressLine(0).toLowerCase().contains(name.toLowerCase())) found.add(address);
        }
        return found;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        // maxResults is not used here: at most one address, the nearest, is returned, and the list
        // is empty when there are no entries. Because the comparison is strict, a tie keeps the
        // earlier entry.
        Address nearest = null;
        for (Address address : entries) {
            if (nearest == null || distance(address, latitude, longitude) < distance(nearest, latitude, longitude)) nearest = address;
        }
        List<Address> found = new ArrayList<>();
        if (nearest != null) found.add(nearest);
        return found;
    }

    private static double distance(Address address, double latitude, double longitude) {
        // Distance is plain Euclidean distance in degrees, not great-circle distance.
        return Math.hypot(address.getLatitude() - latitude, address.getLongitude() - longitude);
    }
}
