/*
 * Runs the first step of the rating flow, with three buttons that each log
 * "Guide_Rate_Dialog_Clicked" with their own "type". Feedback sends a message built from the
 * email, subject and body taken from the launching intent's extras. OK just closes, and "Rate for
 * us" opens FinalRateActivity. Every click ends in finish, which fades the screen out.
 */
package com.ht.commons.rate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import common.Analytics;
import com.soldevel.love.R;

public class RateGuideActivity extends Activity implements View.OnClickListener {

    /**
     * Makes finish run only once, so the fade-out transition is not applied a second time if
     * finish is called again.
     */
    boolean finished;
    private String email,subject,body;

    @Override
    public void finish() {
        if (finished) {
            return;
        }
        finished = true;
        super.finish();
        // No enter animation and R.anim.fade_out for the closing screen; this must follow
        // super.finish to take effect.
        overridePendingTransition(0, R.anim.fade_out);
    }

    @Override
    public void onClick(View view) {
        Map<String,String> event = new HashMap<>();
        if(view.getId()==R.id.feedback_button){
            event.put("type","Feedback");
            Analytics.logEvent("Guide_Rate_Dialog_Clicked", event);
            // If the intent had no extras, email, subject and body are still null when they are
            // passed here.
            Analytics.sendFeedback(this, email, subject, body);
        }
        else if(view.getId()== R.id.ok_button){
            event.put("type","OK");
            Analytics.logEvent("Guide_Rate_Dialog_Clicked", event);
        }
        else if(view.getId()==R.id.rate_for_us_button){
            event.put("type","Rate for us");
            Analytics.logEvent("Guide_Rate_Dialog_Clicked", event);
            // The next screen starts before this one finishes, so the flow moves on without a gap.
            startActivity(new Intent(this, FinalRateActivity.class));
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception while building the layout or reading the extras closes the screen instead
        // of letting it run half set up.
        try {
            setContentView(R.layout.activity_rate_guide);
            findViewById(R.id.feedback_button).setOnClickListener(this);
            findViewById(R.id.ok_button).setOnClickListener(this);
            findViewById(R.id.rate_for_us_button).setOnClickListener(this);
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                this.email = bundle.getString("EXTRA_EMAIL");
                this.subject = bundle.getString("EXTRA_SUBJECT");
                this.body = bundle.getString("EXTRA_BODY");
            }
        }
        catch (Exception ignored){
            finish();
        }
    }
}
