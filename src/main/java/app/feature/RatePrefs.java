/*
 * Static accessors over Prefs keys: an answer click counter, flags for whether the rating prompt
 * was shown, an upgrade marker and a dl message, and a dl show time.
 */
package app.feature;

import common.Prefs;

public abstract class RatePrefs
{
    public static int getAnswerClickCount()
    {
        // An unset count reads as 1, so the first increment stores 2.
        return Prefs.getInstance().getInt("PREF_KEY_ANSWER_CLICKED_COUNT", 1);
    }
    
    public static void incrementAnswerClickCount()
    {
        Prefs.getInstance().putInt("PREF_KEY_ANSWER_CLICKED_COUNT", getAnswerClickCount() + 1);
    }
    
    public static boolean getDlMessageFlag()
    {
        return Prefs.getInstance().getBoolean("dl_e_message", false);
    }
    
    public static boolean isUpgradedFrom3()
    {
        return Prefs.getInstance().getBoolean("is_upgrade_from_3", false);
    }
    
    public static long getDlShowTime()
    {
        // The first read stores the current time, so later reads return that first time unless
        // setDlShowTime overwrites it.
        if (!Prefs.getInstance().contains("dl_show_time"))
        {
            Prefs.getInstance().putLong("dl_show_time", System.currentTimeMillis());
        }

        return Prefs.getInstance().getLong("dl_show_time", 0L);
    }
    
    public static boolean hasRateShown()
    {
        return Prefs.getInstance().getBoolean("PREF_KEY_RATE_HAS_SHOWN", false);
    }
    
    public static void setDlMessageFlag(boolean flag)
    {
        Prefs.getInstance().putBoolean("dl_e_message", flag);
    }
    
    public static void markUpgradedFrom3()
    {
        Prefs.getInstance().putBoolean("is_upgrade_from_3", true);
    }
    
    public static void setDlShowTime(long time)
    {
        Prefs.getInstance().putLong("dl_show_time", time);
    }
    
    public static void markRateShown()
    {
        Prefs.getInstance().putBoolean("PREF_KEY_RATE_HAS_SHOWN", true);
    }
}
