/*
 * Robolectric tests that call methods of ei and inspect g_2.sent. The test reads each entry of
 * g_2.sent as an array with the URL at index 0 and the request body at index 1. Calls collects the
 * answers that come back through li, and those answers are read only after the main looper is
 * idled. Each test starts with an empty sent list and a new ei built with the test key, so indexes
 * count from the test's own first request.
 */
package f.g.b.b.h.i;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import f.g.b.b.e.s.g_2;

@RunWith(RobolectricTestRunner.class)
public class AuthFallbackTest {

    static final String ACCOUNTS = "http://127.0.0.1:9099/v1/accounts", MFA = "http://127.0.0.1:9099/v1/mfa";

    /**
     * Calls stores everything passed to a in the order it arrives, and counts the calls to U. This
     * lets a test check how many answers came and of what type.
     */
    static class Calls implements li {
        final List<Object> answers = new ArrayList<>();
        int done;

        public void a(Object response) {
            answers.add(response);
        }

        public void U() {
            done++;
        }
    }

    ei fallback;
    Calls calls = new Calls();

    @Before
    public void setUp() {
        // g_2.sent is static and shared across tests, so it is cleared here. Otherwise the indexes
        // used by url and request would point into an earlier test's calls.
        g_2.sent.clear();
        fallback = new ei(RuntimeEnvironment.getApplication(), "test-key");
    }

    static String url(int i) {
        return (String) g_2.sent.get(i)[0];
    }

    static Object request(int i) {
        return g_2.sent.get(i)[1];
    }

    /**
     * Builds a yd with a fixed token and the given number, force flag, expiration and safetyNet
     * flag, so each test varies only what it checks.
     */
    static yd enrollment(String phoneNumber, boolean force, long expiration, boolean safetyNet) {
        yd request = new yd();
        request.l = "token";
        request.m = phoneNumber;
        request.p = force;
        request.o = expiration;
        request.t = safetyNet;
        return request;
    }

    @Test
    public void accountCallsSendTheCallersValuesAndAnswerThem() {
        sd signIn = new sd();
        signIn.l = "ann@example.com";
        signIn.m = "secret";
        fallback.J6(signIn, calls);
        // The three calls are expected to add one entry each, read at indexes 0, 1 and 2 in call
        // order, each with the test key appended to the URL.
        assertEquals(ACCOUNTS + "/verifyPassword?key=test-key", url(0));
        assertArrayEquals(new Object[]{"ann@example.com", "secret", null}, ((em) request(0)).values);

        cc change = new cc();
        change.l = "id-token";
        change.m = "new value";
        fallback.C3(change, calls);
        assertEquals(ACCOUNTS + "/eg?key=test-key", url(1));
        assertArrayEquals(new Object[]{"id-token", "new value"}, (Object[]) request(1));

        dd code = new dd();
        code.l = "ann@example.com";
        fallback.P7(code, calls);
        assertEquals(ACCOUNTS + "/vk?key=test-key", url(2));
        assertEquals(4, ((vk) request(2)).type);
        assertEquals("ann@example.com", ((vk) request(2)).o);

        // Answers are counted only after idling the main looper; the test expects the first one to
        // be an fm.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, calls.answers.size());
        assertTrue(calls.answers.get(0) instanceof fm);

        jd ui = new jd();
        ui.l = "7.1";
        // J2 is expected to call U once and to send nothing, so the sent count stays at 3.
        fallback.J2(ui, calls);
        assertEquals(1, calls.done);
        assertTrue(((zi) fallback.l.a).i().d);
        assertEquals(3, g_2.sent.size());
    }

    @Test
    public void missingValuesFailBeforeAnythingIsSent() {
        sd signIn = new sd();
        signIn.l = "ann@example.com";
        signIn.m = "";
        // Each rejected call is expected to throw before any request goes out: an empty second
        // value gives IllegalArgumentException, a null argument gives NullPointerException, and an
        // empty qd gives IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> fallback.J6(signIn, calls));
        assertThrows(NullPointerException.class, () -> fallback.B1(null, calls));
        qd token = new qd();
        assertThrows(IllegalArgumentException.class, () -> fallback.B1(token, calls));
        assertEquals(0, g_2.sent.size());
    }

    @Test
    public void aSecondVerificationForAPendingNumberWaitsForTheFirst() {
        Calls second = new Calls(), forced = new Calls();
        fallback.t5(enrollment("+15550100", false, 0, false), calls);
        // Two unforced calls for the same number are expected to send only one request, and both
        // Calls are expected to receive a tl.
        fallback.t5(enrollment("+15550100", false, 0, false), second);
        assertEquals(1, g_2.sent.size());
        assertEquals(MFA + "/mfaEnrollment:start?key=test-key", url(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.answers.get(0) instanceof tl);
        assertTrue(second.answers.get(0) instanceof tl);

        // Once the first request has been answered, a repeat call and a forced call each send
        // again, so the count reaches 3.
        fallback.t5(enrollment("+15550100", false, 0, false), calls);
        fallback.t5(enrollment("+15550100", true, 0, false), forced);
        assertEquals(3, g_2.sent.size());

        hd code = new hd();
        code.l = new ll();
        code.l.l = "+15550199";
        fallback.y5(code, calls);
        assertEquals(ACCOUNTS + "/sendVerificationCode?key=test-key", url(3));
    }

    @Test
    public void appHashGoesOnlyWithAnExpirationAndSafetyNet() {
        // u0 is expected to be true only when the first argument is non-zero and the second is
        // true.
        assertFalse(ei.u0(0, true));
        assertFalse(ei.u0(5, false));
        assertTrue(ei.u0(5, true));

        // Only the first enrollment, with expiration 5 and safetyNet true, should carry r. Its
        // hash is expected to equal fallback.m.a().
        fallback.t5(enrollment("+15550101", false, 5, true), calls);
        fallback.t5(enrollment("+15550102", false, 0, true), calls);
        assertNotNull(((sl) request(0)).r);
        assertEquals(fallback.m.a(), ((sl) request(0)).r.hash);
        assertEquals(11, fallback.m.a().length());
        assertNull(((sl) request(1)).r);
    }
}
