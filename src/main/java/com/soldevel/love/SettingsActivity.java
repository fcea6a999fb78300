package com.soldevel.love;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import app.feature.IdRes;
import app.feature.LayoutRes;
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
        setContentView(LayoutRes.settingsLayout);

        findViewById(IdRes.backButton).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });

        Switch dailySwitch = findViewById(IdRes.dailySwitch);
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
