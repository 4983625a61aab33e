/*
 * Checks which likes the liked-you screen lists and how it shows each outcome of a fetch. The
 * first test seeds likes through Backend.like and then reads the activity's likes once they
 * arrive. The second test feeds onLikesFetched an empty list and then three ParseException codes.
 * It checks the text or navigation each one causes: a message for no likes, a no-internet title
 * for a connection failure, the exception's own message for other errors, and a logout to
 * WelcomeActivity for an expired session.
 */
package com.evvirio.apexcamchat.home.encounters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.evvirio.apexcamchat.R;
import com.evvirio.apexcamchat.auth.WelcomeActivity;
import com.parse.ParseException;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.model.AppUser;
import app.model.Like;
import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class LikedYouActivityTest {

    @Test
    public void listsExactlyTheUnseenLikers() throws Exception {
        AppUser first = Backend.signUp("name", "First");
        AppUser second = Backend.signUp("name", "Second");
        AppUser seen = Backend.signUp("name", "Seen");
        AppUser me = Backend.signUp();
        // Seen's like differs from the others only in the last flag, and it must not be listed;
        // the like from me to First is outgoing, so it must not add me as a liker.
        Backend.like(first, me, true, false);
        Backend.like(second, me, true, false);
        Backend.like(seen, me, true, true);
        Backend.like(me, first, true, false);

        LikedYouActivity activity = Robolectric.buildActivity(LikedYouActivity.class).setup().get();
        // The likes load asynchronously, so the assertions below wait until at least one has
        // arrived.
        Backend.await(() -> activity.likes.size() > 0);

        List<String> likers = new ArrayList<>();
        for (Like like : activity.likes) likers.add(like.getFromUser().getName());
        // Sorting makes the check independent of the order in which the screen received the likes.
        Collections.sort(likers);
        assertEquals(List.of("First", "Second"), likers);
        assertEquals(View.VISIBLE, activity.headerLayout.getVisibility());
        assertEquals(View.GONE, activity.emptyLayout.getVisibility());
    }

    @Test
    public void emptyAndFailedListsShowTheirState() throws Exception {
        Backend.signUp();
        // Only create() runs, not the rest of setup(), so each state below comes from the direct
        // onLikesFetched calls that follow.
        ActivityController<LikedYouActivity> controller = Robolectric.buildActivity(LikedYouActivity.class).create();
        LikedYouActivity activity = controller.get();

        activity.onLikesFetched(new ArrayList<>(), null);
        assertEquals(activity.getString(R.string.no_one_liked_you), activity.briefText.getText().toString());
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());

        activity.onLikesFetched(null, new ParseException(ParseException.CONNECTION_FAILED, "offline"));
        assertEquals(activity.getString(R.string.not_internet_connection), activity.titleText.getText().toString());

        // For a code with no special handling, the exception's message itself becomes the brief
        // text.
        activity.onLikesFetched(null, new ParseException(ParseException.OBJECT_NOT_FOUND, "gone"));
        assertEquals("gone", activity.briefText.getText().toString());

        // An invalid session token clears the current user and sends the screen back to the
        // welcome flow.
        activity.onLikesFetched(null, new ParseException(ParseException.INVALID_SESSION_TOKEN, "expired"));
        assertNull(ParseUser.getCurrentUser());
        assertEquals(WelcomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
