/*
 * Settings screen with a back button and one switch: the switch starts from RatePrefs' daily
 * message flag and writes each change straight back, so nothing needs saving when the screen
 * closes.
 */
package com.soldevel.love;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import app.feature.RatePrefs;

/**
 * Settings: the daily message switch, over the same flag as DailyRiddleEnableActivity.
 */
public class SettingsActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });

        Switch dailySwitch = findViewById(R.id.daily_switch);
        // Set before the listener is attached so that restoring the stored value does not trigger
        // a write back.
        dailySwitch.setChecked(RatePrefs.getDlMessageFlag());
        dailySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked)
            {
                RatePrefs.setDlMessageFlag(isChecked);
            }
        });
    }
}
