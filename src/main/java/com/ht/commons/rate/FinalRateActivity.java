/*
 * Shows the last step of the rating flow, with a later button and a rate button. Each way out is
 * logged as "Final_Rate_Dialog_Dismissed", with a "type" of Later, DoRate or BackPress. Only the
 * rate button opens the rating page, and both buttons close the screen.
 */
package com.ht.commons.rate;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import common.Analytics;
import com.soldevel.love.R;

public class FinalRateActivity extends Activity implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        // One map serves both buttons; only the "type" value differs.
        Map<String,String> event = new HashMap<>();
        if(view.getId()==R.id.later_button){
            event.put("type","Later");
            Analytics.logEvent("Final_Rate_Dialog_Dismissed", event);
        }
        else if(view.getId()==R.id.rate_button){
            event.put("type","DoRate");
            Analytics.logEvent("Final_Rate_Dialog_Dismissed", event);
            // The rating page is opened before finish, while this activity is still there to start
            // it.
            Analytics.openRatePage(this);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_rate);
        findViewById(R.id.later_button).setOnClickListener(this);
        findViewById(R.id.rate_button).setOnClickListener(this);
        // Logged on every onCreate, so re-creating the activity logs the shown event again.
        Analytics.logSimpleEvent("Final_Rate_Alert_View_Shown");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Back is only logged here; the superclass handles the key as it would without this
        // override.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            Map<String,String> params = new HashMap<>();
            params.put("type","BackPress");
            Analytics.logEvent("Final_Rate_Dialog_Dismissed", params);
            return super.onKeyDown(keyCode,event);
        }

        return super.onKeyDown(keyCode,event);
    }
}
