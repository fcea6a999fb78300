package com.soldevel.love.reminder;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class ReminderWork extends Worker {
    public ReminderWork(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        // Without a registered task the work does nothing.
        if(ReminderManager.getInstance().getTask() != null) {
            ReminderManager.getInstance().getTask().run();
        }
        // Reports success even when no task ran, so WorkManager never retries.
        return Result.success();
    }
}
