/*
 * Runs the main three-tab screen: a ViewPager holds the pages, and three tab layouts select a page
 * when clicked. Page changes flow through one listener that stores the position in selectedTab,
 * redraws the tab icons and labels, and logs the tab shown. It also logs openings from the daily
 * message, in both onCreate and onNewIntent, and on the first run shared with FactPageActivity it
 * offers the daily-message opt-in unless the user was migrated from an older version.
 */
package com.soldevel.love;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ht.commons.v2.BSV2IronSourceActivity;

import app.feature.MainPagerAdapter;
import app.feature.RatePrefs;

import common.Analytics;

public class MainActivity extends BSV2IronSourceActivity {
    public ViewPager viewPager;
    ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * updateTabIcons and onCreate address indices 0 to 2 directly, so these arrays must hold at
     * least three entries.
     */
    int tabCount = 3;
    RelativeLayout[] tabLayouts = new RelativeLayout[tabCount];
    ImageView[] tabIcons = new ImageView[tabCount];
    TextView[] tabLabels = new TextView[tabCount];

    int selectedTab = 0;

    public static String lookupKey = "aces7q*-";

    /**
     * Every tab is first reset to its inactive icon and 80% label alpha, then only the selected
     * one is raised; a selectedTab outside 0 to 2 leaves all three inactive.
     */
    void updateTabIcons() {
        tabIcons[0].setImageResource(R.drawable.tab0_inactive);
        tabIcons[1].setImageResource(R.drawable.tab1_inactive);
        tabIcons[2].setImageResource(R.drawable.tab2_inactive);

        tabLabels[0].setAlpha(0.8f);
        tabLabels[1].setAlpha(0.8f);
        tabLabels[2].setAlpha(0.8f);

        switch (selectedTab) {
            case 0:
                tabIcons[0].setImageResource(R.drawable.tab0_active);
                tabLabels[0].setAlpha(1f);
                break;
            case 1:
                tabIcons[1].setImageResource(R.drawable.tab1_active);
                tabLabels[1].setAlpha(1f);
                break;
            case 2:
                tabIcons[2].setImageResource(R.drawable.tab2_active);
                tabLabels[2].setAlpha(1f);
                break;
        }
    }

    void handleDailyFactIntent() {
        if (getIntent().getExtras() == null)
            return;
        if (getIntent().getExtras().getBoolean("is_open_from_daily_fact",
                false)) {
            Analytics.logEvent("Daily_Message_Open_MainActivity");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        MainPagerAdapter pagerAdapter = new MainPagerAdapter(this,
                getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(pagerAdapter);
        // With three tabs, a limit of 3 keeps every page other than the current one retained
        // instead of being rebuilt when it is revisited.
        viewPager.setOffscreenPageLimit(3);

        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Tab clicks also end up here through setCurrentItem, so this is the one place
                // where selectedTab changes.
                selectedTab = position;
                updateTabIcons();
                Analytics.logEvent("MainActivity_Tab_Shown", "Tab",
                        position + "");
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        };
        viewPager.setEnabled(false);
        viewPager.addOnPageChangeListener(pageChangeListener);

        tabLayouts[0] = findViewById(R.id.tab0_layout);
        tabLayouts[1] = findViewById(R.id.tab1_layout);
        tabLayouts[2] = findViewById(R.id.tab2_layout);

        tabIcons[0] = findViewById(R.id.tab0_icon);
        tabIcons[1] = findViewById(R.id.tab1_icon);
        tabIcons[2] = findViewById(R.id.tab2_icon);

        tabLabels[0] = findViewById(R.id.tab0_label);
        tabLabels[1] = findViewById(R.id.tab1_label);
        tabLabels[2] = findViewById(R.id.tab2_label);

        for (int i = 0; i < tabLayouts.length; ++i) {
            // Each listener needs its own final copy of the loop index to select the right page.
            final int index = i;
            tabLayouts[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewPager.setCurrentItem(index);
                }
            });
        }

        // Needed once by hand, since the listener is not called for the initial page 0.
        updateTabIcons();

        Analytics.logEvent("Main_View_Created");

        handleDailyFactIntent();

        if (!Analytics.hasFlag("enable_daily_riddle")) {
            // Shared with FactPageActivity, so whichever screen is created first shows the opt-in,
            // and the other one never does.
            Analytics.setFlag("enable_daily_riddle");

            if (!RatePrefs.isUpgradedFrom3()) {
                Intent riddleIntent = new Intent(MainActivity.this,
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
        setIntent(intent);

        handleDailyFactIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
