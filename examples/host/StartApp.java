/*
 * Launches the activity named by the package's launch intent, then follows the chain of screens it
 * opens. show() builds an activity, idles the main looper so posted work runs, and recurses into
 * the next intent if the activity finished after starting another; otherwise it prints the
 * screen's visible texts. When the login property is set and the final screen has a login view,
 * start fills in the username and password, taps login and waits until the screen either finishes
 * or shows an error.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvirio.apexcamchat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testutil.Backend;

/**
 * Starts the app under Robolectric (the host): the manifest's launcher activity, then each screen
 * it opens, printing every screen that comes up and the texts it shows. With
 * -Dlogin=username:password it logs in on the log-in screen and shows the screen that follows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity activity = show(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        String login = System.getProperty("login");
        // The property must contain a colon, and split with limit 2 keeps every later colon in the
        // password: "ann:a:b" gives user ann and password a:b.
        if (login != null && activity.findViewById(R.id.login) != null) {
            ((TextView) activity.findViewById(R.id.username)).setText(login.split(":", 2)[0]);
            ((TextView) activity.findViewById(R.id.password)).setText(login.split(":", 2)[1]);
            activity.findViewById(R.id.login).performClick();
            TextView error = activity.findViewById(R.id.error);
            // Finishing means the log-in handed on to another screen, which is then followed
            // through show(); otherwise the error text has appeared and the same screen is printed
            // with it.
            Backend.await(() -> activity.isFinishing() || error.getText().length() > 0);
            if (activity.isFinishing()) show(shadowOf(activity).getNextStartedActivity());
            else print(activity);
        }
    }

    /** Starts the screen, following it while it hands on to another and closes. */
    static Activity show(Intent intent) throws Exception {
        // The class is loaded from the intent's component name, so the intent must name its target
        // explicitly.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // A screen is skipped only if it both finished and started another. A screen that started
        // another but stayed open is printed as the end of the chain.
        if (activity.isFinishing() && next != null) {
            System.out.println("Screen: " + cls.getSimpleName() + " (opens " + next.getComponent().getShortClassName() + ")");
            return show(next);
        }
        print(activity);
        return activity;
    }

    static void print(Activity activity) {
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
    }

    static void printTexts(View view) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint, and a view with neither prints nothing.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) System.out.println("  " + shown);
        }
        if (view instanceof ViewGroup) {
            // Children are walked depth-first in child order, so texts print in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
