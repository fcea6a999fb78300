package com.ht.commons.reminder;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class ReminderWork extends Worker {
    public ReminderWork(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        // Without a registered listener the work does nothing.
        if(ReminderManager.getInstance().getListener() != null) {
            ReminderManager.getInstance().getListener().onReminder();
        }
        // Reports success even when no listener ran, so WorkManager never retries.
        return Result.success();
    }
}
