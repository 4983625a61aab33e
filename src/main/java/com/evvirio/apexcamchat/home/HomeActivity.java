package com.evvirio.apexcamchat.home;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evvirio.apexcamchat.R;
import com.evvirio.apexcamchat.home.live.WalletActivity;
import com.evvirio.apexcamchat.home.nearby.ManualLocationActivity;
import com.evvirio.apexcamchat.home.popularity.PopularityActivity;
import com.evvirio.apexcamchat.modules.cardstackview.CardStackLayoutManager;
import com.evvirio.apexcamchat.modules.cardstackview.CardStackView;
import com.greysonparrelli.permiso.Permiso;
import com.parse.ParseUser;

import app.encounters.EncountersFragment;
import app.encounters.EncountersFragment2;
import app.model.AppUser;
import app.utils.AppUtils;

/**
 * The main screen: the encounters cards in frame_layout under a Toolbar whose left icon opens
 * liked-you and right icon the filter, with a rewind button for the last left swipe. Its menu
 * opens the other screens.
 */
public class HomeActivity extends AppCompatActivity {

    public static final String ENCOUNTERS = "ENCOUNTERS";

    public Toolbar toolbar;
    public ImageView leftButton, rightButton;
    public View rewindButton;
    public EncountersFragment2 encountersFragment = new EncountersFragment2();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);

        toolbar = findViewById(R.id.toolbar);
        leftButton = findViewById(R.id.toolbar_left);
        rightButton = findViewById(R.id.toolbar_right);
        rewindButton = findViewById(R.id.rewind);
        setSupportActionBar(toolbar);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, encountersFragment).commit();
        }
    }

    public void setupToolbar(int leftIcon, int rightIcon, String tag) {
        // a new encounters screen starts without rewind
        setRewindButtonVisible(false);
        leftButton.setImageResource(leftIcon);
        rightButton.setImageResource(rightIcon);
        leftButton.setOnClickListener(v -> new EncountersFragment().openLikedYouOrPayments(this, (AppUser) ParseUser.getCurrentUser()));
        rightButton.setOnClickListener(v -> encountersFragment.showFilterDialog((AppUser) ParseUser.getCurrentUser(), this));
    }

    public void showRewindButton(boolean show, CardStackLayoutManager layoutManager, CardStackView cardStackView) {
        setRewindButtonVisible(show);
        rewindButton.setOnClickListener(v -> cardStackView.rewind());
    }

    public void setRewindButtonVisible(boolean visible) {
        rewindButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.wallet) {
            AppUtils.openActivity(this, WalletActivity.class);
            return true;
        } else if (item.getItemId() == R.id.manual_location) {
            AppUtils.openActivity(this, ManualLocationActivity.class);
            return true;
        } else if (item.getItemId() == R.id.popularity) {
            AppUtils.openActivity(this, PopularityActivity.class);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Permiso.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }
}
