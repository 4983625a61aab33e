/*
 * Robolectric tests of AppUser's derived values: preference defaults and lower bounds, popularity
 * levels, the premium grace period, and credit and token changes read back from the backend.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;

import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class AppUserTest {

    @Test
    public void unsetAndOutOfRangePreferencesFallBack() {
        AppUser user = new AppUser();
        assertEquals(18, user.getPrefMinAge());
        assertEquals(80, user.getPrefMaxAge());
        assertEquals("both", user.getPrefGender());
        assertEquals(20000, user.getDistanceFilter());
        // 17 is below the floor and falls back to 18, while 30 is kept; a negative distance falls
        // back to 20000.
        user.setPrefMinAge(17);
        user.setPrefMaxAge(30);
        user.put("distanceFilter", -1);
        assertEquals(18, user.getPrefMinAge());
        assertEquals(30, user.getPrefMaxAge());
        assertEquals(20000, user.getDistanceFilter());
    }

    @Test
    public void popularityLevelsAreBucketsOfTwenty() {
        AppUser user = new AppUser();
        // Pairs of popularity and level, with 20 points to a level: 59 gives 59 / 20 = 2,
        // negatives give 0, and anything from 80 up stays at 4.
        int[][] cases = {{-5, 0}, {0, 0}, {19, 0}, {20, 1}, {59, 2}, {79, 3}, {80, 4}, {150, 4}};
        for (int[] c : cases) {
            user.setPopularity(c[0]);
            assertEquals("popularity " + c[0], c[1], user.getPopularityLevel());
        }
    }

    @Test
    public void premiumCountsUntilTwoDaysPastItsDate() {
        AppUser user = new AppUser();
        assertFalse(user.isPremiumActive());
        user.put("premium", daysFromNow(10));
        assertTrue(user.isPremiumActive());
        // One day past the date still counts as premium; three days past does not.
        user.put("premium", daysFromNow(-1));
        assertTrue(user.isPremiumActive());
        user.put("premium", daysFromNow(-3));
        assertFalse(user.isPremiumActive());
        // Lifetime premium wins even with the expired date still set.
        user.setPremiumLifetime(true);
        assertTrue(user.isPremiumActive());
    }

    @Test
    public void creditAndTokenChangesAddUpOnTheServer() throws Exception {
        AppUser user = Backend.signUp("credit", 10, "tokens", 100);
        user.addCredit(5);
        user.removeCredit(2);
        user.removeTokens(30);
        user.save();
        AppUser stored = AppUser.query().get(user.getObjectId());
        // 10 + 5 - 2 = 13 credits and 100 - 30 = 70 tokens, read back through a fresh query after
        // the save.
        assertEquals(13, stored.getCredit());
        assertEquals(70, stored.getTokens());
    }

    private static Date daysFromNow(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, days);
        return calendar.getTime();
    }
}
