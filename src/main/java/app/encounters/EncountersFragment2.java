/*
 * Shows a swipeable stack of nearby user cards, filled from a Parse query, with native ads mixed
 * in for users without an active premium. On view creation the fragment loads cards at once if the
 * current user already has a geopoint. If not, it first gets a device location, saves it on the
 * user and reloads through onLocationSaved and onUserFetched. Loading runs in two steps:
 * Like.queryLikes collects the user's earlier likes, then loadCards or queryCandidates builds a
 * user query that excludes those users. The static cards list is shared by the adapter, the ad
 * inserter and the swipe handlers, so positions from the layout manager index straight into it. A
 * filter bottom sheet edits age, distance and gender preferences on the user, saves them and swaps
 * in a new encounters fragment.
 */
package app.encounters;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.IntentSender;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evvirio.apexcamchat.R;
import com.evvirio.apexcamchat.app.Application;
import com.evvirio.apexcamchat.auth.WelcomeActivity;
import com.evvirio.apexcamchat.home.HomeActivity;
import com.evvirio.apexcamchat.modules.cardstackview.CardStackLayoutManager;
import com.evvirio.apexcamchat.modules.cardstackview.CardStackView;
import com.evvirio.apexcamchat.modules.rangeBarView.RangeSeekBar;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.greysonparrelli.permiso.Permiso;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;


import app.adapters.CardAdapter;
import app.config.AdsConfig;
import app.utils.MatchUtils;
import app.utils.AppUtils;
import app.model.Like;
import app.model.AppUser;
import app.ui.cardstack.CardStackListener;
import app.ui.cardstack.SwipeDirection;
import app.ui.rangebar.RangeChangedListener;
import app.ui.dialogs.FilterDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Receives drag, swipe, rewind and appearance callbacks from the CardStackLayoutManager built in
 * onCreateView, which gets this fragment as its listener.
 */
public class EncountersFragment2 extends Fragment implements CardStackListener
{
	/**
	 * Its state.topPosition is what the swipe and rewind handlers use to find the card being acted
	 * on in the cards list.
	 */
	public CardStackLayoutManager layoutManager;
	public CardAdapter cardAdapter;
	public CardStackView cardStackView;
	public AppUser currentUser;
	/**
	 * Holds both AppUser and UnifiedNativeAd entries, which is why it is typed Object; onCreate
	 * replaces it and gives the new list to the adapter, and later code changes it in place with
	 * clear, addAll and add.
	 */
	public static List<Object> cards = new ArrayList<>();
	/**
	 * Native ads from the loader wait here until showPendingAds inserts them; each reload clears
	 * it so ads fetched for an older list are not inserted.
	 */
	public static List<UnifiedNativeAd> pendingAds = new ArrayList<>();
	// AdMob advanced native
	public AdLoader adLoader;

	// fused location provider
	public FusedLocationProviderClient locationClient;
	/**
	 * Built in onCreateView with a 10 second interval, a 5 second fastest interval and high
	 * accuracy; requestLocationUpdates uses it for the settings check and to await the next fix.
	 */
	public LocationRequest locationRequest;

	//RangeBar
	public FilterDialog filterDialog;

	// Layout view
	public FrameLayout rootLayout;
	/**
	 * Together with shimmerContainer this forms the loading placeholder: showLoading makes it
	 * visible and setLoadingState hides it.
	 */
	public CardView parentLayout;
	public LinearLayout emptyView; //empty state
	public LinearLayout emptyLayout; //parent empty state
	public ShimmerFrameLayout shimmerContainer;
	/**
	 * imageView, titleText and briefText form the status message shown for a missing location, no
	 * results, a lost connection or another error.
	 */
	public ImageView imageView;
	public TextView briefText, titleText;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A fresh list for each fragment creation, so the adapter built next shares this exact
		// instance with the rest of the fragment.
		cards = new ArrayList<>();
		cardAdapter = new CardAdapter(cards, this);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_encounters_cards, container, false);
		rootLayout = rootView.findViewById(R.id.encountersCards_root);
		parentLayout = rootView.findViewById(R.id.parent_layout);
		emptyView    = rootView.findViewById(R.id.empty_view);
		emptyLayout  = rootView.findViewById(R.id.empty_layout);
		shimmerContainer = rootView.findViewById(R.id.shimmer_view_container);

		imageView      = rootView.findViewById(R.id.image);
		titleText      = rootView.findViewById(R.id.title);
		briefText      = rootView.findViewById(R.id.brief);

		// cards
		cardStackView = rootView.findViewById(R.id.encounters_stackView);

		// Cast to AppUser so the preference getters used throughout the fragment are available.
		currentUser = (AppUser)AppUser.getCurrentUser();
		// Permiso issues its requests through this activity; onResume sets it again so requests
		// made after returning go through the current activity.
		Permiso.getInstance().setActivity(getActivity());

		// The toolbar is set up only while attached, because getActivity returns null otherwise;
		// the cast expects HomeActivity as host.
		if (getActivity()!=null)
			((HomeActivity)getActivity()).setupToolbar(R.drawable.ic_navigation_bar_liked_you_indicator, R.drawable.ic_navigation_bar_filter, "ENCOUNTERS");


		setHasOptionsMenu(true);
		locationClient = LocationServices.getFusedLocationProviderClient(getActivity());
		locationRequest = new LocationRequest();
		locationRequest.setInterval(10 * 1000);
		locationRequest.setFastestInterval(5 * 1000);
		locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

		// The placeholder goes up before the adapter is attached, so shimmer shows until
		// onCardsLoaded or a location path calls setLoadingState.
		showLoading();
		layoutManager = new CardStackLayoutManager(getContext(), this);
		cardStackView.setLayoutManager(layoutManager);
		cardStackView.setAdapter(cardAdapter);
		// Refreshes the saved geopoint in the background when the user prefers location-based
		// matching; it does not reload the cards itself.
		requestLocationPermission();


		// check for valid location first
		if (currentUser.getGeopoint()!=null) {
			showLoading();
			cards.clear();
			pendingAds.clear();
			// Likes come first so loadCards can leave out users already swiped on.
			Like.queryLikes(currentUser, this::loadCards);

			requestLocationPermission();
		}
		else
		{
			setLoadingState(false);
			imageView.setImageResource(R.drawable.ic_location);
			titleText.setText(R.string.loca_n_found);
			briefText.setText(R.string.trying_update);

			// From API 23 location permission is asked at runtime through
			// LocationPermissionListener; earlier versions grant it at install, so the location is
			// read directly.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
				Permiso.getInstance().requestPermissions(new LocationPermissionListener(this), ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
			else
				fetchLocation();
		}

		return rootView;
	}


	/*
	** @GENDER PREFERENCES - MALE | FEMALE | BOTH **
	 */
	public static void setGenderPref(AppUser user, RadioGroup group, int radioID)
	{
		// Maps the checked radio id to the stored prefGender value, and any other id leaves the
		// field unchanged; the value is only put on the user here, and saveFilter saves it.
		if (radioID == R.id.radio_male) {
			user.put("prefGender", "male");

		} else if (radioID == R.id.radio_female) {
			user.put("prefGender", "female");

		} else if (radioID == R.id.radio_both) {
			user.put("prefGender", "both");

		}
	}

	// reload the cards once the user has been fetched
	public void onUserFetched(AppUser user, ParseException e)
	{
		// Both arguments go unused: the reload reads currentUser, whose geopoint was set before
		// the save.
		showLoading();
		cards.clear();
		pendingAds.clear();
		Like.queryLikes(currentUser, this::loadCards);
	}

	public void onLocationSaved(ParseException e)
	{
		// On success the user is fetched before reloading so the query sees the saved state; on
		// failure loading stops and the empty state shows a retry message.
		if (e == null)
		{
			currentUser.fetchIfNeededInBackground(this::onUserFetched);
		}
		else
		{
			setLoadingState(false);
			imageView.setImageResource(R.drawable.ic_location);
			titleText.setText(R.string.permission_alert);
			briefText.setText(R.string.faailed_try_again);
		}
	}

	public void requestLocationPermission()
	{
		// Does nothing unless the user prefers location-based matching, so no geopoint is read or
		// written for users who turned it off.
		if (!currentUser.isPrefLocationType()) return;

		// Unlike fetchLocation, this path only updates the geopoint quietly: a null last location
		// has no fallback, and the cards are not reloaded.
		Permiso.getInstance().requestPermissions(new Permiso.IOnPermissionResult() {
			@Override
			@SuppressLint("MissingPermission")
			public void onPermissionResult(Permiso.ResultSet results) {
				// after permission granted
				if (results.areAllPermissionsGranted())
				{
					// Permission has been granted when this runs, which is why the
					// MissingPermission lint check is suppressed.
					Task<Location> task = locationClient.getLastLocation();
					// Binding the listener to the activity removes it when the activity stops, so
					// a late result is not delivered to a gone screen.
					task.addOnSuccessListener(getActivity(), this::onLastLocation);
				}
			}

			@Override
			public void onRationaleRequested(Permiso.IOnRationaleProvided token, String... permissions) {
				// Shows the required-permission message in a dialog before Permiso asks again
				// through the token.
				Permiso.getInstance().showRationaleInDialog(
						null, Application.getInstance().getBaseContext().getString(R.string.msg_permission_required),
						null, token
				);
			}

			public void onGeopointSaved(ParseException e)
			{
				if (e==null)
				{
					// refresh the cached user
					currentUser.fetchIfNeededInBackground((user, error) -> { });
				}
			}

			public void onLastLocation(Location location) {
				if (location != null) {
					ParseGeoPoint updatedGeopoint = new ParseGeoPoint(location.getLatitude(), location.getLongitude());
					currentUser.put("geopoint", updatedGeopoint);
					currentUser.setHasGeopoint(true);
					currentUser.saveInBackground(this::onGeopointSaved);
				}
			}
		}, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
	}

	/**
	 * Tries the cached last location first; a failed task falls back to requestLocationUpdates,
	 * and so does a null result, through onLocationReceived.
	 */
	@SuppressLint("MissingPermission")
	public void fetchLocation() {
		if (!currentUser.isPrefLocationType()) return;

		Task<Location> task = locationClient.getLastLocation();
		task.addOnSuccessListener(getActivity(), this::onLocationReceived);
		task.addOnFailureListener(TaskExecutors.MAIN_THREAD, e -> requestLocationUpdates());
	}

	public void onLocationReceived(Location location)
	{
		// when the location is retrieved from the client
		if (location != null) {
			// Stored as a ParseGeoPoint so whereWithinKilometers in the card query can match on
			// it; hasGeopoint is set too, since the query also filters on it.
			ParseGeoPoint updatedGeopoint = new ParseGeoPoint(location.getLatitude(), location.getLongitude());
			currentUser.put("geopoint", updatedGeopoint);
			currentUser.setHasGeopoint(true);
			currentUser.saveInBackground(this::onLocationSaved);
		} else {
			requestLocationUpdates();
		}
	}

	public void requestLocationUpdates()
	{
		// Returns when detached, since the settings client and the resolution dialog both need an
		// activity.
		if (getActivity() == null) return;

		// The list stays empty if locationRequest was never built, and the settings check then has
		// no request to test.
		ArrayList<LocationRequest> lr = new ArrayList<>();
		if (locationRequest != null)
			lr.add(locationRequest);

		LocationSettingsRequest request = new LocationSettingsRequest.Builder().addAllLocationRequests(lr).build();

		// Checks whether the device's location settings can serve locationRequest before any
		// update is awaited.
		Task<LocationSettingsResponse> locationUpdates = LocationServices.getSettingsClient(getActivity()).checkLocationSettings(request);

		// When settings are satisfied, the device's next location is awaited and then handled
		// like a last location.
		locationUpdates.addOnSuccessListener(getActivity(), result -> AppUtils.awaitNextLocation(locationClient, locationRequest, this::onLocationReceived));

		// Only a resolvable failure can be fixed by the user through a system dialog; other
		// failures leave the current empty state in place.
		locationUpdates.addOnFailureListener(getActivity(), exception -> {
			if (exception instanceof ResolvableApiException) {
				ResolvableApiException apiException = (ResolvableApiException) exception;

				try {
					// Opens the system dialog for turning location on; its result is returned to
					// the activity under request code 1124.
					apiException.startResolutionForResult(getActivity(), 1124);
				} catch (IntentSender.SendIntentException sendEx) {
					// the settings dialog could not be shown
				}
			}
		});
	}

	/**
	 * Ends the loading placeholder. True shows the card stack; false hides it and shows the
	 * message view, which callers then fill with an icon and text. emptyLayout keeps the
	 * visibility showLoading gave it, and the shimmer stops in both cases.
	 */
	public void setLoadingState(boolean isVisible)
	{
		if (isVisible) {
			emptyLayout.setVisibility(View.GONE);
			rootLayout.setVisibility(View.VISIBLE);
		}
		else {
			emptyView.setVisibility(View.VISIBLE);
			rootLayout.setVisibility(View.GONE);
		}
		shimmerContainer.stopShimmer();
		shimmerContainer.hideShimmer();
		parentLayout.setVisibility(View.GONE);
	}

	/**
	 * Reverse of setLoadingState: shows the empty container with its message hidden, shows the
	 * running shimmer placeholder and hides the card stack.
	 */
	public void showLoading()
	{
		emptyLayout.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		parentLayout.setVisibility(View.VISIBLE);
		rootLayout.setVisibility(View.GONE);
		shimmerContainer.startShimmer();
	}


	/*
	* @Load Cards
	* */
	public void loadCards(List<Like> likes, ParseException e)
	{
		// Builds the candidate query from the user's preferences; if the likes query failed, its
		// error goes to onCardsLoaded, which picks the matching empty state.
		if (e==null)
		{
			// Only currentUser is ever added, so the blockedUsers condition drops users whose
			// block list contains the current user.
			ArrayList<ParseObject> dislikedOrLikedUsersAndSelf = new ArrayList<>();
			dislikedOrLikedUsersAndSelf.add(currentUser);

			ParseQuery<AppUser> visibleQuery = AppUser.query()
					.whereNotEqualTo("objectId", currentUser.getObjectId())
					.whereEqualTo("hasGeopoint", true)
					.whereExists("photos")
					.whereExists("birthday")
					.whereGreaterThanOrEqualTo("age", currentUser.getPrefMinAge())
					.whereLessThanOrEqualTo("age", currentUser.getPrefMaxAge())
					.whereNotEqualTo("privacyAlmostInvisible", true)
					.whereNotContainedIn("blockedUsers", dislikedOrLikedUsersAndSelf)
					.whereNotEqualTo("activationStatus", true);
			ArrayList<String> dislikedOrLikedUsers = new ArrayList<>();

			// setup distance filter
			visibleQuery.whereWithinKilometers("geopoint", currentUser.getGeopoint(), currentUser.getDistanceFilter());

			// A preference of both adds no gender condition; getPrefGender has to be non-null
			// here, or equals throws.
			if (!currentUser.getPrefGender().equals("both"))
			{
				visibleQuery.whereEqualTo("gender", currentUser.getPrefGender());
			}

			visibleQuery.setLimit(20000);

			// exclude already liked or disliked users
			if (likes!=null && likes.size()>0)
			{
				// Each liked or disliked target is listed once: likes to A, B and A again give the
				// exclusion list [A, B].
				for (Like like : likes)
				{
					if (!dislikedOrLikedUsers.contains(like.getToUser().getObjectId()))
					{
						dislikedOrLikedUsers.add(like.getToUser().getObjectId());
					}
				}
				visibleQuery.whereNotContainedIn("objectId", dislikedOrLikedUsers);
			}


			// Results go to onCardsLoaded, which replaces the cards and ends the placeholder.
			visibleQuery.findInBackground(this::onCardsLoaded);
		}
		else
			onCardsLoaded(null, e);
	}

	public void saveFilter(AppUser currentUser, Activity activity, View view)
	{
		// Closes the sheet, starts a background save and a background fetch without waiting for
		// either, then replaces the content frame with a new EncountersFragment so the list is
		// built again.
		if (filterDialog.isShowing())
			filterDialog.cancel();

		currentUser.saveInBackground();
		currentUser.fetchIfNeededInBackground();

		FragmentManager fragmentManager = ((HomeActivity)activity).getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.frame_layout, new EncountersFragment());
		transaction.commit();
	}

	public void showFilterDialog(AppUser currentUser, Activity activity)
	{
		// A new dialog is made on each call and kept in filterDialog so saveFilter and the decline
		// button can close it.
		filterDialog = new FilterDialog(activity);
		filterDialog.setContentView(R.layout.layout_encounters_filter);

		filterDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
		filterDialog.setCancelable(true);
		filterDialog.show();
		filterDialog.setCanceledOnTouchOutside(true);

		ProgressBar loadingProgress = filterDialog.findViewById(R.id.loading);
		LinearLayout dialogForm = filterDialog.findViewById(R.id.content);
		TextView rangeBarLabel = filterDialog.findViewById(R.id.rangeBarLabel);
		RadioGroup radioGroup = filterDialog.findViewById(R.id.gender_radio_group);
		ImageView filterDecline = filterDialog.findViewById(R.id.filter_decline);
		ImageView filterConfirm = filterDialog.findViewById(R.id.filter_confirm);
		RangeSeekBar rangeBar = filterDialog.findViewById(R.id.rangeBar);
		TextView rangeBarDistanceLabel = filterDialog.findViewById(R.id.rangeBarDistanceLabel);
		RangeSeekBar rangeBarDistance = filterDialog.findViewById(R.id.rangeBar_distance);

		RadioButton malePreference = filterDialog.findViewById(R.id.radio_male);
		RadioButton femalePreference = filterDialog.findViewById(R.id.radio_female);
		RadioButton bothPreference = filterDialog.findViewById(R.id.radio_both);

		// SHOW LOADING
		dialogForm.setVisibility(View.INVISIBLE);
		// The form stays hidden behind a spinner while the fields are filled, and is shown again
		// further down in this same call.
		loadingProgress.setVisibility(View.VISIBLE);

		// set default range modes
		if (rangeBar!=null)
		{
			// Ages run from 18 to 80, and both ends of the user's saved range are preselected; the
			// distance bar below sets a single value instead.
			rangeBar.setSeekBarMode(2);
			rangeBar.setRange(18.0F, 80.0F);
			rangeBar.setSelectedRange(currentUser.getPrefMinAge(), currentUser.getPrefMaxAge());
			rangeBar.setTickMarkMode(0);
			rangeBar.setTickMarkGravity(1);
		}

		if (rangeBarDistance!=null)
		{
			rangeBarDistance.setSeekBarMode(1);
			// Distance runs from 20 to 20000 kilometres, the radius later given to
			// whereWithinKilometers in the card queries.
			rangeBarDistance.setRange(20.0F, 20000.0F);
			rangeBarDistance.setValue(currentUser.getDistanceFilter());
			rangeBarDistance.setTickMarkMode(0);
			rangeBarDistance.setTickMarkGravity(1);
		}

		if (rangeBarLabel!=null)
		{
			// Locale.US keeps the digits ASCII whatever the device locale; with 25 and 40 the
			// label reads 25 - 40.
			rangeBarLabel.setText(String.format(Locale.US,"%d - %d", currentUser.getPrefMinAge(), currentUser.getPrefMaxAge()));
		}

		if (rangeBarDistanceLabel!=null)
		{
			rangeBarDistanceLabel.setText(String.format(Locale.US, Application.getInstance().getBaseContext().getString(R.string.distance_range_filter), currentUser.getDistanceFilter()));
		}


		// Starts a refresh without waiting for it, so the values shown below come from the local
		// copy of the user.
		currentUser.fetchInBackground(); // force refresh first

		// Checks the button for the stored preference; an unknown value checks none, and a null
		// value throws in the String switch.
		switch (currentUser.getPrefGender())
		{
			case "male":
				malePreference.setChecked(true);
				break;
			case "female":
				femalePreference.setChecked(true);
				break;
			case "both":
				bothPreference.setChecked(true);
				break;
		}

		// SHOW CONTENT
		dialogForm.setVisibility(View.VISIBLE);
		loadingProgress.setVisibility(View.GONE);

		// Attached after the initial check, so preselecting the stored gender does not fire the
		// listener.
		if (radioGroup!=null) radioGroup.setOnCheckedChangeListener((radioGroup1, i)-> setGenderPref(currentUser, radioGroup1, i));


		// ON RANGE SEEK BAR EVENT
		rangeBar.setOnRangeChangedListener(new RangeChangedListener() {
			@Override
			public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
			}

			@Override
			public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
				// The casts truncate, so a thumb at 24.9 stores 24.
				rangeBarLabel.setText(String.format(Locale.US,"%d - %d", (int) leftValue, (int) rightValue));
				currentUser.setPrefMinAge((int) leftValue);
				currentUser.setPrefMaxAge((int) rightValue);
			}

			@Override
			public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
			}
		});


		// ON RANGE SEEK BAR DISTANCE EVENT
		rangeBarDistance.setOnRangeChangedListener(new RangeChangedListener() {
			@Override
			public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
			}

			@Override
			public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
				rangeBarDistanceLabel.setText(String.format(Locale.US, Application.getInstance().getBaseContext().getString(R.string.distance_range_filter), (int) leftValue));
				// Only the left value is used, because this bar carries a single distance.
				currentUser.put("distanceFilter", (int) leftValue);
			}

			@Override
			public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
			}
		});



		// Decline only closes the sheet; no save runs.
		if (filterDecline!=null)
			filterDecline.setOnClickListener(view -> {
				if (filterDialog.isShowing()) filterDialog.cancel();
			});

		if (filterConfirm!=null) filterConfirm.setOnClickListener(view -> saveFilter(currentUser, activity, view));


	}



	@Override
	public void onPause()
	{
		super.onPause();
	}

	/**
	 * On each resume the geopoint is refreshed and candidates are queried again through
	 * queryCandidates, which replaces the cards only when it finds results.
	 */
	@Override
	public void onResume() {
		super.onResume();

		// call permissions request again
		Permiso.getInstance().setActivity(getActivity());
		requestLocationPermission();
		Like.queryLikes(currentUser, this::queryCandidates);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();

		// The toolbar home button is routed to the activity's back handling.
		if (id == android.R.id.home)
		{
			getActivity().onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwarding lets Permiso match the result to the listener that made the request.
		Permiso.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
	}


	/*
	* @QUERY LIKED CANDIDATES
	* */
	public void queryCandidates(List<Like> likes, ParseException e)
	{
		// Same query as loadCards, used on resume: errors are ignored, and an empty result leaves
		// the current cards and the empty or loading view as they are.
		if (e==null)
		{
			ArrayList<ParseObject> dislikedOrLikedUsersAndSelf = new ArrayList<>();
			dislikedOrLikedUsersAndSelf.add(currentUser);

			ParseQuery<AppUser> visibleQuery = AppUser.query()
					.whereNotEqualTo("objectId", currentUser.getObjectId())
					.whereEqualTo("hasGeopoint", true)
					.whereExists("photos")
					.whereExists("birthday")
					.whereGreaterThanOrEqualTo("age", currentUser.getPrefMinAge())
					.whereLessThanOrEqualTo("age", currentUser.getPrefMaxAge())
					.whereNotEqualTo("privacyAlmostInvisible", true)
					.whereNotContainedIn("blockedUsers", dislikedOrLikedUsersAndSelf)
					.whereNotEqualTo("activationStatus", true);
			ArrayList<String> dislikedOrLikedUsers = new ArrayList<>();

			// setup distance filter
			visibleQuery.whereWithinKilometers("geopoint", currentUser.getGeopoint(), currentUser.getDistanceFilter());

			if (!currentUser.getPrefGender().equals("both"))
			{
				visibleQuery.whereEqualTo("gender", currentUser.getPrefGender());
			}

			visibleQuery.setLimit(20000);

			// exclude already liked or disliked users
			if (likes!=null && likes.size()>0)
			{
				for (Like like : likes)
				{
					if (!dislikedOrLikedUsers.contains(like.getToUser().getObjectId()))
					{
						dislikedOrLikedUsers.add(like.getToUser().getObjectId());
					}
				}
				visibleQuery.whereNotContainedIn("objectId", dislikedOrLikedUsers);
			}


			visibleQuery.findInBackground((objects, exceptionObj) -> {
				// Only a non-empty result replaces the list, so a failed or empty refresh keeps
				// the cards the user was swiping.
				if (objects!=null && objects.size()>0)
				{
					cards.clear();
					pendingAds.clear();
					cards.addAll(objects);
					cardAdapter.notifyDataSetChanged();

					// load native ads before showing to user
					if (!currentUser.isPremiumActive() && isAdded())
						loadNativeAd();
				}
			});
		}
	}


	public void onCardsLoaded(List<AppUser> objects, ParseException e)
	{
		// A null list is handled as a failure and e is read; loadCards passes null together with
		// the likes error.
		if (objects!=null)
		{
			if (objects.size()>0)
			{
				// Pending ads are dropped before the new ad load so none from the previous list
				// get inserted.
				cards.clear();
				pendingAds.clear();
				cards.addAll(objects);
				cardAdapter.notifyDataSetChanged();

				// load native ads before showing to user
				if (!currentUser.isPremiumActive() && isAdded())
					loadNativeAd();

				// The stack shows right away; ads arrive later and showPendingAds puts them in.
				setLoadingState(true);
			}
			else
			{
				// With no candidates the no-one-nearby message is shown, and emptyLayout is set
				// visible here because setLoadingState(false) leaves it unchanged.
				setLoadingState(false);

				cards.clear();
				pendingAds.clear();
				emptyLayout.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.VISIBLE);
				imageView.setImageResource(R.drawable.ic_encounters_achievement);
				titleText.setText(R.string.you_dont_have_any_people_near);
				briefText.setText(R.string.no_one_found_update);
			}
		}
		else
		{
			setLoadingState(false);

			// A failed connection is shown as the no-internet blocker. An invalid session token logs the user
			// out and opens the welcome screen instead.
			if (e.getCode()==ParseException.CONNECTION_FAILED)
			{
				// show internet alert BLOCKER
				imageView.setImageResource(R.drawable.ic_blocker_large_connection_grey1);
				titleText.setText(R.string.not_internet_connection);
				briefText.setText(R.string.settings_no_inte);
			}
			else if (e.getCode()==ParseException.INVALID_SESSION_TOKEN)
			{
				// The cached session is cleared before the welcome screen opens, so the user has
				// to sign in again.
				ParseUser.logOut();
				AppUtils.openActivity(getActivity(), WelcomeActivity.class);
			}
			else
			{
				// an error occurred!
				imageView.setImageResource(R.drawable.ic_close);
				titleText.setText(R.string.error_ocurred);
				// The error's own message is shown as the brief text.
				briefText.setText(e.getLocalizedMessage());
			}
		}
	}

	/*
	* @LOAD NATIVE ADS
	* */
	public void loadNativeAd()
	{
		// Returns when detached, because the loader needs an activity context.
		if (getActivity() == null)
			return;

		// Half the card count is passed as the number of ads to load: 20 cards ask for 10 ads and
		// a single card asks for 0.
		int adListPosition = cards.size() / 2;

		FragmentActivity context = getActivity();
		AdsConfig.init();
		AdLoader.Builder loaderBuilder = new AdLoader.Builder(context, "ca-app-pub-0000000000000000/0000000000");

		UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener = this::onNativeAdLoaded;
		loaderBuilder.forUnifiedNativeAd(nativeAdListener);

		// After a failure, the ads that already arrived are inserted once the loader is done, so
		// one failed ad does not hold back the rest.
		AdListener adListener = new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				String TAG = "MainActivity";
				Log.e(TAG, "The previous native ad failed to load. Attempting to load another.");
				boolean loading = adLoader.isLoading();
				if (!loading) {
					showPendingAds();
				}
			}
		};
		loaderBuilder.withAdListener(adListener);

		AdLoader loader = loaderBuilder.build();
		// Kept in a field because onNativeAdLoaded and the failure listener ask it whether more
		// ads are still coming.
		this.adLoader = loader;

		// multiple native ad
		AdRequest adRequest = new AdRequest.Builder().build();
		loader.loadAds(adRequest, adListPosition);

	}

	public void onNativeAdLoaded(UnifiedNativeAd nativeAd)
	{
		// Ads are collected until the loader reports it is no longer loading, then all are
		// inserted at once.
		pendingAds.add(nativeAd);
		boolean loading = adLoader.isLoading();
		if (!loading) {
			showPendingAds();
		}
	}

	public void showPendingAds()
	{
		// insert the pending ads between the cards
		if (pendingAds.size() <= 0)
			return;

		// Ads go in at index 2, then every third slot. Each insert shifts later cards up, so two
		// user cards sit between ads. With five users and one ad, the ad lands at 2 and again at
		// 5, because the pending list is walked again while i is still below the size. The adapter
		// is refreshed once the inserts end.
		int i = 2;
		insertLoop:
		while (i < cards.size())
		{
			for (UnifiedNativeAd ad : pendingAds)
			{
				cards.add(i, ad);
				i += 3;
				if (i > cards.size()) // break if no more space to add ads
				{
					break insertLoop;
				}
			}
		}
		// One refresh after all inserts also covers the user cards that the ads pushed to later
		// positions.
		cardAdapter.notifyDataSetChanged();
	}


	/**
	 * Save match to DB
	 */
	public void saveMatch(AppUser currentUser, ParseException e)
	{
		// Looks for the Like that the parameter user, which shadows the field, gave to
		// this.currentUser and marks it matched; if no such Like is found the callback gets an
		// error and nothing changes.
		if (e==null)
		{
			Log.d("CardStackView", "saveMatch");

			ParseQuery<Like> query = Like.getQuery();
			query.whereEqualTo(Like.FROM_USER, currentUser);
			query.whereEqualTo(Like.TO_USER, this.currentUser);
			query.getFirstInBackground((object, error) -> {
				if (error == null) {
					// We found a like for yourself.
					object.setMatched(true);
					object.saveInBackground();
				}
			});
		}
		else
			Log.d("CardStackView:saveMatch", e.toString());
	}


	/************* CARD LISTENERS ************/

	@Override
	public void onCardDragging(SwipeDirection direction, float ratio)
	{
		Log.v("CardStackView", "onCardDragging: d = " + direction.name() + ", r = " + ratio);
	}

	@Override
	public void onCardSwiped(SwipeDirection direction)
	{
		Log.v("CardStackView", "onCardSwiped: p = " + layoutManager.state.topPosition + ", d = " + direction);

		// After a swipe, the card just swiped is read at topPosition - 1. View type 1 is treated
		// as an ad card, which is not an AppUser, so returning here keeps the cast below from
		// throwing and saves no Like for it; rewind is hidden, as it would bring the ad back.
		if (cardAdapter.getItemViewType(layoutManager.state.topPosition - 1)==1) //skip AD swipes
		{
			if (getActivity()!=null) ((HomeActivity)getActivity()).setRewindButtonVisible(false);
			return;
		}

		// topPosition has already moved past the swiped card, so swiping the first card gives
		// topPosition 1 and reads index 0.
		AppUser lowerCardUser = (AppUser)cards.get(layoutManager.state.topPosition - 1);
		if (direction == SwipeDirection.Left)
		{
			// Only a left swipe offers rewind; the layout manager and stack view are passed so the
			// host can bring this card back.
			if (getActivity()!=null) ((HomeActivity)getActivity()).showRewindButton(true, layoutManager, cardStackView);

			// A dislike makes no match
			Like.saveLike(currentUser, lowerCardUser, false, true, null);
		}
		else if (direction == SwipeDirection.Right)
		{
			if (getActivity()!=null) ((HomeActivity)getActivity()).setRewindButtonVisible(false);

			// The notification to the liked user and the match check run only after the Like
			// saves, so a failed save sends nothing.
			Like.saveLike(currentUser, lowerCardUser, true, false, e -> {
				if (e == null)
				{
					Log.d("CardStackView", "saveMatch");

					AppUtils.sendNotification(currentUser, lowerCardUser, "LIKED_YOU", null);

					MatchUtils.checkMatch(lowerCardUser, getActivity());
				}
				else
				{
					Log.d("CardStackView:saveMatch", e.toString());
				}
			});
		}
	}

	@Override
	public void onCardRewound() {
		Log.v("CardStackView", "onCardRewound: " + layoutManager.state.topPosition);
		if (getActivity()!=null) ((HomeActivity)getActivity()).setRewindButtonVisible(false);

		// After a rewind topPosition points at the restored card itself, so no minus one is
		// needed. The cast relies on rewind following only a left swipe on a user card, since the
		// button is hidden after ad and right swipes.
		final AppUser lowerCardUser = (AppUser)cards.get(layoutManager.state.topPosition);

		// delete previously added like
		ParseQuery<Like> query = Like.getQuery();
		query.whereEqualTo(Like.FROM_USER, currentUser);
		query.whereEqualTo(Like.TO_USER, lowerCardUser);
		// The Like from the current user to that card's user is deleted if one is found; when the
		// query reports an error, nothing is removed.
		query.getFirstInBackground((object, e) -> {
			if (e == null) {
				object.deleteInBackground();
			}
		});

	}

	@Override
	public void onCardCanceled() {
		Log.v("CardStackView", "onCardCanceled:" + layoutManager.state.topPosition);

	}

	@Override
	public void onCardAppeared(View view, int position)
	{
		Log.v("CardStackView", "onCardAppeared: d = " + position);
	}

	@Override
	public void onCardDisappeared(View view, int position) {
		Log.v("CardStackView", "onCardAppeared: d = " + position);
	}
}
