package com.soldevel.love;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import app.feature.IdRes;
import app.feature.LayoutRes;
import app.feature.RatePrefs;

import common.Analytics;

/**
 * Opt-in prompt for the daily message. Enable sets the flag, skip leaves it unchanged, and both
 * close the screen.
 */
public class DailyRiddleEnableActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.riddleEnableLayout);

        findViewById(IdRes.primaryButton)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Analytics.logEvent("Daily_Riddle_Enable_Clicked");

                        RatePrefs.setDlMessageFlag(true);
                        finish();
                    }
                });

        findViewById(IdRes.secondaryButton)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Analytics.logEvent("Daily_Riddle_Skip");

                        finish();
                    }
                });
    }
}
