/*
 * Drives the wallet screen, reached from HomeActivity's menu, through its balances, token
 * exchange, withdrawal, input checks, report list and going live. Each test signs up a user whose
 * fields are seeded as key and value pairs. The static helpers start each screen from the intent
 * its predecessor fired, fill in and submit the exchange sheet, and confirm the alert that
 * follows. Stored users and reports are then re-read from the backend, and Backend.await polls
 * until the asynchronous saves show there.
 */
package com.evvirio.apexcamchat.home.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evvirio.apexcamchat.R;
import com.evvirio.apexcamchat.home.HomeActivity;
import com.parse.ParseException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.model.AppUser;
import app.model.Report;
import app.model.Transaction;
import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * The intent's target is asserted before the activity is built, so wrong navigation fails
     * here; asSubclass throws if cls is not an Activity, which keeps the unchecked cast sound.
     */
    static <T> T start(Class<T> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return (T) Robolectric.buildActivity(cls.asSubclass(android.app.Activity.class), intent).setup().get();
    }

    static WalletActivity openWallet() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.wallet);
        return start(WalletActivity.class, shadowOf(home).getNextStartedActivity());
    }

    static String text(WalletActivity wallet, int id) {
        return ((TextView) wallet.exchangeDialog.findViewById(id)).getText().toString();
    }

    /** Opens the exchange sheet, picks exchange or withdraw, types the values and taps its button. */
    static void submit(WalletActivity wallet, int type, String amount, String email) {
        // The sheet is opened only when it is not already showing, so repeated submits in one test
        // reuse the same dialog and its fields; exchangeAndWithdrawRejectBadInput depends on this
        // when it keeps one amount field across several submits.
        if (wallet.exchangeDialog == null || !wallet.exchangeDialog.isShowing()) wallet.goLiveButton.performClick();
        wallet.exchangeDialog.findViewById(type).performClick();
        ((EditText) wallet.exchangeDialog.findViewById(R.id.amount)).setText(amount);
        ((EditText) wallet.exchangeDialog.findViewById(R.id.paypal_email)).setText(email);
        wallet.exchangeDialog.findViewById(R.id.primary_action).performClick();
    }

    /**
     * The latest dialog is taken to be the AlertDialog that the submit just raised, and its
     * positive button carries the request out.
     */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * The user is re-read by objectId so that checks see the stored values rather than the local
     * object; the ParseException is rethrown unchecked so the helper can be called inside await
     * lambdas.
     */
    static AppUser fetched(AppUser user) {
        try {
            return AppUser.query().get(user.getObjectId());
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    static List<Report> reports(AppUser user) {
        try {
            return Report.query().whereEqualTo("author", user).find();
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void walletShowsTokensAndCountsFollowers() throws Exception {
        // With two entries in live_viewers the viewers text reads 2, and the two transactions
        // saved below, each addressed to me, make the followers count 2.
        AppUser me = Backend.signUp("tokens", 700, "live_stream_counter", 3, "live_viewers", List.of("a", "b"));
        for (int i = 0; i < 2; i++) {
            Transaction transaction = new Transaction();
            transaction.put("to_author", me);
            transaction.save();
        }
        WalletActivity wallet = openWallet();
        assertEquals("700", wallet.tokensText.getText().toString());
        assertEquals("2", wallet.viewersText.getText().toString());
        assertEquals("3", wallet.streamsText.getText().toString());
        Backend.await(() -> wallet.followersText.getText().toString().equals("2"));
        // The screen also writes its follower count back to the user, so the stored counter must
        // reach 2 as well.
        Backend.await(() -> fetched(me).getInt("live_followers_counter") == 2);
    }

    @Test
    public void exchangeTakesTokensAndAddsAFifthAsCredits() throws Exception {
        AppUser me = Backend.signUp("tokens", 700, "credit", 0);
        WalletActivity wallet = openWallet();
        submit(wallet, R.id.exchange, "500", "");
        confirm();
        // Exchanging 500 of 700 tokens leaves 700 - 500 = 200 tokens and adds 500 / 5 = 100
        // credits.
        Backend.await(() -> fetched(me).getTokens() == 200 && fetched(me).getCredit() == 100);
        Backend.await(() -> reports(me).size() == 1);
        Report report = reports(me).get(0);
        assertEquals("exchange", report.getString("type"));
        assertEquals(true, report.getBoolean("completed"));
        assertEquals(wallet.getString(R.string.tokens_exchanged), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withdrawRecordsAnUncompletedReport() throws Exception {
        AppUser me = Backend.signUp("tokens", 2000);
        WalletActivity wallet = openWallet();
        // Withdrawing 1500 of 2000 tokens must record a report holding 5 credits and leave 2000 -
        // 1500 = 500 tokens.
        submit(wallet, R.id.withdraw, "1500", "me@example.com");
        confirm();
        Backend.await(() -> reports(me).size() == 1);
        Report report = reports(me).get(0);
        assertEquals("withdraw", report.getString("type"));
        assertFalse(report.getBoolean("completed"));
        assertEquals("me@example.com", report.getString("paypal"));
        assertEquals(5, report.getInt("credits"));
        Backend.await(() -> fetched(me).getTokens() == 500);
    }

    @Test
    public void exchangeAndWithdrawRejectBadInput() throws Exception {
        Backend.signUp("tokens", 2000);
        WalletActivity wallet = openWallet();
        EditText amount;

        submit(wallet, R.id.exchange, "", "");
        amount = wallet.exchangeDialog.findViewById(R.id.amount);
        assertEquals(wallet.getString(R.string.wallet_amount_error), amount.getError().toString());
        // The amounts trace the limits: empty gives the amount error, 100 is under the exchange
        // minimum of 200, and 5000 is over the 2000 held, which gives a toast with the balance
        // instead of a field error.
        submit(wallet, R.id.exchange, "100", "");
        assertEquals(String.format(wallet.getString(R.string.wallet_excha_min), 200), amount.getError().toString());
        submit(wallet, R.id.exchange, "5000", "");
        assertEquals(String.format(wallet.getString(R.string.insuficient_token_error), 2000), ShadowToast.getTextOfLatestToast());

        submit(wallet, R.id.withdraw, "1500", "not-an-email");
        assertEquals(wallet.getString(R.string.invalid_email),
                ((EditText) wallet.exchangeDialog.findViewById(R.id.paypal_email)).getError().toString());
        // For a withdrawal the minimum is 1500, so 1000 is refused even with a valid email.
        submit(wallet, R.id.withdraw, "1000", "me@example.com");
        assertEquals(String.format(wallet.getString(R.string.wallet_excha_min), 1500), amount.getError().toString());

        // Only the screen's in-memory user is changed, without a save, so a balance below the
        // exchange minimum produces the separate insufficient-token message naming 200.
        wallet.currentUser.put("tokens", 100);
        submit(wallet, R.id.exchange, "100", "");
        assertEquals(String.format(wallet.getString(R.string.insuficient_token), 200), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withdrawListShowsReportsNewestFirst() throws Exception {
        AppUser me = Backend.signUp();
        // The exchange report is saved first and the withdraw report second, so newest-first order
        // puts the withdraw report at index 0.
        for (String type : new String[]{"exchange", "withdraw"}) {
            Report report = new Report();
            report.setAuthor(me);
            report.put("type", type);
            report.save();
        }
        WalletActivity wallet = openWallet();
        shadowOf(wallet).clickMenuItem(R.id.withdraw);
        WithdrawListActivity list = start(WithdrawListActivity.class, shadowOf(wallet).getNextStartedActivity());
        Backend.await(() -> list.withdraws.size() == 2);
        assertEquals("withdraw", list.withdraws.get(0).getString("type"));

        // The refreshing flag is set by hand, and loadWithdraws must clear it when its fetch ends.
        list.swipeRefresh.setRefreshing(true);
        list.loadWithdraws();
        Backend.await(() -> !list.swipeRefresh.isRefreshing());

        // a failure while the list shows: its message shows in place of the list
        list.onWithdrawsFetched(null, new ParseException(ParseException.CONNECTION_FAILED, "offline"));
        assertEquals(list.getString(R.string.settings_no_inte), list.briefText.getText().toString());
        assertEquals(View.VISIBLE, list.emptyLayout.getVisibility());
        list.onWithdrawsFetched(List.of(), null);
        assertEquals(list.getString(R.string.no_withdraw_found), list.briefText.getText().toString());
    }

    @Test
    public void goingLiveCountsAStreamOnlyWithAConnection() throws Exception {
        AppUser me = Backend.signUp();
        WalletActivity wallet = openWallet();
        wallet.streamsText.performClick();
        LiveActivity live = start(LiveActivity.class, shadowOf(wallet).getNextStartedActivity());
        live.agreeButton.performClick();
        Intent stream = shadowOf(live).getNextStartedActivity();
        // Agreeing starts streaming with type 1 in the extra, and starting that screen must raise
        // the stored stream counter to 1.
        assertEquals(1, stream.getIntExtra("LIVE_STREAMING_TYPE", 0));
        start(LiveStreamingActivity.class, stream);
        Backend.await(() -> fetched(me).getInt("live_stream_counter") == 1);

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, agreeing only shows the no-internet toast, and no stream is
        // started.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        LiveActivity offline = Robolectric.buildActivity(LiveActivity.class).setup().get();
        offline.agreeButton.performClick();
        assertEquals(offline.getString(R.string.not_internet_connection), ShadowToast.getTextOfLatestToast());
    }
}
