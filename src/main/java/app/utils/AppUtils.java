package app.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * The app's shared helpers for screens: opening activities, messages, loading dialogs, photos.
 */
public class AppUtils {

    public static void openActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    /**
     * Opens the screen as the only one in a new task, so back leaves the app.
     */
    public static void openAndClearStack(Activity activity, Class<?> cls) {
        Intent intent = new Intent(activity, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
