/*
 * Offers the premium upgrade. The primary button logs the tap and starts a purchase through the
 * application object, and the secondary button logs the tap and closes the screen. Both buttons
 * use the same bold font loaded from assets.
 */
package com.soldevel.love;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;


import common.Analytics;
import common.AppContext;

public class PremiumActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium);

        TextView primaryButton = findViewById(R.id.primary_button);
        primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.logEvent("Premium_Buy_Premium_Clicked");

                // The purchase is started on the application object, with this activity passed in,
                // using the one in-app SKU constant rather than either subscription SKU.
                MotivationApplication.getInstance().purchase(PremiumActivity.this, BuildConfig.SKU_PRO_INAPP);
            }
        });

        TextView secondaryButton = findViewById(R.id.secondary_button);
        secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.logEvent("Premium_Close_Clicked");

                finish();
            }
        });

        primaryButton.setTypeface(Analytics.loadTypeface("fonts/Bitter-Bold.ttf", AppContext.get()));
        secondaryButton.setTypeface(Analytics.loadTypeface("fonts/Bitter-Bold.ttf", AppContext.get()));
    }
}
