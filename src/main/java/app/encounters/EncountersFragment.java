/*
 * Shows nearby users as a swipeable card stack and records each swipe as a Like in Parse.
 * onCreateView wires the stack to the shared adapter. If the user already has a geopoint, it loads
 * the user's Likes and then queries candidates; otherwise it shows a location screen and asks for
 * permission. Location comes from the last known fix or a settings check, and saveLocation's save
 * chain ends in onUserFetched reloading the cards. The crush dialog charges 50 credits or a
 * rewarded ad, and swipeRight sets the flags that onSwipeRightSaved reads for that one swipe and
 * then clears.
 */
package app.encounters;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.evvirio.apexcamchat.R;
import com.evvirio.apexcamchat.app.Application;
import com.evvirio.apexcamchat.auth.WelcomeActivity;
import com.evvirio.apexcamchat.home.HomeActivity;
import com.evvirio.apexcamchat.home.encounters.LikedYouActivity;
import com.evvirio.apexcamchat.home.payments.PaymentsActivity;
import com.evvirio.apexcamchat.modules.cardstackview.CardStackLayoutManager;
import com.evvirio.apexcamchat.modules.cardstackview.CardStackView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.greysonparrelli.permiso.Permiso;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;


import app.adapters.CardAdapter;
import app.config.AdsConfig;
import app.ui.cardstack.CardStackListener;
import app.ui.cardstack.SwipeAnimationSetting;
import app.ui.cardstack.SwipeDirection;
import app.ui.cardstack.SwipeDuration;
import app.model.AppUser;
import app.model.Like;
import app.utils.AppUtils;
import app.utils.MatchUtils;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EncountersFragment extends Fragment implements CardStackListener {

    public CardStackView cardStackView;
    public CardStackLayoutManager layoutManager;
    public ArrayList<AppUser> cards;
    public AppUser currentUser;
    public CardAdapter adapter;
    public FusedLocationProviderClient fusedLocationClient;
    public LocationRequest locationRequest;
    public FrameLayout rootLayout;
    public LinearLayout emptyView;
    public LinearLayout emptyLayout;
    public CardView cardView;
    public ShimmerFrameLayout shimmerContainer;
    public ImageView imageView;
    public TextView titleText;
    public TextView briefText;

    /**
     * Set only by swipeRight. A hand swipe to the right leaves it false, so that swipe sends a
     * LIKED_YOU notification instead of CRUSH.
     */
    public boolean swipeRequested = false;
    /**
     * Copied from swipeRight's argument; when true, a successful right-swipe save also updates the
     * daily ad-crush counter on the user.
     */
    public boolean crushAdsEnabled = false;

    //Crush Bottom Sheet
    public BottomSheetDialog crushDialog;

    //Ads
    public RewardedAd rewardedAd;
    /**
     * Written by the load callback. showCrushDialog hides the ad option while this is false, and
     * the click handler still rechecks isLoaded on the ad itself.
     */
    public boolean adLoaded = false;
    public boolean adShown = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list and adapter are created once per fragment instance, before any view exists.
        // Every later load clears and refills this same list, so the adapter created here keeps
        // seeing the current cards.
        cards = new ArrayList<>();
        adapter = new CardAdapter(cards,this);
    }

    @Override
    public void onCardDragging(SwipeDirection direction, float ratio) {

    }

    @Override
    public void onCardSwiped(SwipeDirection direction) {
        // Reads the swiped card at topPosition - 1, relying on topPosition having already moved
        // past it when this callback runs. For example, swiping the first card gives topPosition
        // 1, so index 0 is read.
        final AppUser to_user = cards.get(layoutManager.state.topPosition - 1);
        if (direction == SwipeDirection.Left) {
            // A left swipe is the only case that offers the rewind button. The button is hidden
            // again after a right swipe or a rewind, so onCardRewound normally undoes a left-swipe
            // Like.
            if (getActivity() != null) {
                ((HomeActivity) getActivity()).showRewindButton(true, layoutManager, cardStackView);
            }

            Like.saveLike(currentUser, to_user, false, true, (ParseException e) -> {
                onSwipeLeftSaved(to_user, e);
            });
        } else if (direction == SwipeDirection.Right) {
            if (getActivity() != null) {
                ((HomeActivity) getActivity()).setRewindButtonVisible(false);
            }
            // The right-swipe Like is saved first. Notifications and the match check run only in
            // the callback, after the save succeeds.
            Like.saveLike(currentUser, to_user, true, false, (ParseException e) -> {
                onSwipeRightSaved(to_user,e);
            });
        }
    }

    public void onSwipeLeftSaved(AppUser to_user, ParseException e) {
        // After the pass is stored, the Like that the swiped user sent to the current user, if
        // any, is marked seen.
        if (e == null) {
            // Mark the like this user sent to the current user
            ParseQuery<Like> q = Like.getQuery();
            q.whereEqualTo(Like.FROM_USER, to_user);
            q.whereEqualTo(Like.TO_USER, currentUser);
            // getFirstInBackground reports an error when no such Like exists, and in that case
            // nothing is marked.
            q.getFirstInBackground((Like like, ParseException error) -> {
                if (error == null) {
                    like.setSeen(true);
                    like.saveEventually();
                }
            });
        }
    }

    public void onSwipeRightSaved(AppUser to_user, ParseException e) {
        if (e == null) {
            // A crush and a plain like differ only in the notification type and the ad counter.
            // Both run checkMatch, and both clear the flags below even when the save failed.
            if (swipeRequested) {
                AppUtils.sendNotification(currentUser, to_user, "CRUSH", null);
                if (crushAdsEnabled) {
                    // Count the crushes paid with ads for today
                    if (currentUser.getCrushAdsDate() != null && DateUtils.isToday(currentUser.getCrushAdsDate().getTime())) {
                        currentUser.increment("crush_ads_counter");
                    } else {
                        currentUser.put("crush_ads_date", new Date());
                        currentUser.put("crush_ads_counter", 1);
                    }
                    currentUser.saveInBackground();
                }
            } else {
                AppUtils.sendNotification(currentUser, to_user, "LIKED_YOU", null);
            }
            // Runs only when the save succeeded, so the match check always sees the Like that was
            // just stored.
            MatchUtils.checkMatch(to_user, getActivity());
        }
        // a crush's flags serve that one swipe
        swipeRequested = false;
        crushAdsEnabled = false;
    }

    @Override
    public void onCardRewound() {
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).setRewindButtonVisible(false);
        }
        // After a rewind the card is back on top, so topPosition itself indexes it, with no -1 as
        // in onCardSwiped.
        final AppUser to_user = cards.get(layoutManager.state.topPosition);
        ParseQuery<Like> q = Like.getQuery();
        q.whereEqualTo(Like.FROM_USER, currentUser);
        q.whereEqualTo(Like.TO_USER, to_user);
        q.getFirstInBackground((Like like, ParseException e) -> {
            if (e == null) {
                // Deletes the current user's Like to the rewound card, so the card is not filtered
                // out as already swiped on the next load.
                like.deleteEventually();
            }
        });
    }

    @Override
    public void onCardAppeared(View view, int position) {

    }

    @Override
    public void onCardDisappeared(View view, int position) {

    }

    @Override
    public void onCardCanceled() {

    }


    public final void swipeRight(boolean crushAds) {
        // Both flags must be set before swipe() starts, because onCardSwiped and the save callback
        // read them after the animation ends.
        swipeRequested = true;
        crushAdsEnabled = crushAds;
        SwipeDirection direction = SwipeDirection.Right;
        int duration = SwipeDuration.Normal.duration;
        Interpolator interpolator = new AccelerateInterpolator();
        // The animation that is actually used is this rightward, slow, accelerating setting; the
        // three locals above it are not read.
        SwipeAnimationSetting setting = new SwipeAnimationSetting(SwipeDirection.Right,
                SwipeDuration.Slow.duration,
                new AccelerateInterpolator(),
                null);
        // Written into the layout manager before swipe(), so the swipe animates with this setting.
        layoutManager.setting.swipeAnimationSetting = setting;
        cardStackView.swipe();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_encounters_cards, container, false);
        rootLayout = rootView.findViewById(R.id.encountersCards_root);
        cardView = rootView.findViewById(R.id.parent_layout);

        emptyView = rootView.findViewById(R.id.empty_view);
        emptyLayout = rootView.findViewById(R.id.empty_layout);
        shimmerContainer = rootView.findViewById(R.id.shimmer_view_container);
        imageView = rootView.findViewById(R.id.image);
        titleText = rootView.findViewById(R.id.title);
        briefText = rootView.findViewById(R.id.brief);

        cardStackView = rootView.findViewById(R.id.encounters_stackView);
        // Cast to AppUser because the rest of the fragment uses its typed getters (geopoint,
        // preferences, credit).
        currentUser = (AppUser) ParseUser.getCurrentUser();

        // Permiso needs the hosting activity before it can request permissions or show its
        // rationale dialog; onResume sets it again.
        Permiso.getInstance().setActivity(this.getActivity());

        if (getActivity() != null){
            HomeActivity home = (HomeActivity) getActivity();
            home.setupToolbar(R.drawable.ic_navigation_bar_liked_you_indicator,R.drawable.ic_navigation_bar_filter,HomeActivity.ENCOUNTERS);
        }

        setHasOptionsMenu(true);

        // Polls every 10 s, at most every 5 s, at high accuracy. The same request is used for the
        // settings check and for awaitNextLocation.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        locationRequest = new LocationRequest();
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(5000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // Shows the shimmering placeholder card while the first query runs. setLoadingState later
        // stops it.
        showLoadedView();

        layoutManager = new CardStackLayoutManager(getContext(), this);
        cardStackView.setLayoutManager(layoutManager);
        cardStackView.setAdapter(adapter);
        requestLocationPermission();

        // Cards are queried only when a geopoint is already stored, because queryEncounters
        // filters by distance from it. Without one, the location screen stays until saveLocation's
        // chain reaches onUserFetched.
        if (currentUser.getGeopoint() != null) {
            showLoadedView();
            cards.clear();
            // Likes come first so that queryEncounters can exclude every user the current user has
            // already swiped.
            Like.queryLikes(currentUser, this::queryEncounters);
            requestLocationPermission();

        } else {
            setLoadingState(false);
            imageView.setImageResource(R.drawable.ic_location);
            titleText.setText(R.string.loca_n_found);
            briefText.setText(R.string.trying_update);
            // Below API 23, location permission is granted at install, so the code goes straight
            // to reading the last fix.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Permiso.getInstance().requestPermissions(new EncountersPermissionListener(this),
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            } else {
                fetchLastLocation();
            }
        }



        // Preloads the rewarded ad so the crush dialog can offer the ad option once adLoaded is
        // true.
        loadRewardedAd();

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Checks that device settings allow locationRequest. On success it waits for a fresh fix and
     * passes it to saveLocation. On a resolvable failure it opens the system prompt to turn
     * location on.
     */
    public final void requestLocationSettings() {
        if (getActivity() == null) {
            return;
        }
        ArrayList<LocationRequest> requests = new ArrayList<>();

        // If locationRequest is null, the settings check runs with an empty request list.
        if (locationRequest != null) {
            requests.add(locationRequest);
        }

        Task<LocationSettingsResponse> locationResponse = LocationServices.getSettingsClient(getActivity())
                .checkLocationSettings(new LocationSettingsRequest.Builder().addAllLocationRequests(requests).build());

        // Await the device's next location
        locationResponse.addOnSuccessListener(getActivity(), locationSettingsResponse -> {
            AppUtils.awaitNextLocation(fusedLocationClient, locationRequest, this::saveLocation);
        });

        // Ask the user to turn on location when the settings can be resolved
        locationResponse.addOnFailureListener(getActivity(), (Exception e) -> {
            // Only ResolvableApiException can show the system dialog; any other failure leaves the
            // location screen as it is.
            if (e instanceof ResolvableApiException) {
                try {
                    ResolvableApiException resolvable = (ResolvableApiException) e;
                    resolvable.startResolutionForResult(getActivity(), 1124);
                } catch (IntentSender.SendIntentException sendEx) {
                }
            }
        });
    }

    //Request location access and store the user's position
    public final void requestLocationPermission() {
        // Skipped when the user's location preference is off, so no permission prompt appears for
        // those users.
        if (!currentUser.isPrefLocationType()) {
            return;
        }

        Permiso.getInstance().requestPermissions(new Permiso.IOnPermissionResult() {
            @Override
            public void onRationaleRequested(Permiso.IOnRationaleProvided token, String... permissions) {
                Permiso.getInstance().showRationaleInDialog(null,
                        Application.getInstance().getBaseContext().getString(R.string.msg_permission_required),
                        null,
                        token);
            }

            @Override
            @SuppressLint("MissingPermission")
            public void onPermissionResult(Permiso.ResultSet response) {
                // When permission is granted, this path saves the last fix without going through
                // saveLocation. A null fix is ignored here rather than starting a settings check.
                if (response.areAllPermissionsGranted()) {
                    if (fusedLocationClient == null) {
                        return;
                    }
                    fusedLocationClient.getLastLocation()
                            .addOnSuccessListener(getActivity(), this::onLocationReceived);

                }
            }


            // This callback only refreshes the local user and does not reload the cards, unlike
            // the fragment's own onLocationSaved.
            public void onLocationSaved(ParseException e) {
                if (e == null){
                    currentUser.fetchIfNeededInBackground((user, error) -> { });
                }
            }

            public void onLocationReceived(Location location) {
                if (location != null){
                    ParseGeoPoint geoPoint = new ParseGeoPoint(location.getLatitude(),location.getLongitude());
                    currentUser.put("geopoint",geoPoint);
                    currentUser.setHasGeopoint(true);
                    currentUser.saveInBackground(this::onLocationSaved);
                }
            }

        }, Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @SuppressLint("MissingPermission")
    public final void fetchLastLocation() {
        // Uses the same preference gate as requestLocationPermission.
        if (!currentUser.isPrefLocationType()) {
            return;
        }
        Task<Location> lastLocation = fusedLocationClient.getLastLocation();
        lastLocation.addOnSuccessListener(getActivity(), this::saveLocation);

        // A failed lookup falls back to the settings check, which then waits for a fresh fix.
        lastLocation.addOnFailureListener(TaskExecutors.MAIN_THREAD, e -> requestLocationSettings());

    }

    /**
     * The parameter shadows the cards field. True shows the stack and hides the empty layout;
     * false shows the empty view and hides the stack. Either way, the shimmer placeholder is
     * stopped and hidden.
     */
    public final void setLoadingState(boolean cards) {
        if (cards) {
            emptyLayout.setVisibility(View.GONE);
            rootLayout.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            rootLayout.setVisibility(View.GONE);
        }
        shimmerContainer.stopShimmer();
        shimmerContainer.hideShimmer();
        cardView.setVisibility(View.GONE);
    }

    /**
     * This is the loading state: the placeholder card shimmers inside the empty layout, and the
     * stack stays hidden until showEncounters calls setLoadingState.
     */
    public final void showLoadedView() {
        emptyLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        cardView.setVisibility(View.VISIBLE);
        rootLayout.setVisibility(View.GONE);
        shimmerContainer.startShimmer();
    }



    @Override
    public void onResume() {
        super.onResume();
        // Rebinds Permiso to the current activity so that permission results after a pause still
        // reach it.
        Permiso.getInstance().setActivity(this.getActivity());

        requestLocationPermission();

        // onResume also runs after onCreateView on first display, so a refresh is issued next to
        // the first full load. The refresh replaces the cards only when it finds results.
        Like.queryLikes(currentUser, this::refreshEncounters);

    }

    @Override
    public void onPause() {
        super.onPause();
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding is needed so Permiso can deliver results to the listener that made the
        // request.
        Permiso.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }


    public void saveLocation(Location location) {
        // With no cached fix, the settings check waits for the next location, and that location
        // comes back into this method.
        if (location == null) {
            requestLocationSettings();
        } else {
            ParseGeoPoint geoPoint = new ParseGeoPoint(location.getLatitude(), location.getLongitude());
            currentUser.put("geopoint", geoPoint);
            currentUser.setHasGeopoint(true);
            currentUser.saveInBackground(this::onLocationSaved);
        }
    }

    public void onLocationSaved(ParseException e) {
        if (e == null) {
            // A successful save leads through onUserFetched to a full reload, now that the user
            // has a geopoint.
            currentUser.fetchIfNeededInBackground(this::onUserFetched);
        } else {
            setLoadingState(false);
            imageView.setImageResource(R.drawable.ic_location);
            titleText.setText(R.string.permission_alert);
            briefText.setText(R.string.faailed_try_again);
        }
    }

    public void onUserFetched(AppUser user, ParseException e) {
        // Ignores both of its arguments and reloads from currentUser. This returns the view to the
        // placeholder and reruns the Likes-then-encounters query.
        showLoadedView();
        cards.clear();
        Like.queryLikes(currentUser, this::queryEncounters);
    }



    /**
     * Builds the candidate query from the user's preferences. On a Likes query error, it forwards
     * the exception to showEncounters so the error screen appears.
     */
    public void queryEncounters(List<Like> list, ParseException e) {
        if (e == null) {
            ArrayList<AppUser> blockedUsers = new ArrayList<>();
            // Passing [currentUser] to whereNotContainedIn on blockedUsers drops any candidate
            // whose blockedUsers array holds the current user.
            blockedUsers.add(currentUser);

            ParseQuery<AppUser> query = AppUser.query();
            query.whereNotEqualTo("objectId", currentUser.getObjectId());
            query.whereEqualTo("hasGeopoint", true);
            query.whereExists("photos");
            query.whereExists("birthday");
            // Both bounds are inclusive; for example, with preferences 18 and 30, ages 18 and 30
            // both match.
            query.whereGreaterThanOrEqualTo("age", currentUser.getPrefMinAge());
            query.whereLessThanOrEqualTo("age", currentUser.getPrefMaxAge());
            query.whereNotEqualTo("privacyAlmostInvisible", true);
            query.whereNotContainedIn("blockedUsers", blockedUsers);
            query.whereNotEqualTo("activationStatus", true);

            ArrayList<String> excludedUers = new ArrayList<>();

            // Distance is measured from the stored geopoint and not from a live fix, so the
            // results follow the last saved position.
            query.whereWithinKilometers("geopoint", currentUser.getGeopoint(), currentUser.getDistanceFilter());
            // The value "both" disables the gender filter; any other value must equal the
            // candidate's gender field.
            if (!currentUser.getPrefGender().equals("both")) {
                query.whereEqualTo("gender", currentUser.getPrefGender());
            }
            // Requests up to 20000 rows in one query, so all matches load into the stack at once.
            query.setLimit(20000);

            //Add Users To Exclude
            if (list != null && list.size() > 0){
                for (Like like : list){
                    if (!excludedUers.contains(like.getToUser().getObjectId())){
                        excludedUers.add(like.getToUser().getObjectId());
                    }
                }

                query.whereNotContainedIn("objectId",excludedUers);
            }

            query.findInBackground(this::showEncounters);
        } else {
            showEncounters(null, e);
        }
    }

    /**
     * Runs the same query as queryEncounters, but it never changes the loading or error screens,
     * and errors are ignored.
     */
    public void refreshEncounters(List<Like> list, ParseException e){
        if (e == null){
            ArrayList<AppUser> blockedUsers = new ArrayList<>();
            blockedUsers.add(currentUser);

            ParseQuery<AppUser> query = AppUser.query();
            query.whereNotEqualTo("objectId", currentUser.getObjectId());
            query.whereEqualTo("hasGeopoint", true);
            query.whereExists("photos");
            query.whereExists("birthday");
            query.whereGreaterThanOrEqualTo("age", currentUser.getPrefMinAge());
            query.whereLessThanOrEqualTo("age", currentUser.getPrefMaxAge());
            query.whereNotEqualTo("privacyAlmostInvisible", true);
            query.whereNotContainedIn("blockedUsers", blockedUsers);
            query.whereNotEqualTo("activationStatus", true);

            ArrayList<String> excludedUers = new ArrayList<>();

            query.whereWithinKilometers("geopoint", currentUser.getGeopoint(), currentUser.getDistanceFilter());
            if (!currentUser.getPrefGender().equals("both")) {
                query.whereEqualTo("gender", currentUser.getPrefGender());
            }
            query.setLimit(20000);

            //Add Users To Exclude
            if (list != null && list.size() > 0){
                for (Like like : list){
                    if (!excludedUers.contains(like.getToUser().getObjectId())){
                        excludedUers.add(like.getToUser().getObjectId());
                    }
                }

                query.whereNotContainedIn("objectId",excludedUers);
            }


            // An empty or failed result keeps the current cards instead of clearing them.
            query.findInBackground((List<AppUser> objects, ParseException error) -> {
                if (objects != null && objects.size() > 0){
                    cards.clear();
                    cards.addAll(objects);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Chooses one of three screens: cards when the list has entries, a nobody-nearby screen when
     * it is empty, and an error screen when it is null.
     */
    public void showEncounters(List<AppUser> list, ParseException e) {
        if (list != null) {
            if (list.size() > 0) {
                cards.clear();
                cards.addAll(list);

                adapter.notifyDataSetChanged();
                setLoadingState(true);
            } else {
                setLoadingState(false);
                cards.clear();
                // setLoadingState(false) does not touch emptyLayout, so both the layout and the
                // empty view are made visible here explicitly.
                emptyLayout.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.ic_encounters_achievement);
                titleText.setText(R.string.you_dont_have_any_people_near);
                briefText.setText(R.string.no_one_found_update);

            }
        } else {
            setLoadingState(false);
            // This branch reads e, relying on callers to pass an exception whenever the list is
            // null.
            if (e.getCode() == ParseException.CONNECTION_FAILED) {
                //show no internet connection screen
                imageView.setImageResource(R.drawable.ic_blocker_large_connection_grey1);
                titleText.setText(R.string.not_internet_connection);
                briefText.setText(R.string.settings_no_inte);

            } else if (e.getCode() == ParseException.INVALID_SESSION_TOKEN) {
                // An invalid session logs the user out and clears the back stack down to the
                // welcome screen.
                ParseUser.logOut();
                AppUtils.openAndClearStack(getActivity(), WelcomeActivity.class);
            } else {
                //show generic error screen
                imageView.setImageResource(R.drawable.ic_close);
                titleText.setText(R.string.error_ocurred);
                briefText.setText(e.getLocalizedMessage());
            }
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            super.onCreateOptionsMenu(menu,inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // android.R.id.home is the toolbar's up button, which is handled as a back press.
        if (id == android.R.id.home) {
            //this is top left back button
            getActivity().onBackPressed();

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Premium users open the liked-you list; other users are sent to the payments screen with the
     * premium type extras.
     */
    public void openLikedYouOrPayments(Activity activity, AppUser user) {
        if (user.isPremiumActive()) {
            AppUtils.openActivity(activity, LikedYouActivity.class);
        } else {
            AppUtils.startActivityWithExtras(activity, PaymentsActivity.class, PaymentsActivity.PAYMENT_TYPE,
                    PaymentsActivity.CUBE_PREMIUM, PaymentsActivity.PREMIUM_TYPE,
                    PaymentsActivity.CUBE);
        }
    }


    /**
     * Replaces rewardedAd with a new instance on every call and sets adLoaded from the load
     * callback.
     */
    public RewardedAd loadRewardedAd() {
        Activity activity = getActivity();
        AdsConfig.init();
        rewardedAd = new RewardedAd(activity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        rewardedAd.loadAd(new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdFailedToLoad(LoadAdError error) {
                adLoaded = false;
            }
            @Override
            public void onRewardedAdLoaded() {
                adLoaded = true;
            }
        });
        return rewardedAd;
    }

    /**
     * Show Crush Bottom dialog
     *
     */

    public void showCrushDialog(AppUser to_user) {
        // A new dialog is built on each call and stored in crushDialog, so onCrushSaved can
        // dismiss it after a credit crush.
        crushDialog = new BottomSheetDialog(getActivity(), 0);
        crushDialog.setContentView(R.layout.include_crush);
        crushDialog.setCancelable(true);
        crushDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);

        CircleImageView to_user_avatar = crushDialog.findViewById(R.id.avatar_img);
        Button creditCrush = crushDialog.findViewById(R.id.btn_credit);
        Button adsCrush = crushDialog.findViewById(R.id.btn_ads);
        LinearLayout adsLayout = crushDialog.findViewById(R.id.ads_lyt);
        AppUtils.loadAvatar(to_user,to_user_avatar);

        // The 50 shown here matches the 50 credits that onCrushCreditClick checks and deducts.
        creditCrush.setText(String.format(getString(R.string.ads_credits_amount), 50));

        if (!adLoaded) {
            adsLayout.setVisibility(View.GONE);
        }

        // The ad option is hidden when the ad has not loaded, or when five or more ad crushes have
        // been counted today. For example, a counter of 5 with today's date hides it.
        if (currentUser.getCrushAdsDate() != null && DateUtils.isToday(currentUser.getCrushAdsDate().getTime())){
            if (currentUser.getInt("crush_ads_counter") >= 5){
                adsLayout.setVisibility(View.GONE);
            }
        }

        creditCrush.setOnClickListener(v -> {
            onCrushCreditClick(to_user, v);
        });

        adsCrush.setOnClickListener(v -> {
            // The ad's own isLoaded is checked again at click time, because adLoaded only reflects
            // the state when the dialog was built.
            if (rewardedAd.isLoaded()) {
                rewardedAd.show(getActivity(), new CrushAdCallback(this));
            } else {
                AppUtils.hideLoading(getActivity());
                AppUtils.showMessage(getActivity(),getString(R.string.video_ads_not_loaded),true);
            }
        });
        if (crushDialog != null && !crushDialog.isShowing()) {
            crushDialog.show();
        }
    }

    public void onCrushCreditClick(AppUser to_user, View view) {

        // With 50 or more credits, they are deducted locally and then saved. With fewer, for
        // example 40, the payments screen opens with the target user attached.
        if (currentUser.getCredit() >= 50) {
            AppUtils.showLoading(getActivity(), false);
            currentUser.removeCredit(50);

            currentUser.saveInBackground(this::onCrushSaved);

        } else {
            Activity activity = getActivity();
            Intent intent = new Intent(activity, PaymentsActivity.class);
            intent.putExtra(PaymentsActivity.PAYMENT_TYPE, "ENCOUNTERS_ADS");
            intent.putExtra("CRUSH_USER", to_user);
            activity.startActivity(intent);
        }
    }

    public void onCrushSaved(ParseException e) {
        if (e == null) {
            AppUtils.hideLoading(getActivity());
            if (crushDialog != null && crushDialog.isShowing()) {
                crushDialog.dismiss();
            }
            // swipeRight(false) marks the swipe as a crush that does not count toward the daily ad
            // limit.
            swipeRight(false);
        } else {
            AppUtils.hideLoading(getActivity());
            AppUtils.showMessage(getActivity(), getString(R.string.error_ocurred), true);
        }
    }
}
