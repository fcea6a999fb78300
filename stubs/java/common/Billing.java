package common;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the store's billing service: there is no store here, so every purchase answers
 * unpaid. Only a test's own call to setPurchased records a purchase.
 */
public abstract class Billing
{
    private static final Set<String> purchases = new HashSet<>();

    public static boolean purchase(Activity activity, String sku)
    {
        DebugLog.log("Billing", "purchase of " + sku + " from " + activity.getClass().getSimpleName() + ": unpaid");
        return false;
    }

    public static boolean hasPurchase()
    {
        return !purchases.isEmpty();
    }

    public static void setPurchased(String sku, boolean paid)
    {
        if (paid)
            purchases.add(sku);
        else
            purchases.remove(sku);
    }
}
