package com.evvirio.apexcamchat.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evvirio.apexcamchat.auth.WelcomeActivity;
import com.evvirio.apexcamchat.home.HomeActivity;
import com.parse.ParseUser;

import app.utils.AppUtils;

public class SplashScreen extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (ParseUser.getCurrentUser() != null) {
            AppUtils.openAndClearStack(this, HomeActivity.class);
        } else {
            AppUtils.openAndClearStack(this, WelcomeActivity.class);
        }
        finish();
    }
}
