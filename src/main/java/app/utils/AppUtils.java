package app.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.OnSuccessListener;
import com.evvirio.apexcamchat.R;
import com.evvirio.apexcamchat.app.Application;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import app.model.AppUser;

/**
 * The app's shared helpers for screens: opening activities, messages, loading dialogs, photos,
 * dates and boosts bought with credits.
 */
public class AppUtils {

    /** The last adapter position that was animated in; -1 before any. */
    public static int lastAnimatedPosition = -1;

    /** How many days before today the popularity screen's selected day lies. */
    public static int selectedDayOffset = 0;

    private static ProgressDialog loading;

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

    public static void startActivityWithExtra(Activity activity, Class<?> cls, String key, String value) {
        activity.startActivity(new Intent(activity, cls).putExtra(key, value));
    }

    public static void startActivityWithExtras(Activity activity, Class<?> cls, String key1, String value1, String key2, String value2) {
        activity.startActivity(new Intent(activity, cls).putExtra(key1, value1).putExtra(key2, value2));
    }

    public static void showMessage(Activity activity, String message, boolean isError) {
        Toast.makeText(activity, message, isError ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void showLoading(Activity activity, boolean cancelable) {
        hideLoading(activity);
        loading = new ProgressDialog(activity);
        loading.setMessage(activity.getString(R.string.loading));
        loading.setCancelable(cancelable);
        loading.show();
    }

    public static void hideLoading(Activity activity) {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        loading = null;
    }

    public static boolean isInternetAvailable(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static String randomString(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) builder.append(chars.charAt(random.nextInt(chars.length())));
        return builder.toString();
    }

    /** The user's photo at the index, or the default photo when there is none there. */
    public static void loadPhoto(ImageView view, AppUser user, int index) {
        if (user.getPhotos().size() > index) {
            Glide.with(view.getContext()).load(user.getPhotos().get(index).getUrl()).placeholder(R.drawable.ic_default_photo).into(view);
        } else {
            loadDefaultPhoto(view, user);
        }
    }

    public static void loadDefaultPhoto(ImageView view, AppUser user) {
        view.setImageResource(R.drawable.ic_default_photo);
    }

    /** The photo the user chose as avatar. */
    public static void loadAvatar(ImageView view, AppUser user) {
        loadPhoto(view, user, user.getAvatarPosition());
    }

    public static void loadAvatar(AppUser user, ImageView view) {
        loadAvatar(view, user);
    }

    /** "locality,country" of the point (a part the geocoder lacks reads "null"); empty when it knows no address. */
    public static String getLocationName(ParseGeoPoint point) {
        try {
            List<Address> addresses = new Geocoder(Application.getInstance(), Locale.getDefault()).getFromLocation(point.getLatitude(), point.getLongitude(), 1);
            if (addresses != null && addresses.size() > 0) {
                return addresses.get(0).getLocality() + "," + addresses.get(0).getCountryName();
            }
        } catch (IOException e) {
            return "";
        }
        return "";
    }

    public static String formatDate(Date date) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
    }

    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static int getCurrentDayOfMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /** The day of the month that lies the given number of days before today. */
    public static int getDayOfMonthBefore(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -days);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static void setSelectedDayOffset(int offset) {
        selectedDayOffset = offset;
    }

    public static String getPopularityLevelText(AppUser user) {
        int[] levels = {R.string.popularity_very_low, R.string.popularity_low, R.string.popularity_medium,
                R.string.popularity_high, R.string.popularity_very_high};
        return Application.getInstance().getString(levels[user.getPopularityLevel()]);
    }

    public static int getPopularityLevelIcon(AppUser user) {
        int[] icons = {R.drawable.ic_popularity_alpha_lowest, R.drawable.ic_popularity_alpha_low, R.drawable.ic_popularity_alpha_medium,
                R.drawable.ic_popularity_alpha_high, R.drawable.ic_popularity_highest_two};
        return icons[user.getPopularityLevel()];
    }

    /**
     * Buys a boost with the current user's credits: takes the credits its type costs, sets the
     * boost's date a day ahead, saves, tells the result and shows the screen again with it.
     */
    public static void purchaseWithCredits(Activity activity, String type) {
        String field;
        int credits = 100;
        switch (type) {
            case "RISE_UP":
                field = "moveToTop";
                credits = 50;
                break;
            case "GET_MORE_VISITS":
                field = "getMoreVisits";
                break;
            case "ADD_EXTRA_SHOWS":
                field = "extraShows";
                break;
            case "SHOW_IM_ONLINE":
                field = "showOnline";
                break;
            default:
                field = "popular3x";
                credits = 200;
        }
        AppUser user = (AppUser) ParseUser.getCurrentUser();
        Calendar until = Calendar.getInstance();
        until.add(Calendar.DATE, 1);
        user.removeCredit(credits);
        user.put(field, until.getTime());
        showLoading(activity, false);
        user.saveInBackground(e -> {
            hideLoading(activity);
            if (e == null) {
                showMessage(activity, activity.getString(R.string.boost_bought), false);
                activity.recreate();
            } else {
                showMessage(activity, activity.getString(R.string.error_ocurred), true);
            }
        });
    }

    /**
     * Records a notification of the given type (such as LIKED_YOU or CRUSH) for the receiver.
     */
    public static void sendNotification(AppUser from, AppUser to, String type, String extra) {
        ParseObject notification = new ParseObject("Notification");
        notification.put("from_user", from);
        notification.put("to_user", to);
        notification.put("type", type);
        if (extra != null) notification.put("extra", extra);
        notification.saveInBackground();
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    /** Dark status-bar icons, for light status bars. */
    public static void setLightStatusBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Lets the window draw the status bar's background. */
    public static void drawStatusBarBackground(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    /** An opaque status bar, so its colour shows. */
    public static void clearTranslucentStatus(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /** Hands the device's next location to the listener and then stops the updates. */
    public static void awaitNextLocation(FusedLocationProviderClient client, LocationRequest request, OnSuccessListener<Location> listener) {
        client.requestLocationUpdates(request, new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                client.removeLocationUpdates(this);
                listener.onSuccess(locationResult.getLastLocation());
            }
        }, Looper.getMainLooper());
    }
}
