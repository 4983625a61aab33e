/*
 * Opens PaymentsActivity once for each payment type passed in the PAYMENT_TYPE extra. For each one
 * it checks that the title names the type and that tapping buy only shows the
 * payment-not-completed toast. The user is then fetched again to confirm that no premium status or
 * credit was granted.
 */
package com.evvirio.apexcamchat.home.payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.evvirio.apexcamchat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.model.AppUser;
import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class PaymentsActivityTest {

    @Test
    public void buyingAnswersUnpaidAndGrantsNothing() throws Exception {
        AppUser me = Backend.signUp("credit", 0);
        for (String type : new String[]{PaymentsActivity.CUBE_PREMIUM, "ENCOUNTERS_ADS", "RISE_UP", "3X_POPULAR"}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentsActivity.class)
                    .putExtra(PaymentsActivity.PAYMENT_TYPE, type);
            PaymentsActivity activity = Robolectric.buildActivity(PaymentsActivity.class, intent).setup().get();
            // The title must contain the exact type string that was passed in the extra.
            assertTrue(((TextView) activity.findViewById(R.id.title)).getText().toString().contains(type));

            activity.findViewById(R.id.buy).performClick();
            assertEquals(activity.getString(R.string.payment_not_completed), ShadowToast.getTextOfLatestToast());
        }
        // fetch re-reads the user, so the checks below see the stored premium flag and credit
        // rather than the seeded local values.
        me.fetch();
        assertFalse(me.isPremiumActive());
        assertEquals(0, me.getCredit());
    }
}
