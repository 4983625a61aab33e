/*
 * Robolectric tests of PopularityActivity against the local backend. Each test signs up its own
 * user through Backend, then opens the screen from the intent that HomeActivity's popularity menu
 * item starts, and checks what the views show and what clicks start. Work that finishes later is
 * waited for with Backend.await, which runs the main looper while it polls. The helpers below are
 * shared by all tests: open builds the screen, drawable tells which resource an image came from,
 * and paymentType reads the payment type of the next started activity.
 */
package com.evvirio.apexcamchat.home.popularity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.evvirio.apexcamchat.R;
import com.evvirio.apexcamchat.home.HomeActivity;
import com.evvirio.apexcamchat.home.payments.PaymentsActivity;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Date;

import app.model.AppUser;
import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class PopularityTest {

    /**
     * Going through HomeActivity means the screen gets the same intent the app builds for it. The
     * setup call drives the activity through create, start and resume before the test looks at any
     * view.
     */
    static ActivityController<PopularityActivity> open() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.popularity);
        return Robolectric.buildActivity(PopularityActivity.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    /**
     * Robolectric records the resource id that a drawable was inflated from, so image views can be
     * compared against R.drawable ids.
     */
    static int drawable(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static Date daysFromNow(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, days);
        return calendar.getTime();
    }

    /**
     * getNextStartedActivity consumes the intent it returns, so each call sees only what was
     * started since the previous call. Null means nothing was started, which is the case when a
     * purchase is paid from credits.
     */
    static String paymentType(PopularityActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getStringExtra(PaymentsActivity.PAYMENT_TYPE);
    }

    @Test
    public void levelAndThumbnailsFollowTheUser() throws Exception {
        // A popularity value of 65 is expected to read High, with the high icon in both
        // indicators. The new user has no photo set, so the rise-up image shows the default photo.
        Backend.signUp("popularity", 65);
        PopularityActivity activity = open().get();
        assertEquals("High", activity.popularityLevelText.getText().toString());
        assertEquals(R.drawable.ic_popularity_alpha_high, drawable(activity.popularityLevelIndicator));
        assertEquals(R.drawable.ic_popularity_alpha_high, drawable(activity.toolbarPopularityIndicator));
        assertEquals(R.drawable.ic_default_photo, drawable(activity.riseUpImage));
    }

    @Test
    public void boostsShowTheirDatesAndAreBoughtWithCredits() throws Exception {
        // This user has 120 credits, a moveToTop date two days ahead and lifetime premium. So the
        // rise-up button is expected to be disabled and show its end date, and the premium button
        // is expected to read Lifetime.
        AppUser me = Backend.signUp("credit", 120, "moveToTop", daysFromNow(2), "premium_lifetime", true);
        ActivityController<PopularityActivity> controller = open();
        PopularityActivity activity = controller.get();
        assertFalse(activity.riseUpButton.isEnabled());
        assertTrue(activity.riseUpButton.getText().toString().startsWith("Active until: "));
        assertEquals("Lifetime", activity.getCubePremiumButton.getText().toString());

        // With 120 credits, getting more visits is expected to cost 100, leaving 20 and setting a
        // future visits date. The button turns disabled once that is done, and that is what the
        // await waits for.
        activity.getMoreVisitsButton.performClick();
        Backend.await(() -> !controller.get().getMoreVisitsButton.isEnabled());
        // fetch reloads the user from the backend, so the checks read the saved values rather than
        // the local copy.
        me.fetch();
        assertEquals(20, me.getCredit());
        assertTrue(me.getMoreVisitsDate().after(new Date()));

        // 3X_POPULAR needs 200 credits (see the thresholds in the next test) and only 20 are left,
        // so this click is expected to open payments.
        controller.get().get3xMorePopularButton.performClick();
        assertEquals("3X_POPULAR", paymentType(controller.get()));
        // The handler is called directly with a null view, so it is expected not to read its
        // argument.
        controller.get().onCubePremiumClick(null);
        assertEquals("Cube_PREMIUM", paymentType(controller.get()));
    }

    @Test
    public void startPurchaseBuysOnlyFromEachThreshold() throws Exception {
        Backend.signUp();
        PopularityActivity activity = open().get();
        String[] types = {"RISE_UP", "GET_MORE_VISITS", "ADD_EXTRA_SHOWS", "SHOW_IM_ONLINE", "3X_POPULAR"};
        // Each threshold is the least credit that pays for the type at the same index. For
        // example, RISE_UP with 49 credits opens payments, while with 50 it pays from credits.
        int[] thresholds = {50, 100, 100, 100, 200};
        for (int i = 0; i < types.length; i++) {
            // Credit is set on the activity's own user object, so startPurchase sees the new value
            // without a reload.
            activity.currentUser.put("credit", thresholds[i] - 1);
            activity.startPurchase(types[i]);
            assertEquals(types[i], paymentType(activity));
            activity.currentUser.put("credit", thresholds[i]);
            activity.startPurchase(types[i]);
            // At the threshold nothing is started, and the purchase ends in a toast.
            assertNull(paymentType(activity));
            // The lambda needs an effectively final copy of i. Each paid purchase adds one toast,
            // so after type i the count is i + 1.
            int answered = i + 1;
            Backend.await(() -> ShadowToast.shownToastCount() == answered);
        }
    }

    @Test
    public void watchedVideoAddsFreeCredits() throws Exception {
        // Starting from 5 credits, one watched video is expected to give exactly 6, because the
        // stub RewardedAd always rewards 1. The button enables only after the stub ad has loaded.
        AppUser me = Backend.signUp("credit", 5);
        PopularityActivity activity = open().get();
        Backend.await(activity.getFreeCreditsButton::isEnabled);
        activity.getFreeCreditsButton.performClick();
        Backend.await(() -> activity.currentUser.getCredit() == 6);
        // The credit is checked again through a fresh query of the backend. A query that throws
        // while the save is still under way counts as not yet.
        Backend.await(() -> {
            try {
                return AppUser.query().get(me.getObjectId()).getCredit() == 6;
            } catch (Exception e) {
                return false;
            }
        });

        // A newly built stub RewardedAd is not loaded until loadAd runs, so the click is expected
        // to show the not-loaded toast instead of playing.
        activity.rewardedAd = new RewardedAd(activity, "unloaded");
        activity.getFreeCreditsButton.performClick();
        assertEquals(activity.getString(R.string.video_ads_not_loaded), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dayButtonsShowThatDaysStatistics() throws Exception {
        AppUser me = Backend.signUp();
        // Three other users leave Likes on me: one liked, one disliked, and one liked and then
        // marked matched. The screen should therefore show 3 visitors, 2 likes and 1 contact.
        Backend.like(Backend.signUp(), me, true, false);
        Backend.like(Backend.signUp(), me, false, false);
        AppUser matcher = Backend.signUp();
        app.model.Like matched = Backend.like(matcher, me, true, false);
        matched.setMatched(true);
        matched.save();
        // Each signUp made the new user the current one, so the test logs back in as me before
        // opening the screen.
        Backend.logIn(me);

        PopularityActivity activity = open().get();
        // day1 is six days back and the last button is Today, so the buttons cover one week. The
        // selected day is shown with two digits, for example the 7th as 07.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        Calendar sixDaysBack = Calendar.getInstance();
        sixDaysBack.add(Calendar.DATE, -6);
        assertEquals(String.valueOf(sixDaysBack.get(Calendar.DAY_OF_MONTH)), activity.day1Button.getText().toString());
        assertEquals("Today", activity.todayButton.getText().toString());

        activity.todayButton.performClick();
        assertEquals(View.VISIBLE, activity.statisticGroup.getVisibility());
        assertEquals(String.format("%02d", today), activity.selectedDayText.getText().toString());
        Backend.await(() -> activity.newVisitorText.getText().toString().equals("3"));
        assertEquals("2", activity.newLikesText.getText().toString());
        assertEquals("1", activity.newContactsText.getText().toString());

        // Tapping the checked day again hides the statistics, and a third tap checks it and shows
        // them again.
        activity.todayButton.performClick();
        assertEquals(View.GONE, activity.statisticGroup.getVisibility());
        activity.todayButton.performClick();
        assertTrue(activity.todayButton.isChecked());
        assertEquals(View.VISIBLE, activity.statisticGroup.getVisibility());
    }

    @Test
    public void anEarlierDaysLateAnswerIsNotShown() throws Exception {
        AppUser me = Backend.signUp();
        Backend.like(Backend.signUp(), me, true, false);
        Backend.logIn(me);
        PopularityActivity activity = open().get();
        ShadowLooper main = shadowOf(Looper.getMainLooper());

        // yesterday (no Likes) is tapped; once its answer waits on the main thread, today is tapped
        main.idle();
        activity.day6Button.performClick();
        // The loop polls up to 300 times, 10 ms apart, until the main looper has pending work,
        // meaning yesterday's answer is queued but has not run.
        for (int i = 0; i < 300 && main.isIdle(); i++) Thread.sleep(10);
        activity.todayButton.performClick();
        // Running the queue now delivers yesterday's answer after today was tapped. That answer
        // must be dropped, so the visitor count never shows yesterday's 0 and settles at today's
        // 1.
        main.idle();
        assertNotEquals("0", activity.newVisitorText.getText().toString());
        Backend.await(() -> activity.newVisitorText.getText().toString().equals("1"));
    }

    @Test
    public void toolbarIndicatorShowsOnlyWhenCollapsed() throws Exception {
        Backend.signUp();
        PopularityActivity activity = open().get();
        // Passing false for animate moves the bar at once. The container's visibility is waited
        // for rather than read directly, because it changes only after the looper runs.
        activity.appBarLayout.setExpanded(false, false);
        Backend.await(() -> activity.toolbarPopularityContainer.getVisibility() == View.VISIBLE);
        activity.appBarLayout.setExpanded(true, false);
        Backend.await(() -> activity.toolbarPopularityContainer.getVisibility() == View.INVISIBLE);
    }
}
