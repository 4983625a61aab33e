package com.evvirio.apexcamchat.home.payments;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.evvirio.apexcamchat.R;

import java.util.List;

import app.utils.AppUtils;

/**
 * Buys what PAYMENT_TYPE names through the app store's billing.
 */
public class PaymentsActivity extends AppCompatActivity implements BillingClient.PurchasesUpdatedListener {

    public static final String PAYMENT_TYPE = "PAYMENT_TYPE";
    public static final String PREMIUM_TYPE = "PREMIUM_TYPE";
    public static final String CUBE_PREMIUM = "Cube_PREMIUM";
    public static final String CUBE = "Cube";

    public BillingClient billingClient;
    public String paymentType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_payments);

        paymentType = getIntent().getStringExtra(PAYMENT_TYPE);
        TextView title = findViewById(R.id.title);
        title.setText(getString(R.string.payment_item, paymentType));

        billingClient = new BillingClient(this);
        findViewById(R.id.buy).setOnClickListener(v -> billingClient.launchBillingFlow(this, paymentType));
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<String> purchases) {
        if (responseCode != BillingClient.OK) {
            AppUtils.showMessage(this, getString(R.string.payment_not_completed), true);
        }
    }
}
