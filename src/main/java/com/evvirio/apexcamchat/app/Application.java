package com.evvirio.apexcamchat.app;

import com.evvirio.apexcamchat.R;
import com.parse.Parse;
import com.parse.ParseObject;

import app.model.AppUser;
import app.model.Like;
import app.model.Report;
import app.model.Transaction;

public class Application extends android.app.Application {

    private static Application instance;

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        ParseObject.registerSubclass(AppUser.class);
        ParseObject.registerSubclass(Like.class);
        ParseObject.registerSubclass(Report.class);
        ParseObject.registerSubclass(Transaction.class);

        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_app_id))
                .clientKey(getString(R.string.parse_client_key))
                .server(getString(R.string.parse_server_url))
                .build());
    }
}
