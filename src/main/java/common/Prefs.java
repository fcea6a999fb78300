/*
 * Single access point to the app's private "prefs" SharedPreferences file; each accessor fetches
 * the file through AppContext, so AppContext must be set before any call.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preferences, opened from AppContext on each use.
 */
public class Prefs
{
    /**
     * Created eagerly and holds no state, so the shared instance carries nothing between calls.
     */
    private static final Prefs instance = new Prefs();

    public static Prefs getInstance()
    {
        return instance;
    }

    private SharedPreferences preferences()
    {
        // Fetched on each call rather than kept, so the instance can exist before the application
        // does.
        return AppContext.get().getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    public boolean contains(String key)
    {
        return preferences().contains(key);
    }

    public int getInt(String key, int defValue)
    {
        return preferences().getInt(key, defValue);
    }

    public void putInt(String key, int value)
    {
        // apply writes to disk in the background, but reads in this process see the new value at
        // once.
        preferences().edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue)
    {
        return preferences().getLong(key, defValue);
    }

    public void putLong(String key, long value)
    {
        preferences().edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue)
    {
        return preferences().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value)
    {
        preferences().edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue)
    {
        return preferences().getString(key, defValue);
    }

    public void putString(String key, String value)
    {
        preferences().edit().putString(key, value).apply();
    }
}
