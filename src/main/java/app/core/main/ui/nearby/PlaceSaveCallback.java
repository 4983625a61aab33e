/*
 * Passes the outcome of a Parse save to ManualLocationActivity.onSaveResult: e is null when the
 * save succeeded and holds the failure otherwise.
 */
package app.core.main.ui.nearby;

import com.evvirio.apexcamchat.home.nearby.ManualLocationActivity;
import com.parse.ParseException;
import com.parse.SaveCallback;

/** Hands the save of a picked place back to the activity. */
public class PlaceSaveCallback implements SaveCallback {

    public final ManualLocationActivity activity;

    public PlaceSaveCallback(ManualLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(ParseException e) {
        activity.onSaveResult(e);
    }
}
