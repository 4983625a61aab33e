/*
 * Robolectric tests of the encounters screens in HomeActivity, run against the backend in
 * testutil.Backend. Each test seeds candidate users and a signed-up user at its own random point,
 * builds HomeActivity, and then polls with Backend.await, because card queries, saves and
 * notifications finish asynchronously. Swipes are real touch sequences sent to the CardStackView
 * through drag. Results are checked in the static EncountersFragment2.cards list, in Like and
 * Notification rows read back through the query helpers, in the stored user and in the intents the
 * activity starts.
 */
package app.encounters;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvirio.apexcamchat.R;
import com.evvirio.apexcamchat.auth.WelcomeActivity;
import com.evvirio.apexcamchat.home.HomeActivity;
import com.evvirio.apexcamchat.home.encounters.LikedYouActivity;
import com.evvirio.apexcamchat.home.payments.PaymentsActivity;
import com.evvirio.apexcamchat.modules.cardstackview.CardStackView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.model.AppUser;
import app.model.Like;
import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class EncountersTest {

    // each test's users live at a random place of their own, and search 5 km around it
    ParseGeoPoint here;

    @Before
    public void setUp() {
        // Granting both location permissions up front lets HomeActivity read the device location
        // without a prompt; the refusal test denies them again itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        // Math.random() is in [0, 1), so latitude falls in [-70, 70) and longitude in [-170, 170).
        here = new ParseGeoPoint(Math.random() * 140 - 70, Math.random() * 340 - 170);
    }

    AppUser me(Object... more) throws ParseException {
        // Every user signed up this way gets the shared point, a stored geopoint flag and a 5 km
        // distance filter, plus whatever key/value pairs the caller passes.
        return Backend.signUp(Backend.with(more, "geopoint", here, "hasGeopoint", true, "distanceFilter", 5));
    }

    static List<String> names(List<?> cards) {
        List<String> names = new ArrayList<>();
        // Anything that is not an AppUser counts as an ad, so ad positions can be asserted by the
        // string "ad".
        for (Object card : cards) names.add(card instanceof AppUser ? ((AppUser) card).getName() : "ad");
        return names;
    }

    static List<String> sorted(List<String> names) {
        // Sorts in place and returns the same list, so the caller's list is reordered too.
        Collections.sort(names);
        return names;
    }

    static void drag(CardStackView view, float dx) {
        // A full swipe from the view's center: down, a move to half of dx, a move to dx, then up,
        // each 10 ms apart under one down time. A negative dx swipes left, and the tests pass 60%
        // of the width.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    static int count(ParseQuery<?> query) {
        try {
            return query.count();
        } catch (ParseException e) {
            // Rethrows the checked ParseException unchecked, so counts can be taken inside the
            // conditions given to Backend.await.
            throw new RuntimeException(e);
        }
    }

    static ParseQuery<ParseObject> notifications(AppUser to, String type) {
        // Notification rows addressed to one user with one type, such as LIKED_YOU or CRUSH.
        return ParseQuery.getQuery("Notification").whereEqualTo("to_user", to).whereEqualTo("type", type);
    }

    static ParseQuery<Like> likes(AppUser from, AppUser to) {
        // Like rows made by from about to; the tests narrow them further by flags such as matched
        // or seen.
        return Like.getQuery().whereEqualTo(Like.FROM_USER, from).whereEqualTo(Like.TO_USER, to);
    }

    @Test
    public void cardsShowTheAllowedCandidatesWithAdsBetween() throws Exception {
        // These five candidates pass every filter; each candidate created after them is left out
        // for one reason.
        for (String name : new String[]{"Ann", "Bea", "Cat", "Dee", "Eve"}) Backend.candidate(name, "female", 25, here);
        AppUser liked = Backend.candidate("Liked", "female", 25, here);
        // Age 90 is above the user's prefMaxAge of 60.
        Backend.candidate("Old", "female", 90, here);
        // The user prefers female, so this candidate is filtered out by gender.
        Backend.candidate("Man", "male", 25, here);
        // Marked privacyAlmostInvisible, and expected not to appear.
        Backend.candidate("Hidden", "female", 25, here, "privacyAlmostInvisible", true);
        AppUser me = me("prefGender", "female", "prefMaxAge", 60);
        // Created after the user because it has to name the user in its blockedUsers list.
        Backend.candidate("Blocker", "female", 25, here, "blockedUsers", List.of(me));
        Backend.logIn(me);
        // A Like from the user to Liked exists before the first load, so Liked is not offered
        // again.
        Backend.like(me, liked, false, false);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Seven cards means the five allowed candidates plus two ads.
        Backend.await(() -> EncountersFragment2.cards.size() == 7);
        List<String> names = names(EncountersFragment2.cards);
        assertEquals("ad", names.get(2));
        assertEquals("ad", names.get(5));
        // Sorting comes after the positional checks because sorted reorders names itself.
        assertEquals(List.of("Ann", "Bea", "Cat", "Dee", "Eve", "ad", "ad"), sorted(names));

        // left swipes, the third on the ad: rewind, which would bring the ad back, is gone
        CardStackView stack = home.findViewById(R.id.encounters_stackView);
        for (int top = 0; top < 3; top++) {
            int position = top;
            // Each drag waits until the last swipe has moved the top position on and a new top
            // view is laid out, so every drag lands on a real card.
            Backend.await(() -> home.encountersFragment.layoutManager.state.topPosition == position
                    && home.encountersFragment.layoutManager.getTopView() != null);
            drag(stack, -stack.getWidth() * 0.6f);
        }
        Backend.await(() -> home.encountersFragment.layoutManager.state.topPosition == 3);
        assertEquals(View.GONE, home.rewindButton.getVisibility());
    }

    @Test
    public void fewerAdsThanAskedForStillReachTheStack() throws Exception {
        me();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        EncountersFragment2 encounters = home.encountersFragment;
        // A non-empty title shows the first, empty load has finished before the list is filled by
        // hand.
        Backend.await(() -> encounters.titleText.getText().length() > 0);
        // Four cards and a single pending ad, fewer ads than were asked for; that one ad must
        // still be placed at index 2.
        for (int i = 0; i < 4; i++) EncountersFragment2.cards.add(new AppUser());
        EncountersFragment2.pendingAds.add(new UnifiedNativeAd());
        boolean[] changed = {false};
        // onChanged fires on a whole-data change notification, so the flag shows the adapter was
        // told to redraw.
        encounters.cardAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        });
        encounters.showPendingAds();
        assertEquals("ad", names(EncountersFragment2.cards).get(2));
        assertTrue(changed[0]);
    }

    @Test
    public void emptyResultShowsTheEmptyState() throws Exception {
        me();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView title = home.findViewById(R.id.title);
        Backend.await(() -> title.getText().length() > 0);
        // With no candidates at the user's point, the title shows the no-people-nearby text.
        assertEquals(home.getString(R.string.you_dont_have_any_people_near), title.getText().toString());
    }

    @Test
    public void failedCardQueriesShowTheirState() throws Exception {
        me();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        EncountersFragment2 encounters = home.encountersFragment;
        // A connection failure in the card query shows the no-internet text in the title.
        encounters.loadCards(null, new ParseException(ParseException.CONNECTION_FAILED, "offline"));
        assertEquals(home.getString(R.string.not_internet_connection), encounters.titleText.getText().toString());
        // An invalid session token instead logs the user out and sends them to WelcomeActivity.
        encounters.onCardsLoaded(null, new ParseException(ParseException.INVALID_SESSION_TOKEN, "expired"));
        assertEquals(null, com.parse.ParseUser.getCurrentUser());
        assertEquals(WelcomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void swipesSaveLikesAndRewindTakesTheLastBack() throws Exception {
        AppUser fan = Backend.candidate("Fan", "female", 25, here);
        AppUser other = Backend.candidate("Other", "female", 25, here);
        AppUser me = me();
        // Both candidates already like the user, so a right swipe on either must make a match.
        Backend.like(fan, me, true, false);
        Backend.like(other, me, true, false);

        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        Backend.await(() -> EncountersFragment2.cards.size() == 2 && home.encountersFragment.layoutManager.getTopView() != null);
        CardStackView stack = home.findViewById(R.id.encounters_stackView);

        drag(stack, stack.getWidth() * 0.6f);
        // Card order is not fixed, so the liked user is read from the saved Like rather than
        // assumed.
        ParseQuery<Like> liked = Like.getQuery().whereEqualTo(Like.FROM_USER, me).whereEqualTo("liked", true);
        Backend.await(() -> count(liked) == 1);
        AppUser likedUser = liked.getFirst().getToUser();
        Backend.await(() -> count(notifications(likedUser, "LIKED_YOU")) == 1);
        // The liked user's earlier Like to the user must now be marked matched.
        Backend.await(() -> count(likes(likedUser, me).whereEqualTo("matched", true)) == 1);
        // Waits for the next card to be laid out before swiping again.
        Backend.await(() -> home.encountersFragment.layoutManager.getTopView() != null);

        drag(stack, -stack.getWidth() * 0.6f);
        ParseQuery<Like> disliked = Like.getQuery().whereEqualTo(Like.FROM_USER, me).whereEqualTo("disliked", true);
        Backend.await(() -> count(disliked) == 1);
        assertEquals(View.VISIBLE, home.rewindButton.getVisibility());
        // Rewind deletes the dislike, steps back to the second card (position 1) and hides the
        // button, so only the last swipe can be undone.
        home.rewindButton.performClick();
        Backend.await(() -> count(disliked) == 0);
        assertEquals(1, home.encountersFragment.layoutManager.state.topPosition);
        assertEquals(View.GONE, home.rewindButton.getVisibility());

        // coming back: the fresh list, without the liked user, starts at its first card
        controller.pause().stop().restart().start().resume();
        Backend.await(() -> EncountersFragment2.cards.size() == 1);
        assertEquals(0, home.encountersFragment.layoutManager.state.topPosition);
        // the dislike made no match
        AppUser dislikedUser = likedUser.getObjectId().equals(fan.getObjectId()) ? other : fan;
        assertEquals(0, count(likes(dislikedUser, me).whereEqualTo("matched", true)));
    }

    /** The device's providers report a location at here. */
    void deviceIsHere() {
        // A GPS fix at the test's point, stamped with the current time and fed through
        // Robolectric's shadow LocationManager.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(here.getLatitude());
        location.setLongitude(here.getLongitude());
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(location);
    }

    @Test
    public void deviceLocationIsSavedWhenAllowed() throws Exception {
        Backend.candidate("Near", "female", 25, here);
        // a new user, as sign-up makes it, logging in
        AppUser me = Backend.logIn(Backend.signUp("distanceFilter", 5));
        // Unlike me(), this sign-up stores no geopoint, so the card list can only come from the
        // device location.
        deviceIsHere();

        Robolectric.buildActivity(HomeActivity.class).setup();
        // Near showing up proves the search ran around the device location.
        Backend.await(() -> names(EncountersFragment2.cards).contains("Near"));
        AppUser stored = AppUser.query().get(me.getObjectId());
        assertTrue(stored.getBoolean("hasGeopoint"));
        // The saved latitude must match the simulated fix to within 1e-6 degrees.
        assertEquals(here.getLatitude(), stored.getGeopoint().getLatitude(), 1e-6);
    }

    @Test
    public void aLocationThatComesLaterIsSaved() throws Exception {
        Backend.candidate("Near", "female", 25, here);
        Backend.logIn(Backend.signUp("distanceFilter", 5));
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The activity is first left to settle with no location at all, so the card list can only
        // come from the fix delivered afterwards.
        assertTrue(Backend.settles());
        deviceIsHere();
        Backend.await(() -> names(EncountersFragment2.cards).contains("Near"));
    }

    @Test
    public void refusedLocationShowsThePermissionState() throws Exception {
        // Overrides the grant made in setUp.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        Backend.signUp();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Answers the activity's own permission request, using its request code, with a refusal of
        // both permissions.
        int request = shadowOf(home).getLastRequestedPermission().requestCode;
        home.onRequestPermissionsResult(request, new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(home.getString(R.string.permissin_in_location), ((TextView) home.findViewById(R.id.brief)).getText().toString());
    }

    @Test
    public void filterIsPresetAndConfirmShowsEncountersWithIt() throws Exception {
        Backend.candidate("Max", "male", 30, here);
        Backend.candidate("Mia", "female", 30, here);
        // These preferences are what the filter dialog must show: female, ages 20 to 40.
        AppUser me = me("prefGender", "female", "prefMinAge", 20, "prefMaxAge", 40);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Backend.await(() -> home.encountersFragment.layoutManager.getTopView() != null);
        CardStackView stack = home.findViewById(R.id.encounters_stackView);
        // A left swipe first, so the rewind button is showing and its hiding after the filter
        // change can be checked.
        drag(stack, -stack.getWidth() * 0.6f);
        Backend.await(() -> home.rewindButton.getVisibility() == View.VISIBLE);

        home.rightButton.performClick();
        EncountersFragment2 encounters = home.encountersFragment;
        assertTrue(encounters.filterDialog.isShowing());
        assertTrue(((RadioButton) encounters.filterDialog.findViewById(R.id.radio_female)).isChecked());
        // The range label joins the stored minimum and maximum ages with " - ".
        assertEquals("20 - 40", ((TextView) encounters.filterDialog.findViewById(R.id.rangeBarLabel)).getText().toString());

        encounters.filterDialog.findViewById(R.id.radio_male).performClick();
        encounters.filterDialog.findViewById(R.id.filter_confirm).performClick();
        // Confirming replaces the home fragment with EncountersFragment, loaded for the new gender
        // only, so just Max is shown.
        Backend.await(() -> home.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof EncountersFragment);
        EncountersFragment shown = (EncountersFragment) home.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        Backend.await(() -> shown.cards.size() > 0);
        assertEquals(List.of("Max"), names(shown.cards));
        assertEquals(View.GONE, home.rewindButton.getVisibility());
        // The new gender is also saved to the stored user, which is read back until it changes.
        Backend.await(() -> "male".equals(fetched(me).getPrefGender()));

        home.rightButton.performClick();
        home.encountersFragment.filterDialog.findViewById(R.id.filter_decline).performClick();
        assertFalse(home.encountersFragment.filterDialog.isShowing());
    }

    static AppUser fetched(AppUser user) {
        try {
            // Reads the user from the backend by object id and rethrows failures unchecked, so it
            // can be used inside await conditions.
            return AppUser.query().get(user.getObjectId());
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    /** Opens EncountersFragment the way the app does: confirming the filter. */
    static EncountersFragment openEncountersFragment(HomeActivity home) {
        home.rightButton.performClick();
        home.encountersFragment.filterDialog.findViewById(R.id.filter_confirm).performClick();
        Backend.await(() -> home.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof EncountersFragment);
        EncountersFragment fragment = (EncountersFragment) home.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        // Waiting for adLoaded as well lets the crush tests rely on the ad option of the crush
        // dialog.
        Backend.await(() -> fragment.cards.size() > 0 && fragment.adLoaded);
        return fragment;
    }

    @Test
    public void encountersFragmentSwipesAndCrushes() throws Exception {
        AppUser fan = Backend.candidate("Fan", "female", 25, here);
        for (String name : new String[]{"Bo", "Cy", "Di", "Ed"}) Backend.candidate(name, "female", 25, here);
        AppUser me = me("credit", 60);
        Backend.like(fan, me, true, false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        EncountersFragment fragment = openEncountersFragment(home);
        CardStackView stack = home.findViewById(R.id.encounters_stackView);

        // a left swipe marks the swiped user's Like to me as seen
        fragment.cards.add(0, fan);
        // Fan is put on top by hand so the next left swipe is sure to land on it.
        fragment.adapter.notifyDataSetChanged();
        Backend.await(() -> fragment.layoutManager.getTopView() != null);
        drag(stack, -stack.getWidth() * 0.6f);
        Backend.await(() -> count(likes(fan, me).whereEqualTo("seen", true)) == 1);

        // credits crush: 50 credits taken, the card swiped right with a CRUSH notification
        AppUser target = fragment.cards.get(fragment.layoutManager.state.topPosition);
        fragment.layoutManager.getTopView().findViewById(R.id.crush).performClick();
        fragment.crushDialog.findViewById(R.id.btn_credit).performClick();
        Backend.await(() -> count(notifications(target, "CRUSH")) == 1);
        // 60 credits less the 50 for a crush leaves 10.
        assertEquals(10, fetched(me).getCredit());

        // the next plain right swipe is a like, not a crush
        AppUser liked = fragment.cards.get(fragment.layoutManager.state.topPosition);
        Backend.await(() -> fragment.layoutManager.getTopView() != null);
        drag(stack, stack.getWidth() * 0.6f);
        Backend.await(() -> count(notifications(liked, "LIKED_YOU")) == 1);
        assertEquals(0, count(notifications(liked, "CRUSH")));

        // ads crush: a watched rewarded ad swipes right and counts today's ad crushes
        AppUser adTarget = fragment.cards.get(fragment.layoutManager.state.topPosition);
        Backend.await(() -> fragment.adLoaded);
        fragment.showCrushDialog(adTarget);
        // The ads option shows while fewer than five ad crushes have been used today; the counter
        // is still 0 here.
        assertEquals(View.VISIBLE, fragment.crushDialog.findViewById(R.id.ads_lyt).getVisibility());
        fragment.crushDialog.findViewById(R.id.btn_ads).performClick();
        Backend.await(() -> count(notifications(adTarget, "CRUSH")) == 1);
        Backend.await(() -> fetched(me).getInt("crush_ads_counter") == 1);

        // too few credits for another: payments
        fragment.showCrushDialog(fragment.cards.get(fragment.layoutManager.state.topPosition));
        fragment.crushDialog.findViewById(R.id.btn_credit).performClick();
        Intent payment = shadowOf(home).getNextStartedActivity();
        assertEquals(PaymentsActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals("ENCOUNTERS_ADS", payment.getStringExtra(PaymentsActivity.PAYMENT_TYPE));

        // The same no-internet text shows when this fragment's query fails to connect.
        fragment.queryEncounters(null, new ParseException(ParseException.CONNECTION_FAILED, "offline"));
        assertEquals(home.getString(R.string.not_internet_connection), fragment.titleText.getText().toString());
    }

    @Test
    public void adCrushesStopAfterFiveADay() throws Exception {
        Backend.candidate("Ann", "female", 25, here);
        // Five ad crushes already dated today reach the daily limit, so the ads option is hidden.
        me("crush_ads_date", new Date(), "crush_ads_counter", 5);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        EncountersFragment fragment = openEncountersFragment(home);
        fragment.showCrushDialog(fragment.cards.get(0));
        assertEquals(View.GONE, fragment.crushDialog.findViewById(R.id.ads_lyt).getVisibility());
    }

    @Test
    public void likedYouIconOpensLikedYouOnlyForPremium() throws Exception {
        AppUser me = me();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Without premium, the liked-you icon sends the user to payments for premium.
        home.leftButton.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PaymentsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PaymentsActivity.CUBE_PREMIUM, next.getStringExtra(PaymentsActivity.PAYMENT_TYPE));

        // Lifetime premium turns the same tap into opening LikedYouActivity.
        me.setPremiumLifetime(true);
        home.leftButton.performClick();
        assertEquals(LikedYouActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
