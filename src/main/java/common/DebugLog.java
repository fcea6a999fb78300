/*
 * Thin wrappers over android.util.Log: the one-argument forms use the DebugLog tag and log at info
 * or error level, and debug logs at debug level.
 */
package common;

import android.util.Log;

public abstract class DebugLog
{
    private static final String TAG = "DebugLog";

    public static void log(String msg)
    {
        Log.i(TAG, msg);
    }

    public static void log(String tag, String msg)
    {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg)
    {
        Log.d(tag, msg);
    }

    public static void error(String msg)
    {
        Log.e(TAG, msg);
    }
}
