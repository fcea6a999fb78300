/*
 * Application base that publishes itself to AppContext on creation and hands config loading and
 * purchases to common's singletons.
 */
package base;

import android.app.Activity;
import android.app.Application;

import common.AppContext;
import common.Billing;
import common.RemoteConfig;

public abstract class BaseApplication extends Application
{
    @Override
    public void onCreate()
    {
        super.onCreate();
        // Runs first so that later AppContext.get calls, as in Prefs and RemoteConfig, find the
        // application.
        AppContext.set(this);
    }

    /**
     * Loads the bundled config, which also records this install's version.
     */
    public void initialize()
    {
        RemoteConfig.getInstance();
    }

    public void purchase(Activity activity, String sku)
    {
        Billing.purchase(activity, sku);
    }
}
