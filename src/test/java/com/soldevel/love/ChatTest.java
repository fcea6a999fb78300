/*
 * Robolectric tests that drive the home tab, the chat screen and the messenger, and check what
 * reaches the default EventBus. A Bus subscriber records every ChatMessage posted. Each test
 * registers one before it triggers a send and unregisters it afterwards, then asserts on the
 * recorded POST texts (outgoing JSON) and RECEIVE texts (replies). await pumps the main looper
 * until a condition holds, and row lays a RecyclerView out so its holders exist before they are
 * read. The tests expect replies in the echo form "You wrote: ... (turn n of this chat)".
 */
package com.soldevel.love;

import static android.view.View.MeasureSpec.*;
import static app.feature.MessagesTest.clearGuard;
import static com.hn.commons.ChatMessage.MessageType.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.os.Looper;
import android.view.View;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import app.feature.*;
import com.hn.commons.*;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import org.greenrobot.eventbus.*;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import storage.PrefsStore;

/** Home tab, chat round trip, the prompt JSON and the daily cap. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest
{
    /** Records the bus; a prompt's poster waits for its reply, as when the assistant answers at once. */
    public static class Bus
    {
        /**
         * A copy-on-write list, because on() runs on whichever thread posts while texts() streams
         * it from the test thread; reads then never see a list changing under them.
         */
        final List<ChatMessage> got = new CopyOnWriteArrayList<>();

        /**
         * Subscribing in the constructor starts recording at once. Each test must unregister its
         * Bus, or the Bus keeps receiving events.
         */
        Bus() { EventBus.getDefault().register(this); }

        @Subscribe
        public void on(ChatMessage m)
        {
            // The reply count is taken before the add, so the wait below ends only on a RECEIVE
            // recorded after this message.
            int n = texts(RECEIVE).size();
            got.add(m);
            // For a POST the posting thread is parked 1 ms at a time until one more RECEIVE is
            // recorded or 5 seconds pass, so a send returns only after its reply. The loop in
            // dailyCapAndNewDay relies on this to read replies in order. A RECEIVE or any other
            // role returns at once.
            for (long end = System.currentTimeMillis() + 5000; m.role == POST && texts(RECEIVE).size() == n
                    && System.currentTimeMillis() < end; )
                LockSupport.parkNanos(1_000_000);
        }

        /**
         * Keeps the arrival order; a role with no messages gives an empty list.
         */
        List<String> texts(ChatMessage.MessageType role)
        {
            return got.stream().filter(m -> m.role == role).map(m -> m.content).collect(Collectors.toList());
        }
    }

    /**
     * The condition is checked before each pass. When it is false, the looper is idled so posted
     * work runs, then the thread parks 2 ms. The assert fails with "timed out" once about 5
     * seconds have passed.
     */
    static void await(BooleanSupplier done)
    {
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean(); LockSupport.parkNanos(2_000_000))
        {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Measuring and laying out at 1080x1920 binds the visible holders; without it the list has no
     * children. A position with no bound holder gives null.
     */
    static View row(View list, int i)
    {
        list.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(1920, EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder h = ((RecyclerView) list).findViewHolderForAdapterPosition(i);
        return h == null ? null : h.itemView;
    }

    /**
     * A null row passes through as null, so an assertEquals against it fails instead of throwing.
     */
    static String text(View v, int id)
    {
        return v == null ? null : ((TextView) v.findViewById(id)).getText().toString();
    }

    /** A suggestion fills the field; send opens ChatActivity with it, not when empty; settings opens. */
    @Test
    public void homeSuggestionAndSend() throws Exception
    {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Discards any activity started during setup, so the checks below see only starts caused
        // by clicks.
        shadowOf(main).getNextStartedActivity();
        View home = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get().getView();
        View list = home.findViewById(R.id.recycler_view), send = home.findViewById(R.id.send_button);
        String q = "How to surprise my boyfriends?";
        // The home list has five rows. Row 3 holds the suggestion, and row 0 holds the settings
        // button used at the end.
        assertEquals(5, ((RecyclerView) list).getAdapter().getItemCount());
        assertEquals(q, text(row(list, 3), R.id.text_view));

        // With the input still empty, send must start nothing.
        send.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        // clearGuard is called before each click whose effect is asserted.
        clearGuard();
        row(list, 3).performClick();
        assertEquals(q, text(home, R.id.input_field));
        clearGuard();
        send.performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(q, chat.getStringExtra("input_question"));

        row(list, 0).findViewById(R.id.settings_button).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Question, reply, a second message with the whole history and its reply, copy, back. */
    @Test
    public void chatRoundTripWithTwoMessages() throws Exception
    {
        Bus bus = new Bus();
        // The "input_question" extra makes the screen send that text on start. The enabled send
        // button is what await waits for before the first two rows are read.
        ActivityController<ChatActivity> c = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("input_question", "Hi love")).setup();
        ChatActivity chat = c.get();
        View list = chat.findViewById(R.id.recycler_view), send = chat.findViewById(R.id.send_button);
        await(send::isEnabled);
        assertEquals("Hi love", text(row(list, 0), R.id.message_text));
        assertEquals("You wrote: \"Hi love\" (turn 1 of this chat)", text(row(list, 1), R.id.message_text));

        List<Thread> adders = new CopyOnWriteArrayList<>();
        // Swaps in a list that records the thread of every add. The assert below then requires
        // exactly two adds, the new question and its reply, both on the main thread.
        chat.messages = new LinkedList<Object>(chat.messages)
        {
            @Override
            public boolean add(Object m)
            {
                adders.add(Thread.currentThread());
                return super.add(m);
            }
        };
        ((EditText) chat.findViewById(R.id.input_field)).setText("Miss you");
        clearGuard();
        send.performClick();
        // "turn 3" because the history now holds question, reply and the new question.
        String reply = "You wrote: \"Miss you\" (turn 3 of this chat)";
        await(() -> reply.equals(text(row(list, 3), R.id.message_text)));
        assertEquals("Miss you", text(row(list, 2), R.id.message_text));
        assertEquals(Collections.nCopies(2, Looper.getMainLooper().getThread()), adders);

        // The copy button on the reply row puts the reply on the clipboard and shows a "Copied"
        // toast.
        row(list, 3).findViewById(R.id.copy_button).performClick();
        ClipboardManager clip = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(reply, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());

        chat.findViewById(R.id.back_button).performClick();
        assertTrue(chat.isFinishing());
        c.pause().stop().destroy();
        EventBus.getDefault().unregister(bus);
    }

    /** POST is user, anything else assistant, in order; an empty history still goes as []. */
    @Test
    public void sendMessagesJson() throws Exception
    {
        Bus bus = new Bus();
        LinkedList<ChatMessage> history = new LinkedList<>();
        // An empty history must still be posted, as the text "[]".
        BNBackgroundMessenger.getInstance().sendMessages(history);
        history.add(new ChatMessage(POST, "say \"hi\""));
        history.add(new ChatMessage(RECEIVE, "hi"));
        history.add(new ChatMessage(POST, "again"));
        BNBackgroundMessenger.getInstance().sendMessages(history);
        EventBus.getDefault().unregister(bus);

        // Each object has exactly role and content. POST maps to "user", RECEIVE to "assistant",
        // in history order, and the escaped quotes parse back intact.
        assertEquals("[]", bus.texts(POST).get(0));
        JSONArray json = new JSONArray(bus.texts(POST).get(1));
        assertEquals(3, json.length());
        String[] expected = {"user", "say \"hi\"", "assistant", "hi", "user", "again"};
        for (int i = 0; i < 3; i++)
        {
            assertEquals(2, json.getJSONObject(i).length());
            assertEquals(expected[2 * i], json.getJSONObject(i).getString("role"));
            assertEquals(expected[2 * i + 1], json.getJSONObject(i).getString("content"));
        }
    }

    /** Yesterday's full count is reset; three prompts go to chat, the fourth gets errorcode 10005. */
    @Test
    public void dailyCapAndNewDay()
    {
        // The count date is set one day back with the count at 3. The first prompt of the new day
        // must therefore start from a reset count, not from the full one.
        PrefsStore.setCountDate(new Date(System.currentTimeMillis() - 86_400_000L));
        PrefsStore.setDailyCount(3);
        Bus bus = new Bus();
        // Each sendMessage returns only after its reply is recorded, so replies line up with p1 to
        // p4.
        for (int i = 1; i <= 4; i++)
            BNBackgroundMessenger.getInstance().sendMessage(new ChatMessage(POST, "p" + i));
        EventBus.getDefault().unregister(bus);

        List<String> replies = bus.texts(RECEIVE);
        for (int i = 1; i <= 3; i++)
            assertEquals("You wrote: \"p" + i + "\" (turn 1 of this chat)", replies.get(i - 1));
        // The fourth prompt gets an error reply instead of an echo, and the count stays at 3, so
        // the rejected prompt is not counted.
        assertEquals("{\"errorcode\":10005}", replies.get(3));
        assertEquals(3, PrefsStore.getDailyCount());
    }
}
