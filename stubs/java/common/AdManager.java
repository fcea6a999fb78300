package common;

import android.app.Activity;

/**
 * Stand-in for the ad network (interstitials and banners): no ad service runs here. Ads are always
 * ready; showing one only logs it under the tag "AdManager" and reports it shown.
 */
public class AdManager
{
    private static final AdManager instance = new AdManager();

    public interface ShowListener
    {
        void onShown();
    }

    public static AdManager getInstance()
    {
        return instance;
    }

    public boolean isReady(String placement)
    {
        return true;
    }

    public void show(String placement, Activity activity, ShowListener listener)
    {
        DebugLog.log("AdManager", "interstitial " + placement + " on " + activity.getClass().getSimpleName());
        listener.onShown();
    }

    public void show(Activity activity, boolean banner)
    {
        DebugLog.log("AdManager", (banner ? "banner" : "native ad") + " on " + activity.getClass().getSimpleName());
    }

    public void hide(Activity activity)
    {
        DebugLog.log("AdManager", "hide ads on " + activity.getClass().getSimpleName());
    }
}
