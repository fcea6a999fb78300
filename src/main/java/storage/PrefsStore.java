package storage;

import java.util.Date;

import common.Prefs;

/**
 * The day and the number of chat prompts sent on it, kept in Prefs.
 */
public abstract class PrefsStore
{
    public static Date getCountDate()
    {
        long time = Prefs.getInstance().getLong("count_date", 0L);
        return time == 0L ? null : new Date(time);
    }

    public static void setCountDate(Date date)
    {
        Prefs.getInstance().putLong("count_date", date.getTime());
    }

    public static int getDailyCount()
    {
        return Prefs.getInstance().getInt("daily_count", 0);
    }

    public static void setDailyCount(int count)
    {
        Prefs.getInstance().putInt("daily_count", count);
    }
}
