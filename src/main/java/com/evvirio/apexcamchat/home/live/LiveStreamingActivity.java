package com.evvirio.apexcamchat.home.live;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evvirio.apexcamchat.R;
import com.parse.ParseUser;

import app.model.AppUser;
import app.utils.AppUtils;

/**
 * A live stream. Opened with LIVE_STREAMING_TYPE 1 the user goes live as the broadcaster, which
 * counts a stream for the user. The broadcast itself (camera and stream server, a device and a
 * server missing here) is a plain stand-in: the screen shows the streamer as live.
 */
public class LiveStreamingActivity extends AppCompatActivity {

    public static final int BROADCASTER = 1;

    public AppUser currentUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_live_streaming);

        currentUser = (AppUser) ParseUser.getCurrentUser();
        AppUtils.loadAvatar(findViewById(R.id.avatar), currentUser);
        findViewById(R.id.close).setOnClickListener(v -> finish());

        if (getIntent().getIntExtra("LIVE_STREAMING_TYPE", 0) == BROADCASTER) {
            ((TextView) findViewById(R.id.status)).setText(R.string.you_are_live);
            currentUser.increment("live_stream_counter");
            currentUser.saveInBackground();
        }
    }
}
