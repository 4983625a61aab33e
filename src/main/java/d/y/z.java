package d.y;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.parse.ParseObject;

import app.model.AppUser;

/**
 * The app's helpers for the status bar and for notifications to other users.
 */
public class z {

    /**
     * Records a notification of the given type (such as LIKED_YOU or CRUSH) for the receiver.
     */
    public static void c(AppUser from, AppUser to, String type, String extra) {
        ParseObject notification = new ParseObject("Notification");
        notification.put("from_user", from);
        notification.put("to_user", to);
        notification.put("type", type);
        if (extra != null) notification.put("extra", extra);
        notification.saveInBackground();
    }

    public static void V0(Activity activity, int colorRes) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    /** Dark status-bar icons, for light status bars. */
    public static void W0(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Lets the window draw the status bar's background. */
    public static void e1(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    /** An opaque status bar, so its colour shows. */
    public static void Q0(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
