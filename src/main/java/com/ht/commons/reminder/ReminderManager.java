/*
 * Schedules a repeating WorkManager job that runs ReminderWork, tagged "reminder". The interval is
 * an hour count read from RemoteConfig. Below API 23 schedule does nothing. One shared instance
 * holds the listener that other code sets and reads.
 */
package com.ht.commons.reminder;

import android.os.Build;

import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import common.RemoteConfig;

public class ReminderManager {

    /**
     * Only stored and returned here; nothing in this class calls onReminder.
     */
    ReminderListener listener=null;
    private static ReminderManager instance;

    public static ReminderManager getInstance() {
        if (instance == null) {
            instance = new ReminderManager();
        }
        return instance;
    }
    UUID workId;
    public interface ReminderListener {
        void onReminder();
    }

    public ReminderListener getListener() {
        return listener;
    }

    public ReminderManager setListener(ReminderListener listener) {
        this.listener = listener;
        return this;
    }

    public void schedule(){
        // On API levels below 23, no work is queued and workId stays unchanged.
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        // interval is configured in hours, converted to milliseconds
        final PeriodicWorkRequest workRequest =new PeriodicWorkRequest.Builder(ReminderWork.class, RemoteConfig.getInstance().getInt(6, "Data", "ScheduleInterval") * 3600000, TimeUnit.MILLISECONDS)
                .addTag("reminder")
                .build();
        // Holds only the id of the most recent request; each call enqueues a new periodic job
        // without cancelling earlier ones.
        workId = workRequest.getId();
        WorkManager.getInstance().enqueue(workRequest);
    }
}
