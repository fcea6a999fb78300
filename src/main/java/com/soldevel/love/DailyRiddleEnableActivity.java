/*
 * Asks once whether to turn on the daily message: the primary button sets the daily flag to true
 * and closes, while the secondary only logs the skip and closes, leaving the flag as it was.
 */
package com.soldevel.love;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import app.feature.RatePrefs;

import common.Analytics;

public class DailyRiddleEnableActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_riddle_enable);

        findViewById(R.id.primary_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Analytics.logEvent("Daily_Riddle_Enable_Clicked");

                        RatePrefs.setDlMessageFlag(true);
                        finish();
                    }
                });

        findViewById(R.id.secondary_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Analytics.logEvent("Daily_Riddle_Skip");

                        finish();
                    }
                });
    }
}
