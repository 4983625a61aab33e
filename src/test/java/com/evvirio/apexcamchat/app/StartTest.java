/*
 * Drives the app from launch to the home screen as a returning user would. A user is signed up and
 * then logged out, so the splash screen must hand over to WelcomeActivity. There a wrong password
 * must keep the screen open with an error, and the right password must finish it and start
 * HomeActivity. A second splash launch, made while that session is still held, must then go
 * straight to the home screen.
 */
package com.evvirio.apexcamchat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.evvirio.apexcamchat.R;
import com.evvirio.apexcamchat.auth.WelcomeActivity;
import com.evvirio.apexcamchat.home.HomeActivity;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.model.AppUser;
import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherLeadsThroughLogInToHome() throws Exception {
        AppUser user = Backend.signUp();
        // Logging out right after sign-up leaves an account that exists but no current session,
        // which is the case in which the splash must route to the welcome screen.
        ParseUser.logOut();

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());

        // The splash's own intent is passed in, so the welcome screen starts with what the
        // launcher flow gave it.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
        TextView error = welcome.findViewById(R.id.error);
        welcome.usernameEdit.setText(user.getUsername());
        welcome.passwordEdit.setText("wrong");
        welcome.findViewById(R.id.login).performClick();
        // Log-in answers asynchronously, so the error text turning non-empty is the sign that the
        // failed attempt has come back.
        Backend.await(() -> error.getText().length() > 0);
        assertNull(shadowOf(welcome).getNextStartedActivity());
        assertFalse(welcome.isFinishing());

        welcome.passwordEdit.setText(Backend.PASSWORD);
        welcome.findViewById(R.id.login).performClick();
        Backend.await(welcome::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());

        // The session left by the successful log-in is still current, so a fresh splash now skips
        // the welcome screen.
        splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
