/*
 * Turns chat messages into a JSON array of role and content pairs and posts it as a POST
 * ChatMessage on the default EventBus, where onEvent picks it up on a background thread and hands
 * the text to the native chat call from the "chat-sdk" library. onEvent only receives events after
 * register has been called on this instance. canSendToday and onEvent share countDate and
 * dailyCount, which are loaded once from PrefsStore and written back on every check, so the limit
 * of three prompts a day lasts across restarts. Over the limit, a RECEIVE message carrying an
 * error code is posted instead.
 */
package com.hn.commons;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import storage.PrefsStore;

public class BNBackgroundMessenger {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static BNBackgroundMessenger instance = null;
    public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
    OkHttpClient httpClient;

    /**
     * onEvent always passes 0 as the conversation id.
     */
    private native void chat(String prompt, int conversationId);
    public native void config(String key, String value);

    /**
     * Stays null until the first canSendToday call loads it from PrefsStore; from then on it holds
     * the day the count belongs to.
     */
    private Date countDate;
    private int dailyCount = 0;

    static {
        System.loadLibrary("chat-sdk");
    }

    public static BNBackgroundMessenger getInstance() {
        if (instance == null) {
            instance = new BNBackgroundMessenger();
        }
        return instance;
    }

    BNBackgroundMessenger() {
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(50, TimeUnit.SECONDS)
                .readTimeout(50, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Must be called before prompts are posted, or no subscriber here receives them and nothing is
     * sent.
     */
    public void register() {
        EventBus.getDefault().register(this);
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * The message reaches every ChatMessage subscriber, including this class's onEvent, which does
     * the sending.
     */
    public void submitPrompt(String prompt) {
        ChatMessage message = new ChatMessage(ChatMessage.MessageType.POST, prompt);
        EventBus.getDefault().post(message);
    }

    public void sendMessage(final ChatMessage message) {
        LinkedList<ChatMessage> l = new LinkedList<>();
        l.add(message);
        sendMessages(l);
    };

    /**
     * A POST message gets the role "user" and any other role gets "assistant": [POST "hi", RECEIVE
     * "hello"] becomes [{"role":"user","content":"hi"},{"role":"assistant","content":"hello"}]. An
     * empty list gives "[]", which is not an empty string, so a prompt is still posted.
     */
    public void sendMessages(final LinkedList<ChatMessage> messages){
        String prompt = "";
        JSONArray promptJA = new JSONArray();

        for (ChatMessage message : messages) {
            JSONObject msgJO = new JSONObject();
            try {
                if (message.getRole() == ChatMessage.MessageType.POST) {
                    msgJO.put("role", "user");
                    msgJO.put("content", message.getContent());
                    promptJA.put(msgJO);
                } else {
                    msgJO.put("role", "assistant");
                    msgJO.put("content", message.getContent());
                    promptJA.put(msgJO);
                }
            } catch (JSONException e) {
                // JSONException is rethrown unchecked, so one bad entry stops the whole batch.
                throw new RuntimeException(e);
            }
        }
        prompt = promptJA.toString();
        if (!prompt.isEmpty()) {
            BNBackgroundMessenger.getInstance().submitPrompt(prompt);
        }
    }

    /**
     * Compares only DAY_OF_YEAR, so a stored date of March 3 last year and a current date of March
     * 3 count as the same day. Counts 0, 1 and 2 allow a send; from 3 on it returns false.
     */
    boolean canSendToday() {
        Calendar c = Calendar.getInstance();
        Date now = c.getTime();
        boolean dateWasReset = false;
        // PrefsStore is read only while the field is still null, so later calls rely on the
        // in-memory values.
        if (countDate == null) {
            countDate = PrefsStore.getCountDate();
            dailyCount = PrefsStore.getDailyCount();
        }
        if (countDate == null) {
            dateWasReset = true;
        } else {
            c.setTime(countDate);
            int lastDate = c.get(Calendar.DAY_OF_YEAR);
            c.setTime(now);
            int nowDate = c.get(Calendar.DAY_OF_YEAR);
            if (lastDate != nowDate) {
                dateWasReset = true;
            }
        }
        if (dateWasReset) {
            // Reset the daily count
            dailyCount = 0;
            countDate = now;
        }
        // Both values are saved on every call, so a reset reaches storage before any send.
        PrefsStore.setCountDate(countDate);
        PrefsStore.setDailyCount(dailyCount);
        if (dailyCount >= 3) {
            return false;
        }
        return true;
    }

    /**
     * BACKGROUND mode keeps the native call off the main thread; a post made from a background
     * thread is handled on that same thread.
     */
    @Subscribe(
            threadMode = ThreadMode.BACKGROUND
    )
    public void onEvent(ChatMessage message) {
        // RECEIVE messages, including the error message posted below, fall through untouched.
        if (message.getRole() == ChatMessage.MessageType.POST) {
            if (canSendToday()) {
                // Each prompt handed to chat counts toward the day's limit.
                dailyCount++;
                // Saved before chat runs, so the prompt counts even if the native call fails.
                PrefsStore.setDailyCount(dailyCount);
                chat(message.getContent(), 0);
            }
            else {
                // The error travels the same EventBus path as replies, so listeners for RECEIVE
                // messages get {"errorcode":10005} instead of an answer.
                JSONObject jobject = new JSONObject();
                try {
                    jobject.put("errorcode", 10005);
                    String json = jobject.toString();
                    ChatMessage msg = new ChatMessage(ChatMessage.MessageType.RECEIVE, json);
                    EventBus.getDefault().post(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }
    }
}
