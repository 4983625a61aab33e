/*
 * Drives an ei, built on the test application with a fixed key string, through four rounds of
 * calls. Each round is followed by sent(), which prints and clears what g_2.sent recorded and then
 * idles the main looper, so tasks posted there run and reach the printing li callers before the
 * next round starts.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import f.g.b.b.e.s.g_2;
import f.g.b.b.h.i.ei;
import f.g.b.b.h.i.em;
import f.g.b.b.h.i.jd;
import f.g.b.b.h.i.li;
import f.g.b.b.h.i.sd;
import f.g.b.b.h.i.sl;
import f.g.b.b.h.i.yd;

/**
 * Calls a few of the sign-in fallback's calls on the stand-in backend, printing what reached each
 * endpoint and what came back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthExample {

    /**
     * Returns an anonymous li whose a prints the simple class name of what it receives and whose U
     * prints a done line, both under the given label. The response passed to a must not be null,
     * since its class is read.
     */
    static li caller(String name) {
        return new li() {
            public void a(Object response) {
                System.out.println("  " + name + " got " + response.getClass().getSimpleName());
            }

            public void U() {
                System.out.println("  " + name + " told: done");
            }
        };
    }

    static void sent() {
        // Each entry is read as [destination, request]. The request prints its values array for em
        // or sl (sl adds r.hash, or none when r is null), prints element-wise for a plain
        // Object[], and otherwise prints its simple class name.
        for (Object[] entry : g_2.sent) {
            Object request = entry[1];
            String values = request instanceof em ? Arrays.toString(((em) request).values)
                    : request instanceof sl ? Arrays.toString(((sl) request).values) + ", app hash " + (((sl) request).r != null ? ((sl) request).r.hash : "none")
                    : request instanceof Object[] ? Arrays.toString((Object[]) request) : request.getClass().getSimpleName();
            System.out.println("  sent to " + entry[0] + ": " + values);
        }
        // Clearing before idling keeps each round's printout to what that round sent; anything
        // recorded while the looper idles stays in the list for the next call to print.
        g_2.sent.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() {
        ei fallback = new ei(RuntimeEnvironment.getApplication(), "example-key");

        System.out.println("Password sign-in:");
        sd signIn = new sd();
        signIn.l = "ann@example.com";
        signIn.m = "secret";
        fallback.J6(signIn, caller("sign-in caller"));
        sent();

        System.out.println("UI version:");
        jd ui = new jd();
        ui.l = "7.1";
        fallback.J2(ui, caller("UI caller"));
        sent();

        System.out.println("Two enrollments for one number while the first is pending:");
        yd enroll = new yd();
        enroll.l = "id-token";
        enroll.m = "+15550100";
        enroll.o = 60;
        enroll.t = true;
        // The same yd object goes in twice before sent() runs, so both calls carry identical
        // fields while the first is still unanswered.
        fallback.t5(enroll, caller("first caller"));
        fallback.t5(enroll, caller("second caller"));
        sent();

        System.out.println("Two more, the second forced:");
        fallback.t5(enroll, caller("third caller"));
        // p is flipped on the shared yd between the third and fourth calls; the third call was
        // already made with p unset.
        enroll.p = true;
        fallback.t5(enroll, caller("forcing caller"));
        sent();
    }
}
