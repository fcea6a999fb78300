package com.ht.commons.rate;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import common.Analytics;
import app.feature.IdRes;
import app.feature.LayoutRes;

/**
 * Last step of the rate flow. Each button press logs "Final_Rate_Dialog_Dismissed" with its type
 * and then closes the screen.
 */
public class FinalRateActivity extends Activity implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        Map<String,String> event = new HashMap<>();
        if(view.getId()==IdRes.laterButton){
            event.put("type","Later");
            Analytics.logEvent("Final_Rate_Dialog_Dismissed", event);
        }
        else if(view.getId()==IdRes.rateButton){
            event.put("type","DoRate");
            Analytics.logEvent("Final_Rate_Dialog_Dismissed", event);
            // Runs before finish(), while this activity is still a usable context.
            Analytics.openRatePage(this);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.finalRateLayout);
        findViewById(IdRes.laterButton).setOnClickListener(this);
        findViewById(IdRes.rateButton).setOnClickListener(this);
        Analytics.logSimpleEvent("Final_Rate_Alert_View_Shown");
    }

    /**
     * Back press is logged as "BackPress" and then handled normally, which closes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        if(keyCode==KeyEvent.KEYCODE_BACK){
            Map<String,String> params = new HashMap<>();
            params.put("type","BackPress");
            Analytics.logEvent("Final_Rate_Dialog_Dismissed", params);
            return super.onKeyDown(keyCode,event);
        }

        return super.onKeyDown(keyCode,event);
    }
}
