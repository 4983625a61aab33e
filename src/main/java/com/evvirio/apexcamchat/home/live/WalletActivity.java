/*
 * Shows the current user's token balance and live-stream stats, and lets them spend tokens either
 * as an exchange into in-app credit or as a PayPal withdrawal request. The stats come from fields
 * on the cached user object, except the followers count, which is recounted from Transaction rows
 * addressed to the user and written back to the user. The go-live button opens a bottom sheet
 * where a radio choice sets selectedType and minTokens; onExchangeClicked validates against those,
 * confirms with an alert, and then onExchangeSaved or onWithdrawConfirmed saves the user and a
 * Report. Dismissing the sheet resets selectedType, so each opening starts with no choice.
 */
package com.evvirio.apexcamchat.home.live;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;

import com.evvirio.apexcamchat.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;


import app.utils.AppUtils;
import app.model.Transaction;
import app.model.AppUser;
import app.model.Report;

public class WalletActivity extends AppCompatActivity {

    public AppUser currentUser;

    public Toolbar toolbar;
    public TextView tokensText, followersText, viewersText, streamsText;

    public AppCompatButton goLiveButton;

    /**
     * Fixed tags compared against selectedType; the same words are also written as the Report
     * type.
     */
    public String exchangeType = "exchange";
    public String withdrawType = "withdraw";
    /**
     * Null until a radio button in the sheet is chosen and reset to null on dismiss; the action
     * button is enabled only after a choice, so onExchangeClicked sees a non-null value.
     */
    public String selectedType = null;

    /**
     * Minimum balance for the chosen option: 200 for exchange, 1500 for withdraw. It is read only
     * by the insufficient-balance message.
     */
    public int minTokens = 0;

    /**
     * Kept as a field so the save callbacks can dismiss the sheet after a successful operation.
     */
    public BottomSheetDialog exchangeDialog;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wallet);

        toolbar = findViewById(R.id.toolbar);
        tokensText = findViewById(R.id.tokens);
        followersText = findViewById(R.id.stats_followers);
        viewersText = findViewById(R.id.stats_viewers);
        streamsText = findViewById(R.id.stats_streams);
        goLiveButton = findViewById(R.id.streamingList_goLiveButton);

        currentUser = (AppUser) ParseUser.getCurrentUser();

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setElevation(0.0f);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        AppUtils.setStatusBarColor(this,
                R.color.white);
        AppUtils.setLightStatusBar(this);

        // Shows the stored counter first; onFollowersCounted replaces it when the count query
        // returns.
        followersText.setText(String.valueOf(currentUser.getInt("live_followers_counter")));

        // A missing live_viewers list counts as zero viewers.
        if(currentUser.getList("live_viewers") != null) {
            viewersText.setText(String.valueOf(currentUser.getList("live_viewers").size()));
        } else {
            viewersText.setText("0");
        }

        tokensText.setText(String.valueOf(currentUser.getTokens()));
        streamsText.setText(String.valueOf(currentUser.getInt("live_stream_counter")));

        streamsText.setOnClickListener((v) -> {
            AppUtils.openActivity(WalletActivity.this, LiveActivity.class);
        });

        goLiveButton.setOnClickListener((v) -> showExchangeDialog());

        // Counts Transaction rows whose to_author is the current user; onFollowersCounted stores
        // the result as live_followers_counter.
        ParseQuery<Transaction> query = Transaction.getQuery();
        query.whereEqualTo("to_author", currentUser);
        query.countInBackground(this::onFollowersCounted);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wallet_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.withdraw) {
            AppUtils.openActivity(this, WithdrawListActivity.class);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reread on every resume so the label follows changes made to the same user object in the
        // sheet or on other screens.
        tokensText.setText(String.valueOf(currentUser.getTokens()));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();

        return true;
    }

    /**
     * Builds a new sheet on each call. Until an option is picked, the action button is disabled
     * and both the amount and PayPal fields are hidden; choosing exchange reveals only the amount,
     * choosing withdraw reveals amount and email.
     */
    public final void showExchangeDialog() {
        exchangeDialog = new BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme);

        exchangeDialog.setContentView(R.layout.include_tokens_exchange);
        exchangeDialog.setCancelable(true);
        exchangeDialog.setCanceledOnTouchOutside(true);
        // 3: expanded state
        exchangeDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);

        TextView tokens = exchangeDialog.findViewById(R.id.tokens);
        TextView message = exchangeDialog.findViewById(R.id.message);
        Button actionButton = exchangeDialog.findViewById(R.id.primary_action);
        EditText amountEditText = exchangeDialog.findViewById(R.id.amount);
        EditText paypalEmailEditText = exchangeDialog.findViewById(R.id.paypal_email);

        TextInputLayout paypalEmailAmountLayout = exchangeDialog.findViewById(R.id.paypal_email_amount);
        TextInputLayout paypalEmailInputLayout = exchangeDialog.findViewById(R.id.paypal_email_input);

        RadioGroup radioGroup = exchangeDialog.findViewById(R.id.exchange_group);
        AppCompatRadioButton exchangeRadioButton = exchangeDialog.findViewById(R.id.exchange);
        AppCompatRadioButton withdrawRadioButton = exchangeDialog.findViewById(R.id.withdraw);

        tokens.setText(String.valueOf(currentUser.getTokens()));

        if(selectedType == null) {
            actionButton.setEnabled(false);
            paypalEmailInputLayout.setVisibility(View.GONE);
            paypalEmailAmountLayout.setVisibility(View.GONE);
        }

        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if(group.getCheckedRadioButtonId() == exchangeRadioButton.getId()) {
                selectedType = exchangeType;
                minTokens = 200;

                message.setText(getString(R.string.exchange_to_credits));
                actionButton.setText(getString(R.string.exchange));
                actionButton.setEnabled(true);
                paypalEmailInputLayout.setVisibility(View.GONE);
                paypalEmailAmountLayout.setVisibility(View.VISIBLE);
            } else if(group.getCheckedRadioButtonId() == withdrawRadioButton.getId()) {
                selectedType = withdrawType;
                minTokens = 1500;

                message.setText(getString(R.string.withdraw_to_paypal));
                actionButton.setText(getString(R.string.wallet_withdraw_pay));
                actionButton.setEnabled(true);
                paypalEmailInputLayout.setVisibility(View.VISIBLE);
                paypalEmailAmountLayout.setVisibility(View.VISIBLE);
            }
        });

        actionButton.setOnClickListener((v) -> {
            onExchangeClicked(amountEditText, paypalEmailEditText, v);
        });

        // Also refreshes the balance on the main screen each time the sheet opens.
        tokensText.setText(String.valueOf(currentUser.getTokens()));

        exchangeDialog.setOnDismissListener((listener) -> {
            selectedType = null;
        });

        if (exchangeDialog != null && !exchangeDialog.isShowing()) {
            exchangeDialog.show();
        }

    }

    /**
     * Checks run in this order: the chosen type and whether the whole balance reaches its minimum,
     * then a non-empty amount (and for withdraw a valid email), then the amount reaching the
     * minimum, then the amount not exceeding the balance. Only when all pass does a confirmation
     * alert appear, and nothing changes until OK is pressed.
     */
    public void onExchangeClicked(EditText amountEditText, EditText paypalEmailEditText, View view) {
        if(selectedType.equals(exchangeType) && currentUser.getTokens() >= 200) {
            if(amountEditText.getText() != null && amountEditText.getText().length() > 0) {
                if(Integer.parseInt(amountEditText.getText().toString()) < 200) {
                    amountEditText.setError(String.format(getString(R.string.wallet_excha_min), 200));
                } else {
                    if(Integer.parseInt(amountEditText.getText().toString()) > currentUser.getTokens()) {
                        AppUtils.showMessage(WalletActivity.this, String.format(getString(R.string.insuficient_token_error), currentUser.getTokens()), true);
                    } else {
                        // Example: 1234 tokens gives 1234 / 5 = 246 credits; integer division
                        // drops the remainder, yet all 1234 tokens are deducted below.
                        int total = Integer.parseInt(amountEditText.getText().toString());
                        // 5 tokens per credit
                        int finalTotal = total / 5;

                        AlertDialog.Builder alert = new AlertDialog.Builder(WalletActivity.this);
                        alert.setCancelable(false);
                        alert.setTitle(getString(R.string.exchange_to_credits));
                        alert.setMessage(String.format(getString(R.string.amount_final_exchange), total, finalTotal));
                        alert.setPositiveButton(getString(R.string.ok), (d, id) -> {
                            AppUtils.showLoading(WalletActivity.this, false);

                            // Both fields change on the local user and go out together in one
                            // save; the Report is written only after that save succeeds.
                            currentUser.increment("tokens", -total);
                            currentUser.increment("credit", finalTotal);
                            currentUser.saveInBackground((e) -> onExchangeSaved(finalTotal, total, e));
                        });

                        alert.setNegativeButton(getString(R.string.cancel), null);
                        alert.create();
                        alert.show();
                    }
                }
            } else {
                amountEditText.setError(getString(R.string.wallet_amount_error));
            }
        } else if(selectedType.equals(withdrawType) && currentUser.getTokens() >= 1500) {
            // Reached only when the balance is at least 1500; the email must also match Android's
            // EMAIL_ADDRESS pattern.
            if(amountEditText.getText().length() == 0) {
                amountEditText.setError(getString(R.string.wallet_amount_error));
            } else if(paypalEmailEditText.getText().length() == 0 || !Patterns.EMAIL_ADDRESS.matcher(paypalEmailEditText.getText().toString()).matches()) {
                paypalEmailEditText.setError(getString(R.string.invalid_email));
            } else {
                if(Integer.parseInt(amountEditText.getText().toString()) < 1500) {
                    amountEditText.setError(String.format(getString(R.string.wallet_excha_min), 1500));
                } else {
                    if(Integer.parseInt(amountEditText.getText().toString()) > currentUser.getTokens()) {
                        AppUtils.showMessage(WalletActivity.this, String.format(getString(R.string.insuficient_token_error), currentUser.getTokens()), true);
                    } else {
                        // Example: 1600 tokens gives 1600 / 300 = 5; the leftover 100 tokens are
                        // still part of total and are removed on confirmation.
                        int total = Integer.parseInt(amountEditText.getText().toString());
                        // 300 tokens per unit of money
                        int finalTotal = total / 300;

                        AlertDialog.Builder alert = new AlertDialog.Builder(WalletActivity.this);
                        alert.setCancelable(false);
                        alert.setTitle(getString(R.string.exchange_to_money));
                        alert.setMessage(String.format(getString(R.string.amount_final_withdraw), total, finalTotal, paypalEmailEditText.getText().toString()));
                        alert.setPositiveButton(getString(R.string.ok), (d, id) -> onWithdrawConfirmed(total, finalTotal, paypalEmailEditText, d, id));
                        alert.setNegativeButton(getString(R.string.cancel), null);
                        alert.create();
                        alert.show();
                    }
                }
            }
        } else {
            // Reached when the balance is below the chosen option's minimum; minTokens supplies
            // the number in the message.
            AppUtils.showMessage(WalletActivity.this, String.format(getString(R.string.insuficient_token), minTokens), true);
        }
    }

    /**
     * The withdrawal is recorded first as a Report with completed set to false; removeTokens and
     * the user save run only after that Report saves, and that user save has no callback.
     */
    public void onWithdrawConfirmed(int total, int finalTotal, EditText paypalEmailEditText, DialogInterface d, int id) {
        String paypalEmail = paypalEmailEditText.getText().toString();

        AppUtils.showLoading(WalletActivity.this, false);

        Report report = new Report();
        report.put("author", currentUser);
        report.put("credits", finalTotal);
        report.put("tokens", total);
        report.put("paypal", paypalEmail);
        report.put("completed", false);
        report.put("type", "withdraw");
        report.saveInBackground((e) -> {
            if(e == null) {
                currentUser.removeTokens(total);
                currentUser.saveInBackground();

                AppUtils.showMessage(WalletActivity.this, getString(R.string.tokens_withdrawed), false);

                if (exchangeDialog.isShowing()) {
                    exchangeDialog.dismiss();
                }
            } else {
                AppUtils.showMessage(WalletActivity.this, getString(R.string.error_ocurred), true);
            }

            AppUtils.hideLoading(WalletActivity.this);
        });
    }

    /**
     * Runs after the user save from the exchange confirmation. On success an exchange Report
     * marked completed is saved without waiting for its result, a confirmation is shown and the
     * sheet closed; on failure only an error message appears. The loading indicator is hidden in
     * both cases.
     */
    public void onExchangeSaved(int finalTotal, int total, ParseException e) {
        if(e == null) {
            Report report = new Report();
            report.setAuthor(currentUser);
            report.put("credits", finalTotal);
            report.put("tokens", total);
            report.put("type", "exchange");
            report.setCompleted(true);
            report.saveInBackground();

            AppUtils.showMessage(WalletActivity.this, getString(R.string.tokens_exchanged), false);

            if (exchangeDialog.isShowing()) {
                exchangeDialog.dismiss();
            }
        } else {
            AppUtils.showMessage(WalletActivity.this, getString(R.string.error_ocurred), true);
        }

        AppUtils.hideLoading(WalletActivity.this);
    }

    /**
     * Errors are ignored, leaving the counter shown at startup. On success the count is stored on
     * the user and saved in the background, and the label update is posted to the UI thread.
     */
    public void onFollowersCounted(int count, ParseException e) {
        if(e == null) {
            currentUser.put("live_followers_counter", count);
            currentUser.saveInBackground();

            runOnUiThread(this::refreshFollowers);
        }
    }

    public void refreshFollowers() {
        followersText.setText(String.valueOf(currentUser.getInt("live_followers_counter")));
    }
}
