/*
 * Shows a two-column grid of likes sent to the current user that are not yet marked seen. onCreate
 * wires the views, adapter and toolbar once, while onResume reruns the query every time the screen
 * comes back, so the grid reflects the server on each visit. The adapter holds the same likes list
 * that onLikesFetched refills, which is why that list is cleared and refilled in place rather than
 * replaced. The loading spinner and the empty or error message share one panel, emptyLayout, and
 * headerLayout is shown only when there are results.
 */
package com.evvirio.apexcamchat.home.encounters;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.evvirio.apexcamchat.R;
import com.evvirio.apexcamchat.auth.WelcomeActivity;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;


import app.ui.adapters.LikedYouAdapter;
import app.utils.AppUtils;
import app.model.Like;
import app.model.AppUser;

import java.util.ArrayList;
import java.util.List;

public class LikedYouActivity extends AppCompatActivity {

    public AppUser currentUser;

    public LinearLayout emptyLayout;
    public ImageView imageView;
    public TextView titleText, briefText;

    public LinearLayout headerLayout;
    public LinearLayout loadingView;
    public LinearLayout emptyView;

    public ArrayList<Like> likes;
    public LikedYouAdapter adapter;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_liked_you);

        Toolbar toolbar = findViewById(R.id.toolbar);

        // The adapter keeps a reference to this list, so later code must change it in place;
        // assigning a new list would leave the adapter showing the old one.
        likes = new ArrayList<>();
        adapter = new LikedYouAdapter(likes);

        RecyclerView recyclerView = findViewById(R.id.rvChat);
        emptyView = findViewById(R.id.empty_view);
        emptyLayout = findViewById(R.id.empty_layout);
        loadingView = findViewById(R.id.loading);
        headerLayout = findViewById(R.id.header);
        imageView = findViewById(R.id.image);
        titleText = findViewById(R.id.title);
        briefText = findViewById(R.id.brief);
        currentUser = AppUser.fetchCurrent();

        // Starts in the loading state so the grid header stays hidden until the first query
        // answers.
        showLoading();

        recyclerView.setAdapter(adapter);

        // Two spans in vertical orientation (1), so cards fill two columns that scroll downward.
        StaggeredGridLayoutManager gLayoutManager = new StaggeredGridLayoutManager(2, 1);
        recyclerView.setItemViewCacheSize(12);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setBackgroundResource(R.color.white);
        recyclerView.setBackgroundColor(Color.WHITE);

        recyclerView.setLayoutManager(gLayoutManager);

        AppUtils.setStatusBarColor(this, R.color.white);
        AppUtils.setLightStatusBar(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.activity_liked_you_title));
        getSupportActionBar().setElevation(3.0f);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume resets to loading and empties the list before the new query, so entries from
        // an earlier visit are not mixed with the fresh result.
        showLoading();
        likes.clear();

        // Unseen likes addressed to the current user, with the sender loaded
        ParseQuery<Like> query = Like.getQuery();
        query.whereEqualTo("to_user", currentUser);
        query.whereEqualTo("seen", false);
        query.include("from_user");

        query.findInBackground(this::onLikesFetched);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();

        return true;
    }

    /**
     * true hides the empty panel and shows the header; false reveals the message view and hides
     * the header, leaving emptyLayout as it was. Both paths hide the spinner.
     */
    public final void showContent(boolean show) {
        if(show) {
            emptyLayout.setVisibility(View.GONE);
            headerLayout.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.GONE);
        }

        loadingView.setVisibility(View.GONE);
    }

    /**
     * Callback for the query started in onResume. A non-null list counts as success even when
     * empty, and a null list counts as failure, with e read for its code.
     */
    public void onLikesFetched(List<Like> listLikes, ParseException e) {
        if(listLikes != null) {
            if(listLikes.size() > 0) {
                likes.clear();
                likes.addAll(listLikes);

                adapter.notifyDataSetChanged();

                showContent(true);
            } else {
                // showContent(false) alone does not make emptyLayout visible, so the lines below
                // set it, the message view and the texts for the no-likes state.
                showContent(false);

                likes.clear();

                emptyLayout.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.ic_navigation_bar_liked_you_indicator);
                titleText.setText(R.string.you_dont_have_any_people_near);
                briefText.setText(R.string.no_one_liked_you);
            }
        } else {
            // emptyLayout is still visible from showLoading here, so only the image and texts need
            // to change.
            showContent(false);

            if(e.getCode() == ParseException.CONNECTION_FAILED) {
                imageView.setImageResource(R.drawable.ic_blocker_large_connection_grey1);
                titleText.setText(R.string.not_internet_connection);
                briefText.setText(R.string.settings_no_inte);
            } else if(e.getCode() == ParseException.INVALID_SESSION_TOKEN) {
                // An invalid session ends the local login and routes to WelcomeActivity through
                // AppUtils.openAndClearStack instead of showing a message.
                ParseUser.logOut();

                AppUtils.openAndClearStack(this, WelcomeActivity.class);
            } else {
                // Any other error shows the exception's localized text as the brief.
                imageView.setImageResource(R.drawable.ic_close);
                titleText.setText(R.string.error_ocurred);
                briefText.setText(e.getLocalizedMessage());
            }
        }
    }

    public final void showLoading() {
        emptyLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        headerLayout.setVisibility(View.GONE);
    }
}
