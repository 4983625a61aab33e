package com.google.android.libraries.places.api.net;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Places SDK's client, answering from the device's Geocoder off the main
 * thread: predictions are the addresses the geocoder finds for the query, each with its
 * coordinates as the place id ("latitude,longitude"); fetching a place reads them back.
 */
public class PlacesClient {
    private final Context context;

    public PlacesClient(Context context) {
        this.context = context;
    }

    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        return Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, () -> {
            List<AutocompletePrediction> predictions = new ArrayList<>();
            for (Address address : new Geocoder(context).getFromLocationName(request.getQuery(), 5)) {
                // These coordinate ids replace the opaque ids of the Places SDK, so only this
                // stub's fetchPlace can read them.
                predictions.add(new AutocompletePrediction(address.getLatitude() + "," + address.getLongitude(), address.getAddressLine(0)));
            }
            return new FindAutocompletePredictionsResponse(predictions);
        });
    }

    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        return Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, () -> {
            String[] coordinates = request.getPlaceId().split(",");
            // Any other id fails the task.
            LatLng latLng = new LatLng(Double.parseDouble(coordinates[0]), Double.parseDouble(coordinates[1]));
            return new FetchPlaceResponse(new Place(latLng));
        });
    }
}
