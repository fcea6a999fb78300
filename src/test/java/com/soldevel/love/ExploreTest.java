/*
 * Robolectric tests for the explore tab of MainActivity and for the QuestionActivity to
 * QuestionResultActivity flow, which builds a writing prompt and shows its echoed reply. They
 * reuse ChatTest's Bus, await, row and text helpers. set fills the question and length fields and
 * clicks submit. The tile test follows one tile from the list to its reply and back.
 * rejectedInputs checks which question and length pairs produce a POST at all.
 */
package com.soldevel.love;

import static com.hn.commons.ChatMessage.MessageType.POST;
import static app.feature.MessagesTest.clearGuard;
import static com.soldevel.love.ChatTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.*;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

/** The explore tab and the writing prompts. */
@RunWith(RobolectricTestRunner.class)
public class ExploreTest
{
    static String started(Activity a)
    {
        // Removes the next started activity from the shadow and gives its class name.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    static void set(Activity a, String question, String length)
    {
        ((EditText) a.findViewById(R.id.question_input)).setText(question);
        ((EditText) a.findViewById(R.id.number_input)).setText(length);
        // Submitting posts the prompt only when the inputs pass the checks that rejectedInputs
        // covers.
        a.findViewById(R.id.submit_button).performClick();
    }

    /** Header and tiles; a tile's prompt, its reply in QuestionResultActivity, regenerate, back. */
    @Test
    public void tileQuestionResultAndRegenerate() throws Exception
    {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Discards any start made during setup.
        shadowOf(main).getNextStartedActivity();
        main.findViewById(R.id.tab1_layout).performClick();
        assertEquals(1, main.viewPager.getCurrentItem());
        View list = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CategoryFragment).findFirst().get().getView();
        // Row 0 is the header and the tiles follow. The letter tile has its own image, while the
        // poem tile falls back to the default image.
        assertEquals(6, ((androidx.recyclerview.widget.RecyclerView) list).getAdapter().getItemCount());
        View header = row(list, 0), letter = row(list, 1), poem = row(list, 2);
        assertEquals("Love Letter", text(letter, R.id.title));
        assertEquals("A short romantic poem dedicated to the one you love.", text(poem, R.id.description));
        ImageView[] images = {letter.findViewById(R.id.image), poem.findViewById(R.id.image)};
        assertEquals(R.drawable.love_letter_png, shadowOf(images[0].getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.default_category_image, shadowOf(images[1].getDrawable()).getCreatedFromResId());

        header.findViewById(R.id.settings_button).performClick();
        assertEquals(SettingsActivity.class.getName(), started(main));
        header.findViewById(R.id.start_button).performClick();
        // The header's start button passes category index 0.
        assertEquals(0, shadowOf(main).getNextStartedActivity().getIntExtra("category_index", -1));
        clearGuard();
        poem.performClick();
        ActivityController<QuestionActivity> qc =
                Robolectric.buildActivity(QuestionActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        QuestionActivity question = qc.get();
        assertEquals("Poem for Partner", text(question.findViewById(android.R.id.content), R.id.title_text));

        // Registered just before the submit, so the prompt is POST 0.
        Bus bus = new Bus();
        set(question, "our trip", "120");
        // The prompt is a fixed template filled with the question "our trip" and the length 120.
        String prompt = "Write a romantic poem for my partner.\nThe content is:our trip\n"
                + "Please provide the result and limit the character length to within 120 characters.";
        String reply = "You wrote: \"" + prompt + "\" (turn 1 of this chat)";
        assertEquals(prompt, new JSONArray(bus.texts(POST).get(0)).getJSONObject(0).getString("content"));
        // peek leaves the intent in place for the get on the next line.
        await(() -> shadowOf(question).peekNextStartedActivity() != null);
        Intent result = shadowOf(question).getNextStartedActivity();
        assertEquals(QuestionResultActivity.class.getName(), result.getComponent().getClassName());
        // The poem tile's index 2 travels to the result screen.
        assertEquals(2, result.getIntExtra("category_index", -1));
        qc.pause();

        ActivityController<QuestionResultActivity> rc =
                Robolectric.buildActivity(QuestionResultActivity.class, result).setup();
        View screen = rc.get().findViewById(android.R.id.content);
        assertEquals("Poem for Partner", text(screen, R.id.title_text));
        assertEquals(reply, text(screen, R.id.result_text));
        ((TextView) screen.findViewById(R.id.result_text)).setText("");
        screen.findViewById(R.id.regenerate_button).performClick();
        // Regenerate posts exactly the same prompt again.
        assertEquals(bus.texts(POST).get(0), bus.texts(POST).get(1));
        await(() -> reply.equals(text(screen, R.id.result_text)));
        EventBus.getDefault().unregister(bus);

        // Both back buttons finish their activity with the slide-in-left and slide-out-right
        // transition.
        for (Activity a : new Activity[] {rc.get(), question})
        {
            a.findViewById(R.id.back_button).performClick();
            assertTrue(a.isFinishing());
            assertEquals(R.anim.slide_in_left, shadowOf(a).getPendingTransitionEnterAnimationResourceId());
            assertEquals(R.anim.slide_out_right, shadowOf(a).getPendingTransitionExitAnimationResourceId());
        }
        rc.pause().stop().destroy();
        qc.stop().destroy();
    }

    /** Empty question or length, or a length outside 1 to 999, sends nothing; 1 and 999 are sent. */
    @Test
    public void rejectedInputs()
    {
        ActivityController<QuestionActivity> qc = Robolectric.buildActivity(QuestionActivity.class).setup();
        Bus bus = new Bus();
        // Only the last two pairs are sent: an empty question, an empty length, 0 and 1000 are all
        // rejected.
        String[][] inputs = {{"", "100"}, {"x", ""}, {"x", "0"}, {"x", "1000"}, {"x", "1"}, {"x", "999"}};
        for (String[] in : inputs)
            set(qc.get(), in[0], in[1]);
        EventBus.getDefault().unregister(bus);
        assertEquals(2, bus.texts(POST).size());
        // The length ends the prompt, so the JSON text ends with it followed by the closing quote,
        // brace and bracket.
        assertTrue(bus.texts(POST).get(0).endsWith("within 1 characters.\"}]"));
        assertTrue(bus.texts(POST).get(1).endsWith("within 999 characters.\"}]"));
        qc.pause().stop().destroy();
    }
}
