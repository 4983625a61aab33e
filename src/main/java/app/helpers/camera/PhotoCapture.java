/*
 * Holds the activity that receives the camera's result and the Uri where the photo is written.
 * imageUri stays null until a caller assigns it, and reportError only logs under the PhotoCapture
 * tag.
 */
package app.helpers.camera;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

/**
 * A photo taken with the camera: the activity that gets the camera's result, and the file the
 * camera writes the photo to.
 */
public class PhotoCapture {
    public Activity activity;
    public Uri imageUri;

    public PhotoCapture(Activity activity) {
        this.activity = activity;
    }

    public void reportError(String message) {
        Log.e("PhotoCapture", message);
    }
}
