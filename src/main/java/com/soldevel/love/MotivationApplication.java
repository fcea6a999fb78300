/*
 * Starts the app and drives the daily message push. onCreate initialises the base app, runs a
 * one-time settings migration, creates the message repository, schedules the reminder with this
 * object as its listener, and configures then registers the background messenger. Each reminder
 * callback passes a chain of checks: the daily flag is on, the hour is inside the allowed window,
 * the network or build check passes, and the remote-config interval has elapsed. It then launches
 * DailyRiddleActivity with a random message on the main thread. The migration feeds the same flag
 * and the "upgraded" mark that the main screens read.
 */
package com.soldevel.love;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.hn.commons.BNBackgroundMessenger;
import com.ht.commons.reminder.ReminderManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import app.feature.Message;
import app.feature.MessageRepository;
import app.feature.RatePrefs;

import base.BaseApplication;

import common.AppContext;
import common.DebugLog;
import common.Analytics;
import common.Prefs;
import common.RemoteConfig;

public class MotivationApplication extends BaseApplication
        implements ReminderManager.ReminderListener
{
    public static MotivationApplication getInstance()
    {
        // Assumes the application context returned by AppContext is this class; any other type
        // makes the cast throw.
        return (MotivationApplication)AppContext.get();
    }

    @Override
    public void onReminder()
    {
        if (RatePrefs.getDlMessageFlag())
        {
            // Uses the device's local hour. In debug builds a push also needs connectivity, while
            // non-debug builds skip the connectivity check.
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            // only push between 8:00 and 21:59
            if ((hour >= 8 && hour <= 21) && (Analytics.isConnected() || !AppContext.isDebugBuild()))
            {
                // interval comes from remote config in minutes, default 420
                if (System.currentTimeMillis() - RatePrefs.getDlShowTime() >
                        RemoteConfig.getInstance().getInt(420,
                                "Data", "DailyFactInterval") * 60000)
                {
                    // The time is stored before the runnable runs, so even if no message is found
                    // or the launch fails, the next push waits a full interval. For example, with
                    // the default 420 minutes (25,200,000 ms) and a show at 09:00, the next push
                    // is possible from a reminder after 16:00.
                    RatePrefs.setDlShowTime(System.currentTimeMillis());

                    // Posting to the main looper runs the launch on the main thread, whatever
                    // thread delivered the reminder.
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    Runnable myRunnable = new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            DebugLog.log("reminder:", "reminder work start");

                            Intent i = new Intent(AppContext.get(), DailyRiddleActivity.class);
                            Message message = MessageRepository.getInstance().randomMessage();
                            String riddle;
                            // With no message available, nothing is launched and only an event is
                            // logged, while the show time above has already moved on.
                            if (message != null)
                            {
                                riddle = message.getText();
                                i.putExtra("EXTRA_KEY_RIDDLE", riddle);
                            }
                            else
                            {
                                DebugLog.log("dailyriddle", "riddle = null");

                                Analytics.logEvent("No_Riddle_To_Push");
                                return;
                            }
                            // Starting an activity from the application context, rather than an
                            // activity, requires NEW_TASK.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            DebugLog.log("dailyriddle", "riddle = " + riddle);
                            try
                            {
                                AppContext.get().startActivity(i);
                                HashMap<String, String> params = new HashMap<>();
                                params.put("OS_Version", "" + Build.VERSION.SDK_INT);
                                Analytics.logEventWithParams("Daily_Fun_Fact_Pushed_Work_Time_2_0", params);
                            }
                            catch (Exception e)
                            {
                                Analytics.logEvent("Start_Activity_Failed");
                            }
                        }
                    };
                    mainHandler.post(myRunnable);
                }
            }
        }
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        initialize();
        migrateSettings();

        // Called only to create the repository up front, before a reminder needs a random message.
        MessageRepository.getInstance();

        // The listener is attached before scheduling so that the first reminder reaches
        // onReminder.
        ReminderManager.getInstance()
                .setListener(this)
                .schedule();

        BNBackgroundMessenger.getInstance().config("deviceid", "test");
        BNBackgroundMessenger.getInstance().config("premium", "false");
        BNBackgroundMessenger.getInstance().config("package_name", getPackageName());
        // All config values are set before register, so registration sees them.
        BNBackgroundMessenger.getInstance().register();
    }

    @Override
    public void onTerminate()
    {
        // Android does not call onTerminate on production devices, so this unregister only runs in
        // emulated environments.
        BNBackgroundMessenger.getInstance().unregister();

        super.onTerminate();
    }

    void migrateSettings()
    {
        // The marker is written before the migration runs, so the migration happens on at most one
        // launch.
        if (!Prefs.getInstance().getBoolean("upgrade_to_manual_enable", false))
        {
            Prefs.getInstance().putBoolean("upgrade_to_manual_enable", true);

            List<String> fromVersions = new ArrayList<>();
            fromVersions.add("2.0");
            fromVersions.add("2.1");
            fromVersions.add("1.0");
            fromVersions.add("1.1");
            fromVersions.add("1.2");
            fromVersions.add("1.3");
            fromVersions.add("1.4");

            // Only when the remote config matches one of the listed older versions is the user
            // marked as upgraded and the old "dl_e" setting (default true) carried over into the
            // daily flag; these users never see the opt-in screen.
            if (RemoteConfig.getInstance().matchesVersion(fromVersions))
            {
                RatePrefs.markUpgradedFrom3();

                RatePrefs.setDlMessageFlag(Prefs.getInstance().getBoolean("dl_e", true));
            }
        }
    }
}
