/*
 * Parse model for the Like class. saveLike creates and saves a new record from one user to another
 * with seen and matched both false, and queryLikes finds every record whose from_user is the given
 * user. Both run in the background and report through the Parse callback passed in.
 */
package app.model;

import com.parse.FindCallback;
import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.SaveCallback;

/**
 * One user's verdict on another: liked or disliked, and whether the receiver has seen it or it
 * became a match.
 */
@ParseClassName("Like")
public class Like extends ParseObject {
    public static final String FROM_USER = "from_user";
    public static final String TO_USER = "to_user";

    public static ParseQuery<Like> getQuery() {
        return ParseQuery.getQuery(Like.class);
    }

    /**
     * liked and disliked are stored as given, with no check between them. Each call creates a new
     * record, even when one already exists for the same pair.
     */
    public static void saveLike(AppUser from, AppUser to, boolean liked, boolean disliked, SaveCallback callback) {
        Like like = new Like();
        like.put(FROM_USER, from);
        like.put(TO_USER, to);
        like.put("liked", liked);
        like.put("disliked", disliked);
        like.setSeen(false);
        like.setMatched(false);
        like.saveInBackground(callback);
    }

    /**
     * The Likes the user has given, liked or disliked.
     */
    public static void queryLikes(AppUser user, FindCallback<Like> callback) {
        ParseQuery<Like> query = getQuery();
        // Without an include, to_user comes back in the results as a pointer whose fields are not
        // fetched.
        query.whereEqualTo(FROM_USER, user);
        query.findInBackground(callback);
    }

    public AppUser getFromUser() {
        return (AppUser) getParseUser(FROM_USER);
    }

    public AppUser getToUser() {
        return (AppUser) getParseUser(TO_USER);
    }

    /**
     * These setters only put the value; saving is left to the caller.
     */
    public void setSeen(boolean seen) {
        put("seen", seen);
    }

    public void setMatched(boolean matched) {
        put("matched", matched);
    }
}
