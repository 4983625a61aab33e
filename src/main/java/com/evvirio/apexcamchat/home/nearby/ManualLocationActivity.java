package com.evvirio.apexcamchat.home.nearby;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.IntentSender;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvirio.apexcamchat.R;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.greysonparrelli.permiso.Permiso;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.parse.ParseUser;


import app.ui.adapters.PlaceAdapter;
import app.model.data.LabelPair;
import app.model.AppUser;
import app.core.main.ui.nearby.PlaceSaveCallback;
import app.core.main.ui.nearby.SearchTextWatcher;
import app.utils.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Sets the user's location either from the device's last known fix or from a Places autocomplete
 * pick. Both paths write geopoint, hasGeopoint, location and the preference type, then save the
 * user in the background.
 */
public class ManualLocationActivity extends AppCompatActivity {

    public LinearLayout peopleNearby;
    public Toolbar toolbar;
    public EditText searchInput;
    public ProgressBar progressBar;
    public RecyclerView placesList;

    public AppUser currentUser;
    public FusedLocationProviderClient locationClient;
    public LocationRequest locationRequest;
    /**
     * List of predicted locations from the user's entered search text
     */
    public ArrayList<LabelPair> predictions;
    public PlaceAdapter predictionAdapter;
    /**
     * Client for interacting with Places API.
     */
    public PlacesClient placesClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manual_location);

        toolbar = findViewById(R.id.toolbar);
        searchInput = findViewById(R.id.search);
        progressBar = findViewById(R.id.loading);
        placesList = findViewById(R.id.places_recycler_view);
        peopleNearby = findViewById(R.id.people_nearby);

        // Both the spinner and the prediction list start hidden until a search changes the state.
        setLoadingState(false, false);

        // Set up the toolbar
        AppUtils.setStatusBarColor(this, R.color.white);
        AppUtils.setLightStatusBar(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setElevation(3.0F);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Permiso.getInstance().setActivity(this);

        currentUser = (AppUser) ParseUser.getCurrentUser();
        locationClient = LocationServices.getFusedLocationProviderClient(this);

        // Location request used when checking the location settings
        locationRequest = new LocationRequest();
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(5000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // Initialize Places
        if (!Places.isInitialized()) {
            Places.initialize(this, getString(R.string.google_api_key_geo));
        }
        placesClient = Places.createClient(this);

        peopleNearby.setOnClickListener(view1 -> requestLocation());

        // This list backs predictionAdapter and is refilled in place by onPredictionsFound.
        predictions = new ArrayList<>();
        predictionAdapter = new PlaceAdapter(this, predictions);

        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false);
        llm.setOrientation(LinearLayoutManager.VERTICAL);

        placesList.setAdapter(predictionAdapter);
        placesList.setHasFixedSize(true);
        placesList.setBackgroundResource(R.color.white);
        placesList.setBackgroundColor(Color.WHITE);
        placesList.setLayoutManager(llm);

        searchInput.addTextChangedListener(new SearchTextWatcher(this));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Permiso.getInstance().setActivity(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Permiso.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    /**
     * Requests the location permissions, then the device's last known location.
     */
    @SuppressLint("MissingPermission")
    public final void requestLocation() {
        // The location path runs only when the permission result's check returns true. A null
        // location or a failed read falls through to checkLocationSettings.
        Permiso.getInstance().requestPermissions(new Permiso.IOnPermissionResult() {
            @Override
            public void onRationaleRequested(Permiso.IOnRationaleProvided token,
                                                              String... permission) {
                Permiso.getInstance().showRationaleInDialog(null, getString(R.string.msg_permission_required), null,
                        token);
            }

            @Override
            public void onPermissionResult(Permiso.ResultSet result) {
                if (result.areAllPermissionsGranted()) {
                    Task<Location> task = locationClient.getLastLocation();
                    task.addOnSuccessListener(ManualLocationActivity.this, this::onLocationReceived);
                    task.addOnFailureListener(TaskExecutors.MAIN_THREAD, e -> {
                        // Check the location settings when the last location can't be read
                        ManualLocationActivity.checkLocationSettings(ManualLocationActivity.this);
                    });

                }
            }

            // Inside this anonymous class, this refers to the callback object.
            // this::onSaveResult and this::onLocationReceived therefore bind to these
            // methods, not to the activity's own onSaveResult.
            public void onSaveResult(ParseException e) {
                if (e == null) {
                    AppUtils.hideLoading(ManualLocationActivity.this);
                    finish();
                } else {
                    AppUtils.hideLoading(ManualLocationActivity.this);
                    AppUtils.showMessage(ManualLocationActivity.this,
                            getString(R.string.error_ocurred), true);
                }
            }

            public void onLocationReceived(Location location) {
                if (location != null) {
                    AppUtils.showLoading(ManualLocationActivity.this, false);

                    // Save the user's location in background
                    ParseGeoPoint point = new ParseGeoPoint(location.getLatitude(), location.getLongitude());
                    currentUser.put("geopoint", point);
                    currentUser.setHasGeopoint(true);
                    // Strips "null," fragments from the looked-up name, e.g. "null,Paris,France"
                    // becomes "Paris,France" and "null, Paris" becomes " Paris".
                    currentUser.put("location", AppUtils.getLocationName(point).replaceAll("null," , ""));
                    // true marks a device-derived location; onPlaceFetched stores false for a
                    // picked place.
                    currentUser.setPrefLocationType(true);
                    currentUser.saveInBackground(this::onSaveResult);


                } else {
                    /*
                     * No known location yet, check the location settings again
                     */
                    checkLocationSettings(ManualLocationActivity.this);
                }
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Checks the location settings. When they are satisfied the location is requested again once
     * the device has one, otherwise the user is asked to resolve them.
     */
    public static void checkLocationSettings(ManualLocationActivity activity) {
        // A null locationRequest yields an empty request list rather than a failure.
        ArrayList<LocationRequest> requests = new ArrayList<>();
        if (activity.locationRequest != null) {
            requests.add(activity.locationRequest);
        }

        LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(requests).build();

        Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(activity).checkLocationSettings(settingsRequest);
        // Location settings satisfied, request the location again once the device has one
         task.addOnSuccessListener(activity,  response -> AppUtils.awaitNextLocation(activity.locationClient, activity.locationRequest, location -> activity.requestLocation()));
        // Location settings not satisfied. Dialog fired to prompt user to resolve them
      task.addOnFailureListener(activity, e -> {
            // Only resolvable failures prompt the user, and 2334 is the request code the dialog's
            // result returns with. Other failures, and a failed dialog launch, end with no message
            // shown.
            if (e instanceof ResolvableApiException) {
                try {
                    ResolvableApiException res = (ResolvableApiException) e;
                    // Show the dialog by calling startResolutionForResult().
                    res.startResolutionForResult(activity, 2334);
                } catch (IntentSender.SendIntentException sendEx) {
                    // Ignore the error.
                }
            }
        });

    }

    /**
     * Save callback for the picked-place path. Loading is hidden on both outcomes, and the screen
     * closes only on success.
     */
    public void onSaveResult(ParseException e) {
        if (e == null) {
            AppUtils.hideLoading(ManualLocationActivity.this);
            finish();
        } else {
            AppUtils.hideLoading(ManualLocationActivity.this);
            AppUtils.showMessage(ManualLocationActivity.this,
                    getString(R.string.error_ocurred), true);
        }
    }

    /**
     * Executed when a location is returned after a searched was made.
     * @param description describe the location searched
     * @param response Simply containing the location coordinates (latitude and longitude)
     */
    public void onPlaceFetched(String description,
                                                FetchPlaceResponse response) {
        LatLng latLng = response.getPlace().getLatLng();
        // LAT_LNG is among the fields requested in fetchPlace, so the place is expected to carry
        // coordinates.
        assert latLng != null;
        double latitude = latLng.latitude;
        double longitude = response.getPlace().getLatLng().longitude;
        ParseGeoPoint point = new ParseGeoPoint(latitude, longitude);

        currentUser.put("geopoint", point);
        currentUser.setHasGeopoint(true);
        // Stores the prediction text the user picked, not the fetched place's address.
        currentUser.put("location", description);
        currentUser.setPrefLocationType(false);
        // Save the address picked by the user
        currentUser.saveInBackground(new PlaceSaveCallback(this));
    }

    /**
     * Get the exact coordinates of the specified id.
     * @param placeId The id of the predicted location
     * @param description The actual description describing the location to the user.
     */
    public void fetchPlace(String placeId, String description) {
        // This loading view is hidden either by the save callback or by the failure listener
        // below.
        AppUtils.showLoading(this, false);

        // Specify the fields to return.
        List<Place.Field> field = Arrays.asList(Place.Field.ID, Place.Field.NAME,
                Place.Field.ADDRESS, Place.Field.LAT_LNG);
        // Construct a request object, passing the place ID and fields array.
        FetchPlaceRequest request = FetchPlaceRequest.builder(placeId, field).build();
        // Add a listener to handle the response.
        placesClient.fetchPlace(request)
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD, result -> this.onPlaceFetched(description, result))
                .addOnFailureListener(TaskExecutors.MAIN_THREAD, e -> {
                    e.printStackTrace();
                    AppUtils.hideLoading(ManualLocationActivity.this);
                    AppUtils
                            .showMessage(this, getString(R.string.error_ocurred), true);
                });
    }

    /**
     * Executed when an auto-completed search gets a result.
     * @param predictionList A List of the predicted locations
     */
    public void onPredictionsFound(
                                                    ArrayList<LabelPair> predictionList,
                                                    FindAutocompletePredictionsResponse response) {
        // The places were loaded.
        StringBuilder sb = new StringBuilder();
        // Get the predictions from the response object
        for (AutocompletePrediction prediction : response.getAutocompletePredictions()) {
            sb.append(" ");
            sb.append(prediction.getFullText(null));
            sb.append("\n");
            // Create an auto-completed entry to show the user
            LabelPair pair = new LabelPair();
            // label carries the place id and hint the full text shown to the user.
            pair.label = prediction.getPlaceId();
            pair.hint = prediction.getFullText(null).toString();
            // Rows are appended to the caller's list without clearing it. predictions is then
            // replaced with that whole list, so anything already in predictionList carries over.
            predictionList.add(pair);
        }
        predictions.clear();
        predictions.addAll(predictionList);
        predictionAdapter.notifyDataSetChanged();

        // Show the list of predicted locations
        setLoadingState(false,true);
    }

    /**
     * Handle error when predicting places by logging the error cause and hiding the list.
     */
    public void onPredictionError(Exception e) {
        // Errors other than ApiException are neither logged nor reflected in the view state.
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            Log.e("Cube_LOCATION", e.getLocalizedMessage() + " " + apiException.getStatusCode());
            setLoadingState(false, false);
        }
    }

    /**
     * isLoading takes precedence over hasLoaded. (true, any) shows only the spinner, (false, true)
     * shows only the list, and (false, false) hides both.
     */
    public  void setLoadingState(boolean isLoading, boolean hasLoaded) {
        if(isLoading) {
            progressBar.setVisibility(View.VISIBLE);
            placesList.setVisibility(View.GONE);
        } else if(hasLoaded) {
            progressBar.setVisibility(View.GONE);
            placesList.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
            placesList.setVisibility(View.GONE);
        }
    }
}
