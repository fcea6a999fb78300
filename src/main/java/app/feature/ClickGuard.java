/*
 * Debounces taps with one static timestamp: isRapidClick reports whether less than 200 ms passed
 * since the previous call, then records the current time.
 */
package app.feature;

public abstract class ClickGuard
{
    private static long lastClickTime = 0;

    public static boolean isRapidClick()
    {
        long currentTime = System.currentTimeMillis();
        boolean isRapid = (currentTime - lastClickTime < 200);
        lastClickTime = currentTime;

        return isRapid;
    }
}
