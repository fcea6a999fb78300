/*
 * Gathers static helpers used across the app: event logging that ends in DebugLog under the
 * Analytics tag, premium state from Billing, asset fonts, clipboard copies, an action counter and
 * named flags kept in Prefs, a network check, and intents for the store page and a feedback mail.
 * Every logEvent overload funnels into the Map version, so a logged line is either the name alone
 * or the name followed by the map's toString.
 */
package common;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.TextView;

import java.util.Collections;
import java.util.Map;

/**
 * Event logging and small app helpers. There is no analytics service here: events go to the log
 * under the tag "Analytics".
 */
public abstract class Analytics
{
    private static final String TAG = "Analytics";

    public static void logEvent(String name)
    {
        logEvent(name, Collections.<String, String>emptyMap());
    }

    public static void logEvent(String name, String key, String value)
    {
        logEvent(name, Collections.singletonMap(key, value));
    }

    public static void logEvent(String name, Map<String, String> params)
    {
        // Example: logEvent("Guide_Rate_Dialog_Clicked", "type", "OK") logs
        // "Guide_Rate_Dialog_Clicked {type=OK}", while an empty map logs just the name.
        DebugLog.log(TAG, params.isEmpty() ? name : name + " " + params);
    }

    public static void logEventWithParams(String name, Map<String, String> params)
    {
        logEvent(name, params);
    }

    public static void logSimpleEvent(String name)
    {
        logEvent(name);
    }

    public static boolean isPremium()
    {
        return Billing.hasPurchase();
    }

    public static Typeface loadTypeface(String assetPath, Context context)
    {
        // Each call creates a new Typeface from the asset, because nothing is cached here.
        return Typeface.createFromAsset(context.getAssets(), assetPath);
    }

    public static void applyFont(String assetPath, TextView view)
    {
        view.setTypeface(loadTypeface(assetPath, view.getContext()));
    }

    /**
     * Puts the text on the clipboard; with logCopy the copy is also logged as an event.
     */
    public static void copyToClipboard(Context context, String text, boolean logCopy)
    {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text serves both as the clip's label and as its content.
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
        if (logCopy)
            logEvent("Copied_To_Clipboard");
    }

    public static int getActionCount()
    {
        return Prefs.getInstance().getInt("action_count", 0);
    }

    public static void increaseActionCount()
    {
        // Starts from 0 when the key was never written, so the first call stores 1.
        Prefs.getInstance().putInt("action_count", getActionCount() + 1);
    }

    public static boolean hasFlag(String name)
    {
        // Flags are stored under the name prefixed with flag_, and through this class they can
        // only be set, never cleared.
        return Prefs.getInstance().getBoolean("flag_" + name, false);
    }

    public static void setFlag(String name)
    {
        Prefs.getInstance().putBoolean("flag_" + name, true);
    }

    public static boolean isConnected()
    {
        ConnectivityManager manager = (ConnectivityManager) AppContext.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as not connected.
        return info != null && info.isConnected();
    }

    /**
     * Opens the app's page in the store.
     */
    public static void openRatePage(Activity activity)
    {
        // Builds a view intent for the store's details page of this app's own package;
        // startActivity throws if no app can handle it.
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
    }

    /**
     * Starts a mail to the address with the subject and body filled in.
     */
    public static void sendFeedback(Activity activity, String email, String subject, String body)
    {
        // ACTION_SENDTO with the mailto: scheme limits the choice to mail apps, and the address
        // goes in as a one-element array because EXTRA_EMAIL takes a String array.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        activity.startActivity(intent);
    }
}
