/*
 * Screen that shows the signed-in user's popularity level, Like statistics for today and each of
 * the six days before, and buttons for paid boosts and a rewarded video. onCreate finds the views
 * and labels the day buttons. It starts loading the rewarded ad. When a Parse user is signed in,
 * it also sets the level icons, fills the boost images from the user's photos and sets each boost
 * button's state from its end date. Tapping a day button stores how many days back that day lies
 * through AppUtils.setSelectedDayOffset and runs showDayStatistics, which queries that day's Like
 * rows in the background and reads AppUtils.selectedDayOffset again to drop replies for a day that
 * is no longer selected. Boost buttons go through startPurchase, which calls
 * AppUtils.purchaseWithCredits when the credit balance covers the price and otherwise opens
 * PaymentsActivity.
 */
package com.evvirio.apexcamchat.home.popularity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.evvirio.apexcamchat.R;
import com.evvirio.apexcamchat.app.Application;
import com.evvirio.apexcamchat.home.payments.PaymentsActivity;
import com.evvirio.apexcamchat.utils.ToggleableRadioButton;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.appbar.AppBarLayout;
import com.parse.ParseQuery;
import com.parse.ParseUser;


import app.config.AdsConfig;
import app.model.Like;
import app.utils.AppUtils;
import app.common.core.ui.rewards.VideoAdCallback;
import app.model.AppUser;
import app.common.core.listeners.AppBarStateChangeListener;

import java.util.Calendar;
import java.util.Date;

public class PopularityActivity extends AppCompatActivity {

    public Toolbar toolbar;
    /**
     * The seven toggle buttons share dayClickListener; onCreate labels day1Button to day6Button
     * with the day numbers six down to one days before today, and todayButton carries the "today"
     * word instead of a number.
     */
    public com.evvirio.apexcamchat.utils.ToggleableRadioButton day1Button, day2Button, day3Button, day4Button, day5Button, day6Button, todayButton;
    public ImageView getFreeCreditsImage, riseUpImage, getMoreVisitsImage, addExtraShowsImage, getCubePremiumImage, showImOnlineImage, get3xMorePopularImage;
    public AppCompatButton getFreeCreditsButton, riseUpButton, getMoreVisitsButton, addExtraShowsButton, getCubePremiumButton, showImOnlineButton, get3xMorePopularButton;
    public TextView selectedDayText, selectedMonthText, newVisitorText, newLikesText, popularityLevelText, averageText, newContactsText;
    public LinearLayout statisticGroup, toolbarPopularityContainer;

    public ImageView popularityLevelIndicator, toolbarPopularityIndicator;

    /**
     * Set once in onCreate from ParseUser.getCurrentUser(); while it is null, onCreate skips the
     * level, photo and boost set-up, and the day buttons request no statistics.
     */
    public AppUser currentUser;
    public AppBarLayout appBarLayout;
    /**
     * Replaced by each loadRewardedAd call; the free-credits click handler uses whichever instance
     * is current when it runs.
     */
    public RewardedAd rewardedAd;

    public int selectedOffset = 0;

    /**
     * Handles a tap on any day button: it writes the day and month into the header, stores the
     * offset that showDayStatistics reads, shows or hides the statistics group to match the
     * button's checked state, and requests that day's numbers.
     */
    public View.OnClickListener dayClickListener = v -> {
        // The cast below needs a ToggleableRadioButton, so taps from any other view do nothing.
        if (v instanceof ToggleableRadioButton) {
            ToggleableRadioButton button = (ToggleableRadioButton) v;
            int selectedDay = 0;
            String selectedDayString = button.getText().toString();
            // todayDay is compared with the parsed day below; for example, with today the 3rd and
            // a button showing 29, 3 - 29 = -26, and floorMod with a 31-day previous month gives 5
            // days back, while picking today gives 0.
            int todayDay = AppUtils.getCurrentDayOfMonth();
            selectedMonthText.setText(AppUtils.formatTime(new Date().getTime(), "MMM"));
            // The today button holds a word rather than a number, so today's day is read from the
            // clock as two digits, and Integer.valueOf turns "07" into 7; the other buttons hold a
            // plain day number that is parsed directly.
            if (selectedDayString.equals(getString(R.string.popularity_today))) {
                String dayNumber = AppUtils.formatTime(new Date().getTime(), "dd");
                selectedDayText.setText(dayNumber);
                selectedDay = Integer.valueOf(dayNumber);
            } else {
                selectedDayText.setText(selectedDayString);
                selectedDay = Integer.valueOf(selectedDayString);
            }
            // How many days back the selected day lies. A day above today's number is in the
            // previous month, whose length is the day of the month todayDay days back.
            AppUtils.setSelectedDayOffset(Math.floorMod(todayDay - selectedDay, AppUtils.getDayOfMonthBefore(todayDay)));
            // An unchecking tap hides the group and a checking tap shows it, with the selected
            // state following the checked state; the offset is stored and the query runs either
            // way.
            if (!button.isChecked()) {
                statisticGroup.setVisibility(View.GONE);
                button.setSelected(false);
            } else {
                statisticGroup.setVisibility(View.VISIBLE);
                button.setSelected(true);
            }
            // Starts a background fetch of the user object if it has not been fetched yet; the
            // statistics query below does not wait for it.
            if (currentUser != null) {
                currentUser.fetchIfNeededInBackground();
            }
            // Every branch does the same thing: with a signed-in user, showDayStatistics runs on
            // the UI thread and reads the offset that was just stored.
            if (button == day1Button) {
                if (currentUser != null) {
                    runOnUiThread(this::showDayStatistics);
                }
            } else if (button == day2Button) {
                if (currentUser != null) {
                    runOnUiThread(this::showDayStatistics);
                }
            } else if (button == day3Button) {
                if (currentUser != null) {
                    runOnUiThread(this::showDayStatistics);
                }
            } else if (button == day4Button) {
                if (currentUser != null) {
                    runOnUiThread(this::showDayStatistics);
                }
            } else if (button == day5Button) {
                if (currentUser != null) {
                    runOnUiThread(this::showDayStatistics);
                }
            } else if (button == day6Button) {
                if (currentUser != null) {
                    runOnUiThread(this::showDayStatistics);
                }
            } else if (button == todayButton) {
                if (currentUser != null) {
                    runOnUiThread(this::showDayStatistics);
                }
            }
        }
    };

    /**
     * Opens PaymentsActivity with two extras, PAYMENT_TYPE and PREMIUM_TYPE. The View parameter
     * lets the premium button in onCreate use it as a click handler through a method reference.
     */
    public void onCubePremiumClick(View v) {
        AppUtils.startActivityWithExtras(this, PaymentsActivity.class, "PAYMENT_TYPE", "Cube_PREMIUM", "PREMIUM_TYPE", "PREMIUM_TYPE");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Builds the screen in one pass, and some steps depend on their order. Views are looked up
     * before listeners are attached. The free-credits button is disabled before the ad load
     * starts. The toolbar is installed as the action bar before getSupportActionBar() is called.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popularity);
        toolbar = findViewById(R.id.toolbar);
        appBarLayout = findViewById(R.id.app_bar_layout);
        popularityLevelIndicator = findViewById(R.id.popularity_level_indicator);
        toolbarPopularityIndicator = findViewById(R.id.popularity_level_indicator_toolbar);
        popularityLevelText = findViewById(R.id.popularity_level);
        averageText = findViewById(R.id.text_avetage);
        toolbarPopularityContainer = findViewById(R.id.toolbar_popularityContainer);
        statisticGroup = findViewById(R.id.popularity_statisticGroup);
        selectedMonthText = findViewById(R.id.popularity_selectedMonth);
        selectedDayText = findViewById(R.id.popularity_selectedDay);
        newContactsText = findViewById(R.id.new_contacts);
        newVisitorText = findViewById(R.id.new_visitor);
        newLikesText = findViewById(R.id.new_likes);
        day1Button = findViewById(R.id.popularity_days_1);
        day2Button = findViewById(R.id.popularity_days_2);
        day3Button = findViewById(R.id.popularity_days_3);
        day4Button = findViewById(R.id.popularity_days_4);
        day5Button = findViewById(R.id.popularity_days_5);
        day6Button = findViewById(R.id.popularity_days_6);
        todayButton = findViewById(R.id.popularity_today);
        day1Button.setOnClickListener(dayClickListener);
        day2Button.setOnClickListener(dayClickListener);
        day3Button.setOnClickListener(dayClickListener);
        day4Button.setOnClickListener(dayClickListener);
        day5Button.setOnClickListener(dayClickListener);
        day6Button.setOnClickListener(dayClickListener);
        todayButton.setOnClickListener(dayClickListener);

        getFreeCreditsImage = findViewById(R.id.get_free_credits_rv_image);
        riseUpImage = findViewById(R.id.rise_up_rv_image);
        getMoreVisitsImage = findViewById(R.id.get_more_visits_rv_image);
        addExtraShowsImage = findViewById(R.id.add_extra_shows_rv_image);
        getCubePremiumImage = findViewById(R.id.get_Cube_premium_rv_image);
        showImOnlineImage = findViewById(R.id.show_im_online_rv_image);
        get3xMorePopularImage = findViewById(R.id.get_3x_more_popular_img);

        getFreeCreditsButton = findViewById(R.id.get_free_credits_rv_button);
        riseUpButton = findViewById(R.id.rise_up_rv_button);
        getMoreVisitsButton = findViewById(R.id.get_more_visits_rv_button);
        addExtraShowsButton = findViewById(R.id.add_extra_shows_rv_button);
        getCubePremiumButton = findViewById(R.id.get_Cube_premium_rv_button);
        showImOnlineButton = findViewById(R.id.show_im_online_rv_button);
        get3xMorePopularButton = findViewById(R.id.get_3x_more_popular_button);

        // Each boost button passes its own type string to startPurchase, which chooses between
        // buying with credits and opening the payments screen; the premium button calls
        // onCubePremiumClick instead.
        riseUpButton.setOnClickListener(v -> startPurchase("RISE_UP"));

        getMoreVisitsButton.setOnClickListener(v -> startPurchase("GET_MORE_VISITS"));

        addExtraShowsButton.setOnClickListener(v -> startPurchase("ADD_EXTRA_SHOWS"));

        getCubePremiumButton.setOnClickListener(this::onCubePremiumClick);

        showImOnlineButton.setOnClickListener(v -> startPurchase("SHOW_IM_ONLINE"));

        get3xMorePopularButton.setOnClickListener(v -> startPurchase("3X_POPULAR"));

        // The statistics stay hidden until a day button is checked.
        statisticGroup.setVisibility(View.GONE);
        AppUtils.drawStatusBarBackground(this);
        AppUtils.clearTranslucentStatus(this);
        AppUtils.setStatusBarColor(this, R.color.blue_3);
        setSupportActionBar(toolbar);
        // An empty title keeps the action bar from showing the activity label, and the up arrow is
        // handled by onSupportNavigateUp.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Kept disabled until the rewarded ad finishes loading. onRewardedAdLoaded() enables it
        // and onRewardedAdFailedToLoad(int) disables it again. The click handler still checks
        // rewardedAd.isLoaded() before showing.
        getFreeCreditsButton.setEnabled(false);
        loadRewardedAd();
        getFreeCreditsButton.setOnClickListener(v -> {
            // loadRewardedAd has just assigned rewardedAd, so it is not null here; a tap before
            // the ad has finished loading shows the not-loaded message.
            if (rewardedAd.isLoaded()) {
                // A new VideoAdCallback is built for each showing of the ad.
                VideoAdCallback videoAdCallback = new VideoAdCallback(this);
                rewardedAd.show(this, videoAdCallback);
            } else {
                AppUtils.hideLoading(this);
                AppUtils.showMessage(this, getString(R.string.video_ads_not_loaded), true);
            }
        });

        // The cast needs the current Parse user to be an AppUser; a null user passes through the
        // cast, and the block below is then skipped.
        currentUser = (AppUser) ParseUser.getCurrentUser();
        if (currentUser != null) {
            AppUtils.getPopularityLevelText(currentUser);
            popularityLevelIndicator.setImageResource(AppUtils.getPopularityLevelIcon(currentUser));
            // Maps the popularity level to the toolbar icon: 1 low, 2 medium, 3 high, 4 the
            // highest icon, and any other value, such as 0 or 5, the lowest icon.
            toolbarPopularityIndicator.setImageResource(
                    currentUser == null ? 0 :
                            currentUser.getPopularityLevel() == 1 ? R.drawable.ic_popularity_alpha_low :
                                    currentUser.getPopularityLevel() == 2 ? R.drawable.ic_popularity_alpha_medium :
                                            currentUser.getPopularityLevel() == 3 ? R.drawable.ic_popularity_alpha_high :
                                                    currentUser.getPopularityLevel() == 4 ? R.drawable.ic_popularity_highest_two :
                                                            R.drawable.ic_popularity_alpha_lowest);
            popularityLevelText.setText(AppUtils.getPopularityLevelText(currentUser));
            // Each of the six boost images shows a different user photo while there are enough
            // photos and falls back to photo 0 after that; with 3 photos the images get indices 0,
            // 1, 2, 0, 0, 0. With no photos the default photo is loaded, and with more than five
            // only the first six are used.
            if (currentUser.getPhotos().size() == 0) {
                AppUtils.loadDefaultPhoto(riseUpImage, currentUser);
                AppUtils.loadDefaultPhoto(getMoreVisitsImage, currentUser);
                AppUtils.loadDefaultPhoto(addExtraShowsImage, currentUser);
                AppUtils.loadDefaultPhoto(getCubePremiumImage, currentUser);
                AppUtils.loadDefaultPhoto(showImOnlineImage, currentUser);
                AppUtils.loadDefaultPhoto(get3xMorePopularImage, currentUser);
            } else if (currentUser.getPhotos().size() == 1) {
                AppUtils.loadPhoto(riseUpImage, currentUser, 0);
                AppUtils.loadPhoto(getMoreVisitsImage, currentUser, 0);
                AppUtils.loadPhoto(addExtraShowsImage, currentUser, 0);
                AppUtils.loadPhoto(getCubePremiumImage, currentUser, 0);
                AppUtils.loadPhoto(showImOnlineImage, currentUser, 0);
                AppUtils.loadPhoto(get3xMorePopularImage, currentUser, 0);
            } else if (currentUser.getPhotos().size() == 2) {
                AppUtils.loadPhoto(riseUpImage, currentUser, 0);
                AppUtils.loadPhoto(getMoreVisitsImage, currentUser, 1);
                AppUtils.loadPhoto(addExtraShowsImage, currentUser, 0);
                AppUtils.loadPhoto(getCubePremiumImage, currentUser, 0);
                AppUtils.loadPhoto(showImOnlineImage, currentUser, 0);
                AppUtils.loadPhoto(get3xMorePopularImage, currentUser, 0);
            } else if (currentUser.getPhotos().size() == 3) {
                AppUtils.loadPhoto(riseUpImage, currentUser, 0);
                AppUtils.loadPhoto(getMoreVisitsImage, currentUser, 1);
                AppUtils.loadPhoto(addExtraShowsImage, currentUser, 2);
                AppUtils.loadPhoto(getCubePremiumImage, currentUser, 0);
                AppUtils.loadPhoto(showImOnlineImage, currentUser, 0);
                AppUtils.loadPhoto(get3xMorePopularImage, currentUser, 0);
            } else if (currentUser.getPhotos().size() == 4) {
                AppUtils.loadPhoto(riseUpImage, currentUser, 0);
                AppUtils.loadPhoto(getMoreVisitsImage, currentUser, 1);
                AppUtils.loadPhoto(addExtraShowsImage, currentUser, 2);
                AppUtils.loadPhoto(getCubePremiumImage, currentUser, 3);
                AppUtils.loadPhoto(showImOnlineImage, currentUser, 0);
                AppUtils.loadPhoto(get3xMorePopularImage, currentUser, 0);
            } else if (currentUser.getPhotos().size() == 5) {
                AppUtils.loadPhoto(riseUpImage, currentUser, 0);
                AppUtils.loadPhoto(getMoreVisitsImage, currentUser, 1);
                AppUtils.loadPhoto(addExtraShowsImage, currentUser, 2);
                AppUtils.loadPhoto(getCubePremiumImage, currentUser, 3);
                AppUtils.loadPhoto(showImOnlineImage, currentUser, 4);
                AppUtils.loadPhoto(get3xMorePopularImage, currentUser, 0);
            } else if (currentUser.getPhotos().size() > 5) {
                AppUtils.loadPhoto(riseUpImage, currentUser, 0);
                AppUtils.loadPhoto(getMoreVisitsImage, currentUser, 1);
                AppUtils.loadPhoto(addExtraShowsImage, currentUser, 2);
                AppUtils.loadPhoto(getCubePremiumImage, currentUser, 3);
                AppUtils.loadPhoto(showImOnlineImage, currentUser, 4);
                AppUtils.loadPhoto(get3xMorePopularImage, currentUser, 5);
            }
            // Each timed boost button is disabled and relabeled with its end date while its stored
            // date is still in the future; a null or past date leaves it enabled with its layout
            // text. setTextSize(15) is in scaled pixels.
            if (currentUser.getMoveToTopDate() != null && new Date().before(currentUser.getMoveToTopDate())) {
                riseUpButton.setEnabled(false);
                riseUpButton.setTextSize(15);
                riseUpButton.setText(String.format("%s: %s", getString(R.string.active_until), AppUtils.formatDate(currentUser.getMoveToTopDate())));
            } else {
                riseUpButton.setEnabled(true);
            }
            if (currentUser.getMoreVisitsDate() != null && new Date().before(currentUser.getMoreVisitsDate())) {
                getMoreVisitsButton.setEnabled(false);
                getMoreVisitsButton.setTextSize(15);
                getMoreVisitsButton.setText(String.format("%s: %s", getString(R.string.active_until), AppUtils.formatDate(currentUser.getMoreVisitsDate())));
            } else {
                getMoreVisitsButton.setEnabled(true);
            }
            if (currentUser.getExtraShows() != null && new Date().before(currentUser.getExtraShows())) {
                addExtraShowsButton.setEnabled(false);
                addExtraShowsButton.setTextSize(15);
                addExtraShowsButton.setText(String.format("%s: %s", getString(R.string.active_until), AppUtils.formatDate(currentUser.getExtraShows())));
            } else {
                addExtraShowsButton.setEnabled(true);
            }
            // The lifetime flag is checked first, so a user with it sees the lifetime label
            // whatever the premium end date is.
            if (currentUser.getBoolean("premium_lifetime")) {
                getCubePremiumButton.setEnabled(false);
                getCubePremiumButton.setTextSize(15);
                getCubePremiumButton.setText(getString(R.string.lifetime));
            } else if (currentUser.getPremium() != null && new Date().before(currentUser.getPremium())) {
                getCubePremiumButton.setEnabled(false);
                getCubePremiumButton.setTextSize(15);
                getCubePremiumButton.setText(String.format("%s: %s", getString(R.string.active_until), AppUtils.formatDate(currentUser.getPremium())));

            } else {
                getCubePremiumButton.setEnabled(true);
            }
            if (currentUser.getShowOnlineDate() != null && new Date().before(currentUser.getShowOnlineDate())) {
                showImOnlineButton.setEnabled(false);
                showImOnlineButton.setTextSize(15);
                showImOnlineButton.setText(String.format("%s: %s", getString(R.string.active_until), AppUtils.formatDate(currentUser.getShowOnlineDate())));
            } else {
                showImOnlineButton.setEnabled(true);
            }
            if (currentUser.get3xPopular() != null && new Date().before(currentUser.get3xPopular())) {
                get3xMorePopularButton.setEnabled(false);
                get3xMorePopularButton.setTextSize(15);
                get3xMorePopularButton.setText(String.format("%s: %s", getString(R.string.active_until), AppUtils.formatDate(currentUser.get3xPopular())));
            } else {
                get3xMorePopularButton.setEnabled(true);
            }
        }
        // calendar is set to today's year, month and day with the current time kept, and now also
        // reads today, so the today label is applied unless the two instances fall on either side
        // of midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        Calendar now = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Label the day buttons with the six days before today
        day1Button.setText(String.valueOf(AppUtils.getDayOfMonthBefore(6)));
        day2Button.setText(String.valueOf(AppUtils.getDayOfMonthBefore(5)));
        day3Button.setText(String.valueOf(AppUtils.getDayOfMonthBefore(4)));
        day4Button.setText(String.valueOf(AppUtils.getDayOfMonthBefore(3)));
        day5Button.setText(String.valueOf(AppUtils.getDayOfMonthBefore(2)));
        day6Button.setText(String.valueOf(AppUtils.getDayOfMonthBefore(1)));
        if (now.get(Calendar.DAY_OF_MONTH) - calendar.get(Calendar.DAY_OF_MONTH) == 0) {
            todayButton.setText(Application.getInstance().getBaseContext().getString(R.string.popularity_today));
        }
        // Shows the small toolbar popularity indicator only when the app bar is fully collapsed
        // and hides it when fully expanded; INVISIBLE keeps its layout space, and any other state
        // leaves the visibility as it was.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                Log.d("STATE", state.name());
                if (state == State.EXPANDED) {
                    toolbarPopularityContainer.setVisibility(View.INVISIBLE);
                } else if (state == State.COLLAPSED) {
                    toolbarPopularityContainer.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The toolbar's up arrow does the same as the back button; returning true marks the navigation
     * as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Replaces the rewardedAd field on every call and returns that same instance.
     * AdsConfig.init() runs before the ad object is created.
     */
    public RewardedAd loadRewardedAd() {
        AdsConfig.init();
        rewardedAd = new RewardedAd(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        RewardedAdLoadCallback rewardedAdLoadCallback = new RewardedAdLoadCallback() {

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                getFreeCreditsButton.setEnabled(false);
            }

            @Override
            public void onRewardedAdLoaded() {
                getFreeCreditsButton.setEnabled(true);
            }
        };
        // The load is asynchronous, so the method returns before either callback runs, and the
        // returned ad may not be loaded yet.
        rewardedAd.loadAd(new AdRequest.Builder().build(), rewardedAdLoadCallback);
        return rewardedAd;
    }

    /**
     * Shows the statistics of the selected day (AppUtils.selectedDayOffset days before today): the
     * Likes the user got that day (new visitors), those that liked (new likes) and those that
     * matched (new contacts). An answer is shown only while its day is still the selected one.
     */
    public void showDayStatistics() {
        // The offset is copied into a local so that the callback can compare it with the value
        // current when the reply arrives.
        int dayOffset = AppUtils.selectedDayOffset;
        // The window runs from local midnight dayOffset days back to the next midnight, with the
        // end excluded; at 14:00 on the 10th with offset 2 it covers the 8th from 00:00 up to, but
        // not including, the 9th at 00:00.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DATE, -dayOffset);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DATE, 1);
        ParseQuery<Like> query = Like.getQuery();
        // Only Likes addressed to the current user and created inside the window are fetched.
        query.whereEqualTo(Like.TO_USER, currentUser);
        query.whereGreaterThanOrEqualTo("createdAt", start.getTime());
        query.whereLessThan("createdAt", end.getTime());
        query.findInBackground((likes, e) -> {
            // A failed query leaves the previous numbers on screen. A reply for a day the user has
            // since moved away from is dropped, so a slow reply cannot overwrite a newer
            // selection.
            if (e != null || dayOffset != AppUtils.selectedDayOffset) return;
            int liked = 0, matched = 0;
            // Every fetched Like counts as a visitor, and the liked and matched flags are counted
            // separately, so one Like can add to both; 4 Likes with 3 liked and 1 matched show 4,
            // 3 and 1.
            for (Like like : likes) {
                if (like.getBoolean("liked")) liked++;
                if (like.getBoolean("matched")) matched++;
            }
            newVisitorText.setText(String.valueOf(likes.size()));
            newLikesText.setText(String.valueOf(liked));
            newContactsText.setText(String.valueOf(matched));
        });
    }

    /**
     * Calls AppUtils.purchaseWithCredits when the user's credit reaches the price: 50 for RISE_UP,
     * 100 for GET_MORE_VISITS, ADD_EXTRA_SHOWS and SHOW_IM_ONLINE, and 200 for 3X_POPULAR. The
     * bounds are inclusive, so exactly 50 credits buy RISE_UP. Below the price, or for any other
     * type, it opens PaymentsActivity with the type as PAYMENT_TYPE; a user with 120 credits who
     * asks for 3X_POPULAR goes to payments.
     */
    public void startPurchase(String purchaseType) {
        if (purchaseType.equals("RISE_UP") && currentUser.getCredit() >= 50) {
            AppUtils.purchaseWithCredits(this, purchaseType);
        } else if (purchaseType.equals("GET_MORE_VISITS") && currentUser.getCredit() >= 100) {
            AppUtils.purchaseWithCredits(this, purchaseType);
        } else if (purchaseType.equals("ADD_EXTRA_SHOWS") && currentUser.getCredit() >= 100) {
            AppUtils.purchaseWithCredits(this, purchaseType);
        } else if (purchaseType.equals("SHOW_IM_ONLINE") && currentUser.getCredit() >= 100) {
            AppUtils.purchaseWithCredits(this, purchaseType);
        } else if (purchaseType.equals("3X_POPULAR") && currentUser.getCredit() >= 200) {
            AppUtils.purchaseWithCredits(this, purchaseType);
        } else {
            AppUtils.startActivityWithExtra(this, PaymentsActivity.class, "PAYMENT_TYPE", purchaseType);
        }
    }
}
