/*
 * Launches MainActivity through Robolectric with a launcher intent and lays out its content view
 * at phone size. It then gathers every visible text by recursive walk, prints them, and checks the
 * tab count, the first tab, two shown texts and the activity launched next.
 */
package com.soldevel.love;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, as a launch on a phone: MotivationApplication, then MainActivity. Prints the
 * texts that the screen shows (this is the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest
{
    @Test
    public void startsToMainActivityWithThreeTabsAndAsksForTheDailyMessage()
    {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        View root = activity.findViewById(android.R.id.content);
        // Gives the content view a 1080 by 1920 frame so its children have on-screen bounds for
        // the visibility check in collectTexts.
        root.layout(0, 0, 1080, 1920);
        StringBuilder screen = new StringBuilder();
        collectTexts(root, screen);
        System.out.println("== " + activity.getClass().getSimpleName() + " shows:\n" + screen);

        assertEquals(3, activity.viewPager.getAdapter().getCount());
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertTrue(screen.toString().contains("Love Consultant"));
        assertTrue(screen.toString().contains("I wanna say Hi to my lover"));
        // getNextStartedActivity returns null when nothing was started, so a launch that opens no
        // activity fails here.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DailyRiddleEnableActivity.class.getName(), next.getComponent().getClassName());
    }

    static void collectTexts(View view, StringBuilder out)
    {
        // A hidden or fully clipped view is skipped together with its whole subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect()))
            return;
        if (view instanceof TextView)
        {
            TextView text = (TextView) view;
            // An empty text falls back to the hint; a null or empty hint appends nothing.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0)
                out.append("  ").append(shown).append('\n');
        }
        if (view instanceof ViewGroup)
        {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                collectTexts(group.getChildAt(i), out);
        }
    }
}
