/*
 * Every helper talks to the Parse backend synchronously, except settles and await, which advance
 * Robolectric's main looper so that posted callbacks run. Because each sign-up replaces the
 * current user, a test that creates other users must log its own user back in afterwards.
 */
package testutil;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.parse.ParseException;
import com.parse.ParseUser;

import com.parse.ParseGeoPoint;

import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import app.model.AppUser;
import app.model.Like;

/**
 * Test helpers for the local backend that the test command starts: users of each test's own,
 * and waiting for the SDK's callbacks, which arrive on the main looper.
 */
public class Backend {

    /**
     * Every user gets this password, so logIn can sign any of them back in from the username
     * alone.
     */
    public static final String PASSWORD = "secret-pass";

    /** Signs up a new user with a name of its own; the user is then the current one. */
    public static AppUser signUp(Object... keyValues) throws ParseException {
        AppUser user = new AppUser();
        // A random UUID with its dashes removed keeps usernames unique across tests and runs, so
        // the backend never rejects a sign-up as a duplicate.
        user.setUsername("u" + UUID.randomUUID().toString().replace("-", ""));
        user.setPassword(PASSWORD);
        // The arguments are read as key, value pairs. An odd count throws
        // ArrayIndexOutOfBoundsException, and a key that is not a String throws
        // ClassCastException.
        for (int i = 0; i < keyValues.length; i += 2) {
            user.put((String) keyValues[i], keyValues[i + 1]);
        }
        user.signUp();
        return user;
    }

    public static AppUser logIn(AppUser user) throws ParseException {
        return (AppUser) ParseUser.logIn(user.getUsername(), PASSWORD);
    }

    /** Saves a Like as the app does, with its seen flag. */
    public static Like like(AppUser from, AppUser to, boolean liked, boolean seen) throws ParseException {
        Like like = new Like();
        like.put(Like.FROM_USER, from);
        like.put(Like.TO_USER, to);
        like.put("liked", liked);
        // disliked is always the opposite of liked, and matched starts false. Tests that need a
        // match set it afterwards and save again.
        like.put("disliked", !liked);
        like.setSeen(seen);
        like.setMatched(false);
        like.save();
        return like;
    }

    /** The key-value pairs, then the more ones. */
    public static Object[] with(Object[] more, Object... keyValues) {
        // For example, with(more = [a, 1], "x", 2) gives ["x", 2, a, 1]. copyOf pads the array
        // with nulls, and arraycopy then overwrites them with the extra pairs.
        Object[] all = Arrays.copyOf(keyValues, keyValues.length + more.length);
        System.arraycopy(more, 0, all, keyValues.length, more.length);
        return all;
    }

    /** A user that the candidate query can find: located, with a photo list and a birthday. */
    public static AppUser candidate(String name, String gender, int age, ParseGeoPoint point, Object... more) throws ParseException {
        return signUp(with(more, "name", name, "gender", gender, "age", age, "birthday", new Date(), "photos", new ArrayList<>(),
                "geopoint", point, "hasGeopoint", true));
    }

    /** Whether the main looper runs out of due work within a thousand tasks. */
    public static boolean settles() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // At most 1000 tasks are run, so a looper that keeps re-posting work makes this return
        // false instead of hanging.
        for (int i = 0; i < 1000 && !looper.isIdle(); i++) looper.runOneTask();
        return looper.isIdle();
    }

    public static void await(BooleanSupplier condition) {
        // Polls for up to 30 seconds. Each round advances the main looper's clock by 50 ms and
        // then sleeps 20 ms of real time so background threads can finish. The final assert fails
        // with "timed out" if the condition still does not hold.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
