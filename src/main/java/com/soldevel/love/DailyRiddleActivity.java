/*
 * Shows one riddle from the launching intent as a pop-up card, with buttons to close it, to turn
 * the daily message off, or to open the main screen. An ad is shown in onCreate and hidden in
 * onDestroy. onNewIntent swaps in the new intent and redraws, so a later push reuses the open
 * screen. finish is guarded so its exit animation runs once, however many paths call it.
 */
package com.soldevel.love;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.feature.RatePrefs;

import common.AdManager;
import common.Analytics;
import common.AppContext;

public class DailyRiddleActivity extends Activity {
    /**
     * Set on the first finish call; later calls, such as a close tap arriving after view-more
     * already finished, return at once.
     */
    boolean finishing;
    private TextView riddleView;
    private String riddle;
    private String answer;

    void showRiddle() {
        // Needs an intent with extras; getExtras() returning null would make these calls throw.
        // The reminder launch puts only the riddle extra, so answer stays null on that path.
        riddle = getIntent().getExtras().getString("EXTRA_KEY_RIDDLE");
        answer = getIntent().getExtras().getString("EXTRA_KEY_ANSWER");
        riddleView.setText(riddle);
    }

    @Override
    public void finish() {
        if (finishing)
            return;
        finishing = true;
        super.finish();
        this.overridePendingTransition(0, R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The portrait lock is applied only on API levels below 26.
        if (Build.VERSION.SDK_INT < 26) {
            setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Fades in with no exit animation for the screen underneath; finish supplies the matching
        // fade out.
        this.overridePendingTransition(R.anim.fade_in, 0);
        setContentView(R.layout.activity_daily_riddle);

        riddleView = findViewById(R.id.riddle_view);
        riddleView.setTypeface(Analytics.loadTypeface("fonts/SavoyeLetPlain.ttf", AppContext.get()));

        findViewById(R.id.close_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();

                        Analytics.logEvent("Daily_Fact_Close_Clicked");
                    }
                });

        findViewById(R.id.disable_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Analytics.logEvent("Disable_Clicked");

                        AlertDialog.Builder alert = new AlertDialog.Builder(DailyRiddleActivity.this);
                        alert.setMessage("Are you sure you want to disable Daily Message?")
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Analytics.logEvent("Disable_Alert_No_Clicked");
                                    }
                                })
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Clears the flag that onReminder checks before each push;
                                        // the dialog closes but this screen stays open.
                                        RatePrefs.setDlMessageFlag(false);
                                        Analytics.logEvent("Disable_Alert_Disable_Clicked");
                                    }
                                });
                        AlertDialog alertDialog = alert.create();
                        alertDialog.show();
                    }
                });

        findViewById(R.id.view_more_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Analytics.logEvent("Daily_Fact_View_More_Clicked");
                        Intent intent = new Intent(DailyRiddleActivity.this, MainActivity.class);
                        // CLEAR_TOP removes activities above an existing MainActivity, and the
                        // extra lets its handleDailyFactIntent, in onCreate or onNewIntent, log
                        // that it came from the daily message.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("is_open_from_daily_fact", true);
                        startActivity(intent);
                        finish();
                    }
                });

        AdManager.getInstance().show(this, false);
        showRiddle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdManager.getInstance().hide(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, showRiddle would keep reading the extras of the first intent.
        setIntent(intent);
        showRiddle();
    }
}
