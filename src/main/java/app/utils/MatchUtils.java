package app.utils;

import android.app.Activity;

import com.evvirio.apexcamchat.R;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import app.model.AppUser;
import app.model.Like;

public class MatchUtils {

    /**
     * After the current user liked the user: when that user already liked the current user, their
     * Like is marked as a match and the current user is told.
     */
    public static void checkMatch(AppUser user, Activity activity) {
        ParseQuery<Like> query = Like.getQuery();
        query.whereEqualTo(Like.FROM_USER, user);
        query.whereEqualTo(Like.TO_USER, ParseUser.getCurrentUser());
        query.whereEqualTo("liked", true);
        query.getFirstInBackground((like, e) -> {
            if (e == null) {
                like.setMatched(true);
                like.saveInBackground();
                if (activity != null) {
                    AppUtils.showMessage(activity, activity.getString(R.string.its_a_match, user.getName()), false);
                }
            }
        });
    }
}
