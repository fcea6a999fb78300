/*
 * Hosts a FactPageFragment for the category chosen by the caller, passing the intent's
 * "category_index" (default 0) to the fragment as its argument. Both onCreate and onNewIntent log
 * when the screen was opened from the daily message. On the first run of either this screen or
 * MainActivity, which share the "enable_daily_riddle" flag, it opens the daily-message opt-in
 * screen unless the settings migration marked an upgrade from an older version.
 */
package com.soldevel.love;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ht.commons.v2.BSV2IronSourceActivity;

import app.feature.FactPageFragment;
import app.feature.RatePrefs;

import common.Analytics;

public class FactPageActivity extends BSV2IronSourceActivity {
    FactPageFragment factPageFragment;

    void handleDailyFactIntent() {
        if (getIntent().getExtras() == null)
            return;
        if (getIntent().getExtras().getBoolean("is_open_from_daily_fact",
                false)) {
            Analytics.logEvent("Daily_Message_Open_FactPageActivity");
        }
    }

    @Override
    public void onBackPressed() {
        try {
            FragmentManager manager = getSupportFragmentManager();
            // With two or more back-stack entries, popping with a null name and INCLUSIVE clears
            // the whole stack in one press; otherwise the activity handles back and slides out.
            if (manager.getBackStackEntryCount() > 1) {
                manager.popBackStack(null,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } else {
                super.onBackPressed();
                this.overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_right);
            }
        } catch (Exception e) {
            Analytics.logEvent("onBackPressed error");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_left);
        setContentView(R.layout.activity_fact_page);

        Intent intent = getIntent();
        int categoryIndex = intent.getIntExtra("category_index", 0);

        factPageFragment = new FactPageFragment();

        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putInt("category_index", categoryIndex);
        factPageFragment.setArguments(bundle);
        // The fragment is not added to the back stack, so it is never counted in onBackPressed.
        transaction.replace(R.id.fragment_container, factPageFragment);
        transaction.commit();

        Analytics.logEvent("FactPage_View_Created");

        handleDailyFactIntent();

        if (!Analytics.hasFlag("enable_daily_riddle")) {
            // The flag is set before the upgrade check, so the opt-in screen is offered at most
            // once and never to upgraded users.
            Analytics.setFlag("enable_daily_riddle");

            if (!RatePrefs.isUpgradedFrom3()) {
                Intent riddleIntent = new Intent(FactPageActivity.this,
                        DailyRiddleEnableActivity.class);
                startActivity(riddleIntent);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored first so handleDailyFactIntent reads the extras of the new intent.
        setIntent(intent);

        handleDailyFactIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
