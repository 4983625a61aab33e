package com.evvirio.apexcamchat.auth;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evvirio.apexcamchat.R;
import com.evvirio.apexcamchat.home.HomeActivity;
import com.parse.ParseException;
import com.parse.ParseUser;

import app.utils.AppUtils;

public class WelcomeActivity extends AppCompatActivity {

    public EditText usernameEdit, passwordEdit;
    public TextView errorText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_welcome);

        usernameEdit = findViewById(R.id.username);
        passwordEdit = findViewById(R.id.password);
        errorText = findViewById(R.id.error);

        findViewById(R.id.login).setOnClickListener(v -> ParseUser.logInInBackground(
                usernameEdit.getText().toString(), passwordEdit.getText().toString(), this::onLoggedIn));
    }

    public void onLoggedIn(ParseUser user, ParseException e) {
        if (user != null) {
            AppUtils.openAndClearStack(this, HomeActivity.class);
            finish();
        } else {
            errorText.setText(e.getLocalizedMessage());
        }
    }
}
