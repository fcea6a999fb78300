/*
 * Robolectric tests built on MessagesTest's helpers. They count forward steps on a message page
 * and check, through log output, when the rate guide and the ad interstitial appear, what the rate
 * screens start and log, and that a premium purchase stays unpaid. Expected counts come from the
 * bundled remote_config.json, read by config, so the tests follow its values. Events are read back
 * from the Analytics log tag and joined with bars.
 */
package app.feature;

import static app.feature.MessagesTest.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.ht.commons.rate.FinalRateActivity;
import com.ht.commons.rate.RateGuideActivity;
import com.soldevel.love.BuildConfig;
import com.soldevel.love.PremiumActivity;
import com.soldevel.love.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import common.AppContext;
import common.Billing;
import common.Prefs;

/** The rate prompt and screens, the interstitial spacing and the unpaid purchase. */
@RunWith(RobolectricTestRunner.class)
public class RateAndPremiumTest
{
    static int config(String key) throws Exception
    {
        // Reads the asset directly rather than through RemoteConfig and takes the key from its
        // Data object; a missing key throws.
        return new JSONObject(new String(AppContext.get().getAssets().open("remote_config.json").readAllBytes()))
                .getJSONObject("Data").getInt(key);
    }

    /** One forward step (and back, as each category has few messages); returns what it started. */
    static Intent forward(FactPageFragment f)
    {
        // Next and then prev keep the page near its start, so any number of steps fits a category
        // with few messages; the result is the next activity started by either click, or null.
        step(f.nextButton);
        step(f.prevButton);
        return next();
    }

    static <T extends Activity> T start(Class<T> c, Intent i)
    {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static String events()
    {
        StringBuilder s = new StringBuilder();
        // Each message is followed by a bar, so a whole event can be matched as |name|.
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("Analytics"))
            s.append(l.msg).append('|');
        return s.toString();
    }

    @Test
    public void ratePromptOpensAtPingCountOnceAndItsFeedbackMailsTheAddress() throws Exception
    {
        FactPageFragment f = page(0);
        int ping = config("PingCount");
        // ping minus 2 steps start nothing and the next step starts RateGuideActivity; with
        // PingCount 5, for example, steps 1 to 3 are quiet and step 4 opens it.
        for (int s = 2; s < ping; s++)
            assertNull(forward(f));
        Intent rate = forward(f);
        assertEquals(RateGuideActivity.class.getName(), rate.getComponent().getClassName());
        assertTrue(events().contains("|First_Five_Answers_Finished_Rate_Clicked|"));
        // Once the prompt has shown, ping further steps start nothing.
        for (int s = 0; s < ping; s++)
            assertNull(forward(f));
        // Even with the answer counter set one short of the threshold, a further step stays quiet.
        Prefs.getInstance().putInt("PREF_KEY_ANSWER_CLICKED_COUNT", ping - 1);
        assertNull(forward(f));

        RateGuideActivity g = start(RateGuideActivity.class, rate);
        // Feedback fills the mail's address, subject and body from fixed values and finishes the
        // guide.
        g.findViewById(R.id.feedback_button).performClick();
        Intent mail = next();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Android Love Messages", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Love Message Feedback", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(g.isFinishing());
        assertTrue(events().endsWith("|Guide_Rate_Dialog_Clicked {type=Feedback}|"));
    }

    @Test
    public void rateScreensButtonsCloseOpenTheStoreAndLogTheirEvents()
    {
        // Started with no intent, since these screens need no extras.
        RateGuideActivity g = start(RateGuideActivity.class, null);
        g.findViewById(R.id.ok_button).performClick();
        assertTrue(g.isFinishing());
        assertNull(next());
        g = start(RateGuideActivity.class, null);
        // Rate for us closes the guide and starts FinalRateActivity, whose rate button opens this
        // app's store page.
        g.findViewById(R.id.rate_for_us_button).performClick();
        assertTrue(g.isFinishing());
        FinalRateActivity r = start(FinalRateActivity.class, next());
        r.findViewById(R.id.rate_button).performClick();
        assertTrue(r.isFinishing());
        Intent store = next();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.soldevel.love", store.getDataString());
        r = start(FinalRateActivity.class, null);
        r.findViewById(R.id.later_button).performClick();
        assertTrue(r.isFinishing());
        r = start(FinalRateActivity.class, null);
        // A full back press, down and then up, closes the final screen without starting anything.
        r.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        r.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(r.isFinishing());
        assertNull(next());
        // Expected log order: each guide click, then for each final screen its shown event
        // followed by its dismissal, named by the way it closed.
        String d = "Final_Rate_Dialog_Dismissed {type=", v = "Final_Rate_Alert_View_Shown|";
        assertEquals("Guide_Rate_Dialog_Clicked {type=OK}|Guide_Rate_Dialog_Clicked {type=Rate for us}|" + v + d + "DoRate}|"
                + v + d + "Later}|" + v + d + "BackPress}|", events());
    }

    @Test
    public void interstitialShowsAfterMoreThanIntervalStepsOnlyWithoutPremium() throws Exception
    {
        FactPageFragment f = page(0);
        // Marks the rate prompt as already shown before counting.
        RatePrefs.markRateShown();
        // gap is one more than the configured interval: with interval 3, gap is 4, so the expected
        // count s / gap is 0 for steps 1 to 3, 1 for steps 4 to 7 and 2 at step 8.
        int gap = config("PopUpNextInterval") + 1;
        for (int s = 1; s <= 2 * gap; s++)
        {
            forward(f);
            // Each interstitial shows up as one AdManager log line.
            assertEquals(s / gap, ShadowLog.getLogsForTag("AdManager").size());
        }
        assertEquals("interstitial NEXT on FactPageActivity", ShadowLog.getLogsForTag("AdManager").get(0).msg);
        // With a purchase, another 2 * gap steps add no interstitial and the count stays at 2; the
        // finally block resets the purchase.
        Billing.setPurchased("p", true);
        try
        {
            for (int s = 0; s < 2 * gap; s++)
                forward(f);
            assertEquals(2, ShadowLog.getLogsForTag("AdManager").size());
        }
        finally
        {
            Billing.setPurchased("p", false);
        }
    }

    @Test
    public void premiumPurchaseStaysUnpaidSoCategoriesStayLockedAndCloseCloses() throws Exception
    {
        main();
        // Row 31 is a locked category, so the tap gives the PremiumActivity intent.
        PremiumActivity p = start(PremiumActivity.class, tap(31));
        p.findViewById(R.id.primary_button).performClick();
        // Only the first Billing log line is checked; it records the SKU, the calling screen and
        // the unpaid result.
        assertEquals("purchase of " + BuildConfig.SKU_PRO_INAPP + " from PremiumActivity: unpaid",
                ShadowLog.getLogsForTag("Billing").get(0).msg);
        assertFalse(p.isFinishing());
        // Nothing was bought, so the category still opens PremiumActivity.
        assertEquals(PremiumActivity.class.getName(), tap(31).getComponent().getClassName());
        // The secondary button closes the screen.
        p.findViewById(R.id.secondary_button).performClick();
        assertTrue(p.isFinishing());
        assertTrue(events().contains("|Premium_Buy_Premium_Clicked|"));
        assertTrue(events().endsWith("|Premium_Promote_View_Shown|Premium_Close_Clicked|"));
    }
}
