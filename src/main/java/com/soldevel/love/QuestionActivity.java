/*
 * Lets the user enter a question and a character limit for one category, sends them through
 * QuestionRequester, and opens QuestionResultActivity when a reply arrives. The category comes
 * from the "category_index" extra, which defaults to 0. The activity is subscribed to EventBus
 * only between onResume and onPause, so replies reach it only while it is in the foreground. The
 * reply handler copies the category index, prompt, inputs and reply into the next activity's
 * extras.
 */
package com.soldevel.love;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hn.commons.ChatMessage;
import com.ht.commons.v2.BSV2IronSourceActivity;

import common.Analytics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


public class QuestionActivity extends BSV2IronSourceActivity {
    EditText numberInput;
    EditText questionInput;
    CategoryRepository.Category category;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        setContentView(R.layout.activity_question);

        // The same extra is read again in onEvent and forwarded, so both screens show the same
        // category title.
        int categoryIndex = getIntent().getIntExtra("category_index", 0);
        TextView nameTitle = findViewById(R.id.title_text);
        category = (CategoryRepository.Category) CategoryRepository.getInstance().getCategories().get(categoryIndex);
        nameTitle.setText(category.getTitle());

        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              onBackPressed();
            }
        });

        // Clicks on the submit button go to this activity's onClick override.
        findViewById(R.id.submit_button).setOnClickListener(this);

        numberInput = findViewById(R.id.number_input);
        questionInput = findViewById(R.id.question_input);

        Analytics.logEvent("QuestionActivity_Created");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(ChatMessage message) {
        // Only RECEIVE messages are handled; messages with other roles are ignored.
        if (message.getRole() == ChatMessage.MessageType.RECEIVE) {
            String result = message.getContent();
            Intent i = new Intent(this, QuestionResultActivity.class);
            i.putExtra("category_index", getIntent().getIntExtra("category_index", 0));
            i.putExtra("QUESTION_PROMPT", category.getPrompt());
            // The inputs are read when the reply arrives. The extras therefore carry the fields as
            // they are at that moment, which may differ from what was sent.
            i.putExtra("QUESTION_TEXTNUMBER", Integer.parseInt(numberInput.getText().toString()));
            i.putExtra("QUESTION_TEXT", questionInput.getText().toString());
             i.putExtra("QUESTION_RESULT", result);
             startActivity(i);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Because of this unregister, replies go to QuestionResultActivity's subscriber while that
        // screen is in front, not to this one.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.submit_button) {
            // Both fields must be non-empty and the number must be from 1 to 999. For example,
            // "250" sends a request, while "0" or "1000" does nothing.
            if (!numberInput.getText().toString().isEmpty() && !questionInput.getText().toString().isEmpty()) {
                int number = Integer.parseInt(numberInput.getText().toString());
                if (number > 0 && number < 1000) {
                    QuestionRequester.getInstance().sendQuestion(category.getPrompt(), questionInput.getText().toString(), number);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
