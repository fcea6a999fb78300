package common;

import android.app.Application;
import android.content.pm.ApplicationInfo;

/**
 * Holds the running Application, set by base.BaseApplication when it is created.
 */
public abstract class AppContext
{
    private static Application application;

    public static void set(Application app)
    {
        application = app;
    }

    public static Application get()
    {
        return application;
    }

    public static boolean isDebugBuild()
    {
        return (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
