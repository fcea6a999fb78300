/*
 * Robolectric tests for the daily message: the first-start opt-in screen, the periodic reminder
 * work, the rule that decides whether a reminder opens DailyRiddleActivity, the card's buttons and
 * the migration of settings from older versions. The tests share the MotivationApplication
 * instance and read started activities from its shadow. RatePrefs holds the opt-in flag and the
 * last shown time that the tests set and check. localTime moves the default time zone so the local
 * clock reads a chosen hour, and restoreZone puts the zone taken at construction back after each
 * test.
 */
package com.soldevel.love;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.work.*;
import androidx.work.impl.WorkManagerImpl;

import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import app.feature.*;
import common.RemoteConfig;

/** The daily message's opt-in, reminder work, rules, card and settings migration. */
@RunWith(RobolectricTestRunner.class)
public class DailyMessageTest
{
    /**
     * JUnit makes a fresh instance for every test, so this captures the zone before the test
     * changes it.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final MotivationApplication app = MotivationApplication.getInstance();

    @After
    public void restoreZone()
    {
        TimeZone.setDefault(zone);
    }

    /** Makes the local time now hour:30 through the default time zone that Calendar reads. */
    private static void localTime(int hour)
    {
        // minute is the current minute of the UTC day, 0 to 1439.
        long minute = System.currentTimeMillis() / 60000 % 1440;
        // The offset is the target minute hour*60+30 minus minute, wrapped by floorMod into -720
        // to 719 minutes. Example: at 09:10 UTC (550) with hour 12, 750-550+720 = 920, and 920-720
        // = 200 minutes, so local time is 12:30. At 23:50 UTC (1430) with hour 7, -260 wraps to
        // 1180, giving +460 minutes and 07:30. The :30 leaves half an hour before the local hour
        // changes.
        TimeZone.setDefault(new SimpleTimeZone((int) (Math.floorMod(hour * 60 + 30 - minute + 720, 1440) - 720) * 60000, "T"));
    }

    private Intent started()
    {
        // Takes the next started activity off the application's shadow, or null when there is
        // none.
        return shadowOf(app).getNextStartedActivity();
    }

    private String opened()
    {
        // Idles the main looper first so that starts posted to it have happened.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = started();
        return next == null ? null : next.getComponent().getClassName();
    }

    private boolean reminderOpens()
    {
        // Each call consumes the started intent, so a following call only sees new starts.
        app.onReminder();
        return opened() != null;
    }

    @Test
    public void firstStartAsksOnceAndEnableSkipAndSettingsShareTheFlag()
    {
        // Starting FactPageActivity opens the opt-in screen, but a later MainActivity start opens
        // nothing.
        Robolectric.buildActivity(FactPageActivity.class).setup();
        assertEquals(DailyRiddleEnableActivity.class.getName(), opened());
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(opened());

        DailyRiddleEnableActivity ask = Robolectric.buildActivity(DailyRiddleEnableActivity.class).setup().get();
        // The secondary button finishes and leaves the flag off; the primary button finishes and
        // turns it on.
        ask.findViewById(R.id.secondary_button).performClick();
        assertTrue(ask.isFinishing());
        assertFalse(RatePrefs.getDlMessageFlag());
        ask = Robolectric.buildActivity(DailyRiddleEnableActivity.class).setup().get();
        ask.findViewById(R.id.primary_button).performClick();
        assertTrue(ask.isFinishing());
        assertTrue(RatePrefs.getDlMessageFlag());

        // The settings switch shows the same flag, and toggling it turns the flag off.
        Switch daily = Robolectric.buildActivity(SettingsActivity.class).setup().get().findViewById(R.id.daily_switch);
        assertTrue(daily.isChecked());
        daily.performClick();
        assertFalse(RatePrefs.getDlMessageFlag());
    }

    @Test
    public void startEnqueuesTheReminderWorkWhoseRunOpensACardWithAFreeMessage() throws Exception
    {
        // The reminder work is already enqueued with tag "reminder", exactly one entry, with a
        // 6-hour period.
        List<WorkInfo> works = WorkManager.getInstance(app).getWorkInfosByTag("reminder").get();
        assertEquals(1, works.size());
        String id = works.get(0).getId().toString();
        WorkManagerImpl manager = WorkManagerImpl.getInstance(app);
        assertEquals(6 * 3600000L, manager.getWorkDatabase().workSpecDao().getWorkSpec(id).intervalDuration);

        // Flag on, last shown at 0 and local time 12:30 meet every condition for opening the card.
        RatePrefs.setDlMessageFlag(true);
        RatePrefs.setDlShowTime(0);
        localTime(12);
        // The work is run directly and finishes off the test thread. The loop polls for up to 100
        // times 50 ms, idling the main looper each time.
        manager.startWork(id);
        Intent card = null;
        for (int i = 0; i < 100 && card == null; i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            card = started();
        }
        assertEquals(DailyRiddleActivity.class.getName(), card.getComponent().getClassName());
        String text = card.getStringExtra("EXTRA_KEY_RIDDLE");
        boolean free = false;
        // The card's text must match a message in at least one category that is not premium.
        for (Object category : MessageRepository.getInstance().getCategories())
            for (Object message : MessageRepository.getInstance().getMessages(((CategoryItem) category).getName()))
                free |= !((CategoryItem) category).isPremium() && ((Message) message).getText().equals(text);
        assertTrue(text, free);
        // Opened with that intent, the card shows the text in riddle_view.
        DailyRiddleActivity shown = Robolectric.buildActivity(DailyRiddleActivity.class, card).setup().get();
        assertEquals(text, ((TextView) shown.findViewById(R.id.riddle_view)).getText().toString());
    }

    @Test
    public void reminderOpensTheCardOnlyWithTheFlagFrom8To21AfterTheInterval()
    {
        localTime(12);
        // With the flag off nothing opens, and setting the flag alone still does not open the
        // card.
        assertFalse(reminderOpens());
        RatePrefs.setDlMessageFlag(true);
        assertFalse(reminderOpens());
        long now = System.currentTimeMillis();
        // 419 minutes since the last show is too soon and 421 is enough, so the interval lies
        // between them. The immediate repeat fails because opening restarted the interval.
        RatePrefs.setDlShowTime(now - 419 * 60000L);
        assertFalse(reminderOpens());
        RatePrefs.setDlShowTime(now - 421 * 60000L);
        assertTrue(reminderOpens());
        assertFalse(reminderOpens());

        // Only 8:30 and 21:30 open; 7:30 and 22:30 do not. The last shown time is reset to 0 each
        // round so only the hour decides.
        int[] hours = {7, 8, 21, 22};
        for (int i = 0; i < 4; i++)
        {
            RatePrefs.setDlShowTime(0);
            localTime(hours[i]);
            assertEquals("hour " + hours[i], i == 1 || i == 2, reminderOpens());
        }
    }

    @Test
    public void cardClosesDisablesOnYesAndViewsMoreInMainActivity()
    {
        Intent card = new Intent(app, DailyRiddleActivity.class).putExtra("EXTRA_KEY_RIDDLE", "Hello");
        ActivityController<DailyRiddleActivity> c = Robolectric.buildActivity(DailyRiddleActivity.class, card).setup();
        // A new intent replaces the shown text.
        c.newIntent(new Intent(card).putExtra("EXTRA_KEY_RIDDLE", "Good night"));
        DailyRiddleActivity shown = c.get();
        assertEquals("Good night", ((TextView) shown.findViewById(R.id.riddle_view)).getText().toString());
        shown.findViewById(R.id.close_button).performClick();
        assertTrue(shown.isFinishing());

        RatePrefs.setDlMessageFlag(true);
        shown = Robolectric.buildActivity(DailyRiddleActivity.class, card).setup().get();
        // The first dialog answer, negative, keeps the flag on; the positive one turns it off. The
        // card stays open after both.
        for (int button : new int[]{AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE})
        {
            assertTrue(RatePrefs.getDlMessageFlag());
            shown.findViewById(R.id.disable_button).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(RatePrefs.getDlMessageFlag());
        assertFalse(shown.isFinishing());

        // "view more" finishes the card and starts MainActivity, which logs the
        // "Daily_Message_Open_MainActivity" event under the "Analytics" tag.
        shown.findViewById(R.id.view_more_button).performClick();
        assertTrue(shown.isFinishing());
        Intent main = started();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, main).setup();
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.equals("Daily_Message_Open_MainActivity")));
    }

    private boolean migrate(String version, Boolean oldSetting)
    {
        // Clears the "prefs" file and writes the earlier version, plus the old "dl_e" boolean when
        // one is given.
        SharedPreferences.Editor prefs = app.getSharedPreferences("prefs", 0).edit().clear().putString("app_version", version);
        if (oldSetting != null)
            prefs.putBoolean("dl_e", oldSetting);
        // commit writes synchronously, so migrateSettings reads these values.
        prefs.commit();
        TestMotivationApplication.reset(RemoteConfig.class);
        // Returns whether migrateSettings marked the upgrade for this stored version.
        app.migrateSettings();
        return RatePrefs.isUpgradedFrom3();
    }

    @Test
    public void migrationMarksAListedUpgradeOnceKeepingItsSettingAndSkipsTheAsk()
    {
        assertFalse(RatePrefs.isUpgradedFrom3());
        // "5.2" is not marked. "1.0" is marked and, with no old setting, turns the flag on. "2.1"
        // is marked and carries its old false value over.
        assertFalse(migrate("5.2", false));
        assertTrue(migrate("1.0", null));
        assertTrue(RatePrefs.getDlMessageFlag());
        assertTrue(migrate("2.1", false));
        assertFalse(RatePrefs.getDlMessageFlag());
        RatePrefs.setDlMessageFlag(true);
        // A second run on the marked prefs leaves the flag the user set afterwards.
        app.migrateSettings();
        assertTrue(RatePrefs.getDlMessageFlag());

        Robolectric.buildActivity(MainActivity.class).setup();
        // After a marked upgrade, MainActivity opens no opt-in screen.
        assertNull(opened());
    }
}
