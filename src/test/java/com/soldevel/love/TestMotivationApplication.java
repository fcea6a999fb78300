package com.soldevel.love;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.hn.commons.BNBackgroundMessenger;

import common.RemoteConfig;

import org.greenrobot.eventbus.EventBus;

/**
 * Robolectric's application for every test: does what WorkManager's startup initializer does on a
 * device (Robolectric installs no provider), runs work on the calling thread, and starts each test
 * with the app's per-process singletons new, as a fresh process would.
 */
public class TestMotivationApplication extends MotivationApplication
{
    @Override
    public void onCreate()
    {
        Configuration cfg = new Configuration.Builder().setExecutor(Runnable::run).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(this, cfg, new WorkManagerTaskExecutor(cfg.getTaskExecutor()), true));
        if (EventBus.getDefault().isRegistered(BNBackgroundMessenger.getInstance()))
            BNBackgroundMessenger.getInstance().unregister();
        reset(BNBackgroundMessenger.class);
        reset(RemoteConfig.class);
        super.onCreate();
    }

    static void reset(Class<?> singleton)
    {
        try
        {
            java.lang.reflect.Field field = singleton.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        catch (ReflectiveOperationException e)
        {
            throw new AssertionError(e);
        }
    }
}
