/*
 * Presents the streamer rules screen fullscreen over the current user's avatar and, once the user
 * agrees, starts LiveStreamingActivity if the device reports internet access. Closing, back and up
 * navigation all finish the activity without starting a stream.
 */
package com.evvirio.apexcamchat.home.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.evvirio.apexcamchat.R;
import com.parse.ParseUser;

import app.utils.AppUtils;
import app.model.AppUser;

public class LiveActivity extends AppCompatActivity {

    public AppUser currentUser;

    public ImageView closeButton;
    public AppCompatButton agreeButton;
    public ImageView avatarView;

    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling the superclass, so the close button, back and up
        // all end the screen the same way.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so the no-title and fullscreen
        // settings come first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.activity_live);

        currentUser = (AppUser) ParseUser.getCurrentUser();

        closeButton = findViewById(R.id.initial_close);
        avatarView = findViewById(R.id.avatar);

        agreeButton = findViewById(R.id.streamerRules_agreeButton);

        AppUtils.loadAvatar(avatarView, currentUser);

        closeButton.setOnClickListener((v) -> onBackPressed());
        agreeButton.setOnClickListener(this::onAgreeClicked);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();

        return true;
    }

    /**
     * Without a connection only a message is shown and the user stays on the rules screen. With
     * one, streaming type 1 is passed to LiveStreamingActivity and this screen finishes, so back
     * from the stream does not return here.
     */
    public void onAgreeClicked(View view) {
        if(AppUtils.isInternetAvailable(LiveActivity.this)) {
            Intent streamIntent = new Intent(LiveActivity.this, LiveStreamingActivity.class);
            streamIntent.putExtra("LIVE_STREAMING_TYPE", 1);
            streamIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            streamIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(streamIntent);

            finish();
        } else {
            AppUtils.showMessage(LiveActivity.this, getString(R.string.not_internet_connection), true);
        }
    }
}
