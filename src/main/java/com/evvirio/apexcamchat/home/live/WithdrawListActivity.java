/*
 * Loads the current user's Report records, newest first, and shows them in a list with separate
 * loading, empty and error views. Both onResume and swipe-to-refresh run the same author-filtered
 * query, and its results arrive in onWithdrawsFetched. That callback replaces the adapter's
 * backing list on success, and it uses showList plus the empty layout to pick which view is
 * visible. An invalid session token logs the user out and opens the welcome screen.
 */
package com.evvirio.apexcamchat.home.live;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evvirio.apexcamchat.R;
import com.evvirio.apexcamchat.auth.WelcomeActivity;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;


import app.core.main.adapters.live.WithdrawAdapter;
import app.model.AppUser;
import app.model.Report;
import app.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class WithdrawListActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public AppUser currentUser;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView withdrawList;
    public WithdrawAdapter adapter;
    /**
     * The adapter is built around this instance, so onWithdrawsFetched refills it in place with
     * clear and addAll and then calls notifyDataSetChanged rather than assigning a new list.
     */
    public ArrayList<Report> withdraws = new ArrayList<>();
    public LinearLayout emptyLayout, loadingLayout;
    public TextView briefText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_withdraw);

        toolbar = findViewById(R.id.toolbar);
        swipeRefresh = findViewById(R.id.swiperefreshlayout);
        withdrawList = findViewById(R.id.rvWithdraw);

        emptyLayout = findViewById(R.id.empty_layout);
        loadingLayout = findViewById(R.id.loading);
        briefText = findViewById(R.id.brief);

        // The queries filter on this user as the "author" value, so it must be read before
        // onResume runs the first query.
        currentUser = (AppUser) ParseUser.getCurrentUser();

        setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(4.0F);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        AppUtils.setStatusBarColor(WithdrawListActivity.this, R.color.white);
        AppUtils.setLightStatusBar(WithdrawListActivity.this);

        adapter = new WithdrawAdapter(this, withdraws);

        // Only the loading view is visible until the first fetch completes; showList later hides
        // it in every result branch.
        loadingLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);

        withdrawList.setVisibility(View.GONE);

        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        llm.setOrientation(LinearLayoutManager.VERTICAL);

        withdrawList.setAdapter(adapter);
        withdrawList.setItemViewCacheSize(15);
        withdrawList.setHasFixedSize(true);
        withdrawList.setNestedScrollingEnabled(true);
        withdrawList.setBackgroundColor(Color.WHITE);
        withdrawList.setLayoutManager(llm);
        withdrawList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // Set up the Swipe to Refresh
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // A pull runs the same query as onResume; onWithdrawsFetched stops the spinner whichever
        // branch it takes.
        swipeRefresh.setOnRefreshListener(this::loadWithdraws);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not only the first, so coming back to this screen reloads the
        // list.
        ParseQuery<Report> query = Report.query();
        query.whereEqualTo("author", currentUser);
        query.orderByDescending("createdAt");
        query.findInBackground(this::onWithdrawsFetched);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish is called after the default back handling, so pressing back always closes this
        // activity.
        finish();
    }

    public void loadWithdraws() {
        ParseQuery<Report> query = Report.query();
        query.whereEqualTo("author", currentUser);
        query.orderByDescending("createdAt");
        query.findInBackground(this::onWithdrawsFetched);
    }

    /**
     * Shows or hides the list of withdrawals and hides the loading view.
     * @param show If true, show the list of withdrawals, otherwise hide it
     */
    public final void showList(boolean show) {
        if (show) {
            emptyLayout.setVisibility(View.GONE);
            withdrawList.setVisibility(View.VISIBLE);
        } else {
            withdrawList.setVisibility(View.GONE);
        }
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Executed when the user's withdrawals have been fetched.
     */
    public void onWithdrawsFetched(List<Report> reports, ParseException e) {
        // A null list is treated as a failure, and the error branch then reads e's code, so e is
        // expected to be set whenever reports is null.
        if (reports != null) {
            // With zero results the previous contents of withdraws are left as they were; the list
            // view is hidden and the no-withdraw message is shown instead.
            if (reports.size() > 0) {
                withdraws.clear();
                withdraws.addAll(reports);
                adapter.notifyDataSetChanged();

                // Show the list of withdrawals
                showList(true);
            } else {
                // Show empty message
                showList(false);
                emptyLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                briefText.setText(R.string.no_withdraw_found);
            }
        } else {
            // An error occurred, show error view
            showList(false);
            emptyLayout.setVisibility(View.VISIBLE);
            // A connection failure shows a fixed no-internet string, an invalid session leaves
            // briefText unchanged and redirects, and any other code shows the exception's own
            // localized message.
            switch (e.getCode()) {
                case ParseException.CONNECTION_FAILED:
                    briefText.setText(R.string.settings_no_inte);
                    break;
                case ParseException.INVALID_SESSION_TOKEN:
                    ParseUser.logOut();
                    AppUtils.openActivity(this, WelcomeActivity.class);
                    break;
                default:
                    briefText.setText(e.getLocalizedMessage());
            }
        }
        // Every path ends here, so the refresh spinner stops after both the onResume load and a
        // swipe-triggered load.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }
}
