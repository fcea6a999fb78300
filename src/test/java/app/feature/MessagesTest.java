/*
 * Robolectric tests that drive the real MainActivity and FactPageActivity through taps. main lays
 * out the category list, tap clears the click guard and returns the activity a row started, page
 * opens a category's message page from that intent, and step clicks and advances the main looper.
 * The list field is static and set by main, so tap needs main to run first. The tests check the
 * category rows' text, locks and marks, paging with stored levels and the end dialog, copy and
 * share, and the premium gate on locked categories.
 */
package app.feature;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soldevel.love.FactPageActivity;
import com.soldevel.love.MainActivity;
import com.soldevel.love.PremiumActivity;
import com.soldevel.love.R;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import common.AppContext;
import common.Billing;

/** The messages tab, its categories and the message pages. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest
{
    /**
     * Shared with RateAndPremiumTest through static import and set again by each call to main.
     */
    static RecyclerView list;

    /** Starts MainActivity, taps the third tab and lays its whole category list out. */
    static MainActivity main()
    {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking the third tab's layout switches the pager to the category list, which creates
        // CategoryListFragment.
        a.findViewById(R.id.tab2_layout).performClick();
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof CategoryListFragment)
                list = f.requireView().findViewById(R.id.recycler_view);
        // An exact 1080 by 4000 size lays out every row, so findViewHolderForAdapterPosition finds
        // a holder for all 41 rows.
        list.measure(1080 | View.MeasureSpec.EXACTLY, 4000 | View.MeasureSpec.EXACTLY);
        list.layout(0, 0, 1080, 4000);
        // Runs pending main-thread work without moving the clock.
        idle(0);
        // Drops activities started during setup so that next() returns only what later taps start.
        shadowOf(a.getApplication()).clearNextStartedActivities();
        return a;
    }

    /** Lets the next guarded click through, as if 200 ms had passed since the last. */
    public static void clearGuard() throws Exception
    {
        // Reaches ClickGuard's private static timestamp by reflection; storing 0 makes the next
        // click look long after the last one.
        java.lang.reflect.Field last = ClickGuard.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.set(null, 0L);
    }

    static Intent tap(int row) throws Exception
    {
        clearGuard();
        // Rows map one to one onto categories, as the first test checks.
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        return next();
    }

    static Intent next()
    {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens category row's message page through the messages tab. */
    static FactPageFragment page(int row) throws Exception
    {
        main();
        // The intent that tap returned builds the page activity, and laying out its content view
        // gives the page's views their sizes.
        FactPageActivity a = Robolectric.buildActivity(FactPageActivity.class, tap(row)).setup().get();
        a.findViewById(android.R.id.content).layout(0, 0, 1080, 1920);
        return (FactPageFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static void step(View button)
    {
        button.performClick();
        // 500 ms lets delayed main-thread work posted by the click run before assertions.
        idle(500);
    }

    static void idle(int ms)
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String text(View v, int id)
    {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static int res(ImageView v)
    {
        // The resource id Robolectric recorded for the drawable, used to tell active icons from
        // inactive ones.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void messagesTabListsEveryCategoryWithCountLockAndMark()
    {
        MainActivity a = main();
        // Index 2 is the category list page in MainPagerAdapter.
        assertEquals(2, a.viewPager.getCurrentItem());
        assertEquals(R.drawable.tab2_active, res(a.findViewById(R.id.tab2_icon)));
        assertEquals(R.drawable.tab0_inactive, res(a.findViewById(R.id.tab0_icon)));
        assertEquals(0.8f, a.findViewById(R.id.tab0_label).getAlpha(), 0);
        assertEquals(1f, a.findViewById(R.id.tab2_label).getAlpha(), 0);
        List cats = MessageRepository.getInstance().getCategories();
        // 41 rows, one per category, with no header or footer.
        assertEquals(41, list.getAdapter().getItemCount());
        for (int i = 0; i < 41; i++)
        {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            String name = ((CategoryItem) cats.get(i)).getName();
            int n = MessageRepository.getInstance().getMessages(name).size();
            assertTrue(n > 0);
            assertEquals(name, text(row, R.id.title_text));
            assertEquals(n + " messages", text(row, R.id.count_text));
            // Rows 1 and 4, and every row from 31 on, show a lock; all other rows are free.
            assertEquals(i > 30 || i == 1 || i == 4, row.findViewById(R.id.lock_icon).getVisibility() == View.VISIBLE);
            // Marks alternate in pairs: i mod 4 equal to 1 or 2 puts the mark on the left and 0 or
            // 3 on the right, so row 0 is right, rows 1 and 2 left, and rows 3 and 4 right.
            assertEquals(i % 4 == 1 || i % 4 == 2, row.findViewById(R.id.left_mark).getVisibility() == View.VISIBLE);
            assertEquals(i % 4 == 0 || i % 4 == 3, row.findViewById(R.id.right_mark).getVisibility() == View.VISIBLE);
        }
        a.findViewById(R.id.tab0_layout).performClick();
        assertEquals(0, a.viewPager.getCurrentItem());
        assertEquals(R.drawable.tab0_active, res(a.findViewById(R.id.tab0_icon)));
        assertEquals(R.drawable.tab2_inactive, res(a.findViewById(R.id.tab2_icon)));
    }

    @Test
    public void pagesForwardAndBackThroughBothEndsThenCopiesSharesAndCloses() throws Exception
    {
        // Row 2 is unlocked, so the tap opens the page directly.
        FactPageFragment f = page(2);
        List<Message> msgs = f.messages;
        int last = msgs.size() - 1;
        assertEquals(2, f.categoryIndex);
        assertEquals(msgs.get(0).getText(), text(f.primaryArea, R.id.question_text));
        assertFalse(f.prevButton.isEnabled());
        // Prev at the first message is disabled, so the level stays 0.
        step(f.prevButton);
        assertEquals(0, f.category.getLevel());
        // Each next step raises the stored level by one and shows that message with the secondary
        // area hidden.
        for (int i = 1; i <= last; i++)
        {
            step(f.nextButton);
            assertEquals(i, f.category.getLevel());
            assertEquals(msgs.get(i).getText(), text(f.primaryArea, R.id.question_text));
            assertEquals(View.GONE, f.secondaryArea.getVisibility());
            assertTrue(f.prevButton.isEnabled() && f.nextButton.isEnabled());
        }
        // Next at the last message opens CompletionDialog and keeps the level at last.
        step(f.nextButton);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CompletionDialog);
        assertEquals(last, f.category.getLevel());
        for (int i = last - 1; i >= 0; i--)
        {
            step(f.prevButton);
            assertEquals(i, f.category.getLevel());
            assertEquals(msgs.get(i).getText(), text(f.primaryArea, R.id.question_text));
        }
        assertFalse(f.prevButton.isEnabled());
        // A disabled prev button is drawn at 40 percent alpha.
        assertEquals(0.4f, f.prevButton.getAlpha(), 0);

        String shown = msgs.get(0).getText();
        f.primaryArea.findViewById(R.id.copy_button).performClick();
        ClipboardManager cb = (ClipboardManager) AppContext.get().getSystemService(ClipboardManager.class);
        assertEquals(shown, cb.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Message successfully copied to clipboard.", ShadowToast.getTextOfLatestToast());
        while (next() != null) ;
        // The loop above drains earlier intents so that next() returns the share intent, whose
        // text wraps the message in double quotes.
        f.shareButton.performClick();
        Intent share = next();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("\"" + shown + "\""));
        // Back finishes the hosting activity.
        f.backButton.performClick();
        assertTrue(f.requireActivity().isFinishing());
    }

    @Test
    public void levelStoredPastTheLastMessageShowsTheLastAndStepsBackFromIt() throws Exception
    {
        ((CategoryItem) MessageRepository.getInstance().getCategories().get(2)).setLevel(12);
        // Level 12 was stored just above, past the last index; the page shows the last message,
        // and stepping back stores last minus one.
        FactPageFragment f = page(2);
        int last = f.messages.size() - 1;
        assertEquals(((Message) f.messages.get(last)).getText(), text(f.primaryArea, R.id.question_text));
        step(f.prevButton);
        assertEquals(last - 1, f.category.getLevel());
        assertEquals(((Message) f.messages.get(last - 1)).getText(), text(f.primaryArea, R.id.question_text));
    }

    @Test
    public void lockedCategoryOpensPremiumUnlessPremiumIsBought() throws Exception
    {
        main();
        // Row 1 is locked, so without a purchase the tap starts PremiumActivity.
        assertEquals(PremiumActivity.class.getName(), tap(1).getComponent().getClassName());
        // Marks a purchase so the locked row opens; the finally block clears it again so later
        // tests see no purchase.
        Billing.setPurchased("p", true);
        try
        {
            Intent open = tap(1);
            assertEquals(FactPageActivity.class.getName(), open.getComponent().getClassName());
            // The category index travels in the category_index extra.
            assertEquals(1, open.getIntExtra("category_index", -1));
        }
        finally
        {
            Billing.setPurchased("p", false);
        }
    }
}
