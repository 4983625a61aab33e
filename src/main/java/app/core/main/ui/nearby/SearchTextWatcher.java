/*
 * Sends a Places autocomplete request after every edit of the search field and hands the replies
 * to the activity. Before each request the activity is put into a loading state; clearing the
 * field only turns loading off. Replies and failures are delivered through listeners tied to the
 * activity.
 */
package app.core.main.ui.nearby;

import android.text.Editable;
import android.text.TextWatcher;

import com.evvirio.apexcamchat.home.nearby.ManualLocationActivity;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;

import java.util.ArrayList;

/**
 * Searches places while the user types: empty text hides the list; other text shows the spinner
 * and asks for predictions, which go to the activity.
 */
public class SearchTextWatcher implements TextWatcher {

    public final ManualLocationActivity activity;

    public SearchTextWatcher(ManualLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        // Empty text sends no request and calls setLoadingState with false, false instead of the
        // true, false used below.
        if (text.length() == 0) {
            activity.setLoadingState(false, false);
            return;
        }
        activity.setLoadingState(true, false);
        FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder().setQuery(text.toString()).build();
        // Listeners registered with an activity are removed when that activity stops, so a reply
        // arriving later is dropped. Each successful reply reaches onPredictionsFound along with a
        // fresh empty list.
        activity.placesClient.findAutocompletePredictions(request)
                .addOnSuccessListener(activity, response -> activity.onPredictionsFound(new ArrayList<>(), response))
                .addOnFailureListener(activity, activity::onPredictionError);
    }
}
