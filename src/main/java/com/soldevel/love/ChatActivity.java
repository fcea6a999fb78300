/*
 * Runs a chat screen: the question from the launching intent becomes the first outgoing message,
 * and the whole message list is handed to BNBackgroundMessenger on create and again after each
 * send. Replies arrive as ChatMessage events on the EventBus, and only RECEIVE ones are appended,
 * on the UI thread, where they also re-enable the send button that onCreate turns off. The list
 * `messages` is shared by the adapter callbacks, the send handler and the reply handler. Each
 * change to it is followed by notifyDataChanged so the adapter, which reads size and entries
 * straight from the list, redraws.
 */
package com.soldevel.love;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.feature.ClickGuard;

import com.hn.commons.BNBackgroundMessenger;
import com.hn.commons.ChatMessage;
import com.ht.commons.v2.BSV2IronSourceActivity;

import java.util.LinkedList;

import common.Analytics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import recycler.MessageAdapter;

import binding.ChatFooterHolder;
import binding.ChatItemBinding;

public class ChatActivity extends BSV2IronSourceActivity {
    /**
     * Replaced in onCreate by the "input_question" extra, and getStringExtra returns null when
     * that extra is absent.
     */
    String question = "";
    MessageAdapter chatAdapter;
    /**
     * Holds only ChatMessage objects, which onBindItem relies on when it casts each entry; after
     * onCreate it always holds at least the question.
     */
    LinkedList messages;
    EditText inputField;
    ImageView sendButton;
    private RecyclerView recyclerView;
    Toast toast = null;

    /**
     * Cancelling the previous toast first makes repeated copy taps replace the message instead of
     * queuing several.
     */
    private void showToast(String text) {
        if (toast != null)
            toast.cancel();
        toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Mirrors the slide-in pair used in onCreate, so the screen slides back out to the right.
        this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view.getId() == R.id.send_button) {
            // Only an empty field is ignored; a field holding just spaces is not empty and is
            // still sent.
            if (!inputField.getText().toString().isEmpty()) {
                if (ClickGuard.isRapidClick())
                    return;
                // The new post is appended before sending, so the messenger receives the full
                // history, including earlier replies, ending with this message.
                messages.add(new ChatMessage(ChatMessage.MessageType.POST, inputField.getText().toString()));
                BNBackgroundMessenger.getInstance().sendMessages(messages);
                chatAdapter.notifyDataChanged();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        setContentView(R.layout.activity_chat);
        question = getIntent().getStringExtra("input_question");

        inputField = findViewById(R.id.input_field);

        sendButton = findViewById(R.id.send_button);
        sendButton.setOnClickListener(this);

        messages = new LinkedList();
        messages.add(new ChatMessage(ChatMessage.MessageType.POST, question));

        findViewById(R.id.back_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });

        recyclerView = findViewById(R.id.recycler_view);
        chatAdapter = new MessageAdapter(this, recyclerView, 1, R.layout.chat_item, 0, 0,
                new MessageAdapter.Listener() {
                    @Override
                    public void onBindFooter(MessageAdapter.Holder holder) {
                        // The footer's action button shares this activity's click handler, which
                        // runs the send logic only for a view whose id is send_button.
                        if (holder.getBinding() instanceof ChatFooterHolder)
                            ((ChatFooterHolder) holder.getBinding()).actionButton.setOnClickListener(ChatActivity.this);
                    }

                    @Override
                    public int getItemCount() {
                        return messages.size();
                    }

                    @Override
                    public void onBindHeader(MessageAdapter.Holder holder) {
                    }

                    @Override
                    public void onBindItem(MessageAdapter.Holder holder, int pos) {
                        if (holder.getBinding() instanceof ChatItemBinding) {
                            ChatItemBinding item = (ChatItemBinding) holder.getBinding();
                            ChatMessage chatMessage = (ChatMessage) messages.get(pos);

                            // POST messages get the sender avatar and text colour; every other
                            // role gets the receive style.
                            if (chatMessage.getRole() == ChatMessage.MessageType.POST) {
                                item.avatarView.setImageResource(R.drawable.post_avatar);
                                item.messageText.setTextColor(getResources().getColor(R.color.post_text_color));
                            } else {
                                item.avatarView.setImageResource(R.drawable.receive_avatar);
                                item.messageText.setTextColor(getResources().getColor(R.color.receive_text_color));
                            }

                            item.messageText.setText(chatMessage.getContent());
                            item.actionRow.setVisibility(View.VISIBLE);

                            item.copyButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // chatMessage is captured per bind, so each row copies its own
                                    // text even after the views are recycled.
                                    Analytics.copyToClipboard(ChatActivity.this, chatMessage.getContent(), true);
                                    Analytics.logEvent("ChatActivity_Copy_Click");
                                    showToast("Copied");
                                }
                            });

                            item.getRoot().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (ClickGuard.isRapidClick())
                                        return;
                                }
                            });
                        }
                    }

                    @Override
                    public void onHeaderViewCreated(View view) {
                    }

                    @Override
                    public void onFooterViewCreated(View view) {
                    }
                });

        Analytics.logEvent("ChatActivity_Created");
        // Registering before the first send means a reply posted right after sendMessages still
        // finds this subscriber.
        EventBus.getDefault().register(this);
        BNBackgroundMessenger.getInstance().sendMessages(messages);
        // stays disabled until the first reply arrives
        sendButton.setEnabled(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so a destroyed activity receives no more reply
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * This runs on an EventBus background thread and handles only RECEIVE events; POST events are
     * ignored. The list and view updates are posted to the UI thread, which also reads the list.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(ChatMessage event) {
        if (event.getRole() == ChatMessage.MessageType.RECEIVE) {

            // Read on the background thread and captured, so only the string crosses into the
            // UI-thread runnable.
            String content = event.getContent();

            runOnUiThread(new Runnable() {
                public void run() {
                    messages.add(new ChatMessage(ChatMessage.MessageType.RECEIVE, content));
                    chatAdapter.notifyDataChanged();
                    sendButton.setEnabled(true);
                }
            });
        }
    }
}
