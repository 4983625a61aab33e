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
import com.evvirio.apexcamchat.modules.circularimageview.CircleImageView;
import com.evvirio.apexcamchat.modules.shimmer.ShimmerFrameLayout;
import com.google.android.gms.location.LocationRequest;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import d.y.z;

import app.adapters.EncountersAdapter;
import app.cardstack.CardStackListener;
import app.cardstack.SwipeAnimationSetting;
import app.cardstack.SwipeDirection;
import app.cardstack.SwipeDuration;
import app.config.AppConfig;
import app.model.AppUser;
import app.model.Like;
import app.utils.AppUtils;
import app.utils.MatchUtils;
import f.g.b.b.e.m.i_2;
import f.g.b.b.o.n;
import f.g.c.b0.q;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EncountersFragment extends Fragment implements CardStackListener {

    public CardStackView cardStackView;
    public CardStackLayoutManager layoutManager;
    public ArrayList<AppUser> cards;
    public AppUser currentUser;
    public EncountersAdapter adapter;
    public f.g.b.b.i.a fusedLocationClient;
    public LocationRequest locationRequest;
    public FrameLayout rootLayout;
    public LinearLayout emptyView;
    public LinearLayout emptyLayout;
    public CardView cardView;
    public ShimmerFrameLayout shimmerContainer;
    public ImageView imageView;
    public TextView titleText;
    public TextView briefText;

    public boolean swipeRequested = false;
    public boolean crushAdsEnabled = false;

    //Crush Bottom Sheet
    public f.g.b.c.s.c_2 crushDialog;

    //Ads
    public f.g.b.b.a.c0.b interstitialAd;
    public boolean adLoaded = false;
    public boolean adShown = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cards = new ArrayList<>();
        adapter = new EncountersAdapter(cards,this);
    }

    @Override
    public void onCardDragging(SwipeDirection direction, float ratio) {

    }

    @Override
    public void onCardSwiped(SwipeDirection direction) {
        final AppUser to_user = cards.get(layoutManager.state.topPosition - 1);
        if (direction == SwipeDirection.Left) {
            if (getActivity() != null) {
                ((HomeActivity) getActivity()).enableRewind(true, layoutManager, cardStackView);
            }

            Like.saveLike(currentUser, to_user, false, true, (ParseException e) -> {
                onSwipeLeftSaved(to_user, e);
            });
        } else if (direction == SwipeDirection.Right) {
            if (getActivity() != null) {
                ((HomeActivity) getActivity()).setRewindVisible(false);
            }
            Like.saveLike(currentUser, to_user, true, false, (ParseException e) -> {
                onSwipeRightSaved(to_user,e);
            });
        }
    }

    public void onSwipeLeftSaved(AppUser to_user, ParseException e) {
        if (e == null) {
            // Mark the like this user sent to the current user
            ParseQuery<Like> q = Like.getQuery();
            q.whereEqualTo(Like.FROM_USER, to_user);
            q.whereEqualTo(Like.TO_USER, currentUser);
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
            if (swipeRequested) {
                z.c(currentUser, to_user, "CRUSH", null);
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
                z.c(currentUser, to_user, "LIKED_YOU", null);
            }
            MatchUtils.checkMatch(to_user, getActivity());
        }
    }

    @Override
    public void onCardRejected() {
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).setRewindVisible(false);
        }
        final AppUser to_user = cards.get(layoutManager.state.topPosition);
        ParseQuery<Like> q = Like.getQuery();
        q.whereEqualTo(Like.FROM_USER, currentUser);
        q.whereEqualTo(Like.TO_USER, to_user);
        q.getFirstInBackground((Like like, ParseException e) -> {
            if (e == null) {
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
        swipeRequested = true;
        crushAdsEnabled = crushAds;
        SwipeDirection direction = SwipeDirection.Right;
        int duration = SwipeDuration.Normal.duration;
        Interpolator interpolator = new AccelerateInterpolator();
        SwipeAnimationSetting setting = new SwipeAnimationSetting(SwipeDirection.Right,
                SwipeDuration.Slow.duration,
                new AccelerateInterpolator(),
                null);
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
        currentUser = (AppUser) ParseUser.getCurrentUser();

        f.h.a.a.d_5.e(this.getActivity());

        if (getActivity() != null){
            HomeActivity home = (HomeActivity) getActivity();
            home.setToolbarIcons(R.drawable.ic_navigation_bar_liked_you_indicator,R.drawable.ic_navigation_bar_filter,HomeActivity.ENCOUNTERS);
        }

        setHasOptionsMenu(true);

        fusedLocationClient = f.g.b.b.i.c_2.a(getActivity());
        locationRequest = new LocationRequest();
        locationRequest.E0(10000L);
        locationRequest.D0(5000L);
        locationRequest.F0(100);

        showLoadedView();

        layoutManager = new CardStackLayoutManager(getContext(), this);
        cardStackView.setLayoutManager(layoutManager);
        cardStackView.setAdapter(adapter);
        requestLocationPermission();

        if (currentUser.getGeoPoint() != null) {
            showLoadedView();
            cards.clear();
            Like.getUserLikes(currentUser, this::queryEncounters);
            requestLocationPermission();

        } else {
            setLoadingState(false);
            imageView.setImageResource(R.drawable.ic_location);
            titleText.setText(R.string.loca_n_found);
            briefText.setText(R.string.trying_update);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                f.h.a.a.d_5.d(new EncountersPermissionListener(this),
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            } else {
                fetchLastLocation();
            }
        }



        loadInterstitialAd();

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public final void requestLocationSettings() {
        if (getActivity() == null) {
            return;
        }
        ArrayList<LocationRequest> requests = new ArrayList<>();

        if (locationRequest != null) {
            requests.add(locationRequest);
        }

        f.g.b.b.o.l_2 locationResponse = f.g.b.b.i.c_2.c(getActivity())
                .d(new f.g.b.b.i.d_2(requests, false, false, null));

        locationResponse.d(getActivity(), (f.g.b.b.o.h_2<f.g.b.b.i.e_2>) locationSettingsResponse -> {
            fetchLastLocation();
        });

        // Ask the user to turn on location when the settings can be resolved
        locationResponse.b(getActivity(), (Exception e) -> {
            if (e instanceof i_2) {
                try {
                    i_2 resolvable = (i_2) e;
                    resolvable.a(getActivity(), 1124);
                } catch (IntentSender.SendIntentException sendEx) {
                }
            }
        });
    }

    //Request location access and store the user's position
    public final void requestLocationPermission() {
        if (!currentUser.isLocationUpdateAllowed()) {
            return;
        }

        f.h.a.a.d_5.d(new f.h.a.a.b() {
            @Override
            public void a(f.h.a.a.c_2 token, String... permissions) {
                f.h.a.a.d_5.f(null,
                        Application.s().getBaseContext().getString(R.string.msg_permission_required),
                        null,
                        token);
            }

            @Override
            @SuppressLint("MissingPermission")
            public void b(f.h.a.a.f_2 response) {
                if (response.a()) {
                    if (fusedLocationClient == null) {
                        return;
                    }
                    fusedLocationClient.d()
                            .d(getActivity(), (f.g.b.b.o.h_2<Location>) this::onLocationReceived);

                }
            }


            public void c(ParseException e) {
                if (e == null){
                    q.callbackOnMainThreadAsync(currentUser.fetchIfNeededInBackground(),
                            (GetCallback<AppUser>) (user, error) -> { });
                }
            }

            public void onLocationReceived(Location location) {
                if (location != null){
                    ParseGeoPoint geoPoint = new ParseGeoPoint(location.getLatitude(),location.getLongitude());
                    currentUser.put("geopoint",geoPoint);
                    currentUser.setHasGeopoint(true);
                    currentUser.saveInBackground(this::c);
                }
            }

        }, Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @SuppressLint("MissingPermission")
    public final void fetchLastLocation() {
        if (!currentUser.isLocationUpdateAllowed()) {
            return;
        }
        f.g.b.b.o.l_2 lastLocation = fusedLocationClient.d();
        lastLocation.d(getActivity(), (f.g.b.b.o.h_2<Location>) this::saveLocation);

        ((f.g.b.b.o.l0) lastLocation).c(n.a, (f.g.b.b.o.g_2) e -> requestLocationSettings());

    }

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
        f.h.a.a.d_5.e(this.getActivity());

        requestLocationPermission();

        Like.getUserLikes(currentUser, this::refreshEncounters);

    }

    @Override
    public void onPause() {
        super.onPause();
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        f.h.a.a.d_5.c(requestCode, permissions, grantResults);
    }


    public void saveLocation(Location location) {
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
            q.callbackOnMainThreadAsync(currentUser.fetchIfNeededInBackground(),
                    (GetCallback<AppUser>) this::onUserFetched);
        } else {
            setLoadingState(false);
            imageView.setImageResource(R.drawable.ic_location);
            titleText.setText(R.string.permission_alert);
            briefText.setText(R.string.faailed_try_again);
        }
    }

    public void onUserFetched(AppUser user, ParseException e) {
        showLoadedView();
        cards.clear();
        Like.getUserLikes(currentUser, this::queryEncounters);
    }



    public void queryEncounters(List<Like> list, ParseException e) {
        if (e == null) {
            ArrayList<AppUser> blockedUsers = new ArrayList<>();
            blockedUsers.add(currentUser);

            ParseQuery<AppUser> query = AppUser.getUserQuery();
            query.whereNotEqualTo("objectId", currentUser.getObjectId());
            query.whereEqualTo("hasGeopoint", true);
            query.whereExists("photos");
            query.whereExists("birthday");
            query.whereGreaterThanOrEqualTo("age", currentUser.getMinAge());
            query.whereLessThanOrEqualTo("age", currentUser.getMaxAge());
            query.whereNotEqualTo("privacyAlmostInvisible", true);
            query.whereNotContainedIn("blockedUsers", blockedUsers);
            query.whereNotEqualTo("activationStatus", true);

            ArrayList<String> excludedUers = new ArrayList<>();

            query.whereWithinKilometers("geopoint", currentUser.getGeoPoint(), currentUser.getMaxDistance());
            if (!currentUser.getGenderPreference().equals("both")) {
                query.whereEqualTo("gender", currentUser.getGenderPreference());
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

            query.findInBackground(this::showEncounters);
        }
    }

    public void refreshEncounters(List<Like> list, ParseException e){
        if (e == null){
            ArrayList<AppUser> blockedUsers = new ArrayList<>();
            blockedUsers.add(currentUser);

            ParseQuery<AppUser> query = AppUser.getUserQuery();
            query.whereNotEqualTo("objectId", currentUser.getObjectId());
            query.whereEqualTo("hasGeopoint", true);
            query.whereExists("photos");
            query.whereExists("birthday");
            query.whereGreaterThanOrEqualTo("age", currentUser.getMinAge());
            query.whereLessThanOrEqualTo("age", currentUser.getMaxAge());
            query.whereNotEqualTo("privacyAlmostInvisible", true);
            query.whereNotContainedIn("blockedUsers", blockedUsers);
            query.whereNotEqualTo("activationStatus", true);

            ArrayList<String> excludedUers = new ArrayList<>();

            query.whereWithinKilometers("geopoint", currentUser.getGeoPoint(), currentUser.getMaxDistance());
            if (!currentUser.getGenderPreference().equals("both")) {
                query.whereEqualTo("gender", currentUser.getGenderPreference());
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


            query.findInBackground((List<AppUser> objects, ParseException error) -> {
                if (objects != null && objects.size() > 0){
                    cards.clear();
                    cards.addAll(objects);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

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
                emptyLayout.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.ic_encounters_achievement);
                titleText.setText(R.string.you_dont_have_any_people_near);
                briefText.setText(R.string.no_one_found_update);

            }
        } else {
            setLoadingState(false);
            if (e.code == 100) {
                //show no internet connection screen
                imageView.setImageResource(R.drawable.ic_blocker_large_connection_grey1);
                titleText.setText(R.string.not_internet_connection);
                briefText.setText(R.string.settings_no_inte);

            } else if (e.code == 209) {
                ParseUser.logOut();
                AppUtils.startActivityClearTask(getActivity(), WelcomeActivity.class);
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

        if (id == android.R.id.home) {
            //this is top left back button
            getActivity().onBackPressed();

        }
        return super.onOptionsItemSelected(item);
    }

    public void openLikedYouOrPayments(Activity activity, AppUser user) {
        if (user.isPremium()) {
            AppUtils.openActivity(activity, LikedYouActivity.class);
        } else {
            AppUtils.openActivityWithExtras(activity, PaymentsActivity.class, PaymentsActivity.PAYMENT_TYPE,
                    PaymentsActivity.CUBE_PREMIUM, PaymentsActivity.PREMIUM_TYPE,
                    PaymentsActivity.CUBE);
        }
    }


    public f.g.b.b.a.c0.b loadInterstitialAd() {
        Activity activity = getActivity();
        AppConfig.getInstance();
        interstitialAd = new f.g.b.b.a.c0.b(activity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        interstitialAd.b(new f.g.b.b.a.e_2.a().a(), new f.g.b.b.a.c0.d_2() {
            @Override
            public void b(f.g.b.b.a.l_2 error) {
                adLoaded = false;
            }
            @Override
            public void c() {
                adLoaded = true;
            }
        });
        return interstitialAd;
    }

    /**
     * Show Crush Bottom dialog
     *
     */

    public void showCrushDialog(AppUser to_user) {
        crushDialog = new f.g.b.c.s.c_2(getActivity(), 0);
        crushDialog.setContentView(R.layout.include_crush);
        crushDialog.setCancelable(true);
        crushDialog.e().L(3);

        CircleImageView to_user_avatar = crushDialog.findViewById(R.id.avatar_img);
        Button creditCrush = crushDialog.findViewById(R.id.btn_credit);
        Button adsCrush = crushDialog.findViewById(R.id.btn_ads);
        LinearLayout adsLayout = crushDialog.findViewById(R.id.ads_lyt);
        AppUtils.loadAvatar(to_user,to_user_avatar);

        creditCrush.setText(String.format(getString(R.string.ads_credits_amount), 50));

        if (!adLoaded) {
            adsLayout.setVisibility(View.GONE);
        }

        if (currentUser.getCrushAdsDate() != null && DateUtils.isToday(currentUser.getCrushAdsDate().getTime())){
            if (currentUser.getInt("crush_ads_counter") >= 5){
                adsLayout.setVisibility(View.GONE);
            }
        }

        creditCrush.setOnClickListener(v -> {
            onCrushCreditClick(to_user, v);
        });

        adsCrush.setOnClickListener(v -> {
            if (interstitialAd.a()) {
                interstitialAd.c(getActivity(), new CrushAdCallback(this));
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

        if (currentUser.getCredits() >= 50) {
            AppUtils.showLoading(getActivity(), false);
            currentUser.removeCredits(50);

            q.callbackOnMainThreadAsync(currentUser.saveInBackground(), (SaveCallback) this::onCrushSaved);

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
                crushDialog.hide();
            }
            swipeRight(false);
        } else {
            AppUtils.hideLoading(getActivity());
            AppUtils.showMessage(getActivity(), getString(R.string.error_ocurred), true);
        }
    }
}
