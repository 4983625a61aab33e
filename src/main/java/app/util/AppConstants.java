package app.util;

public class AppConstants {
    public static final String LOG_TAG = "App";
}
