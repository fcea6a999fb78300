/*
 * Shows a reply for one category and lets the user request it again with the same inputs. The
 * category index, prompt, question, character limit and first reply arrive as intent extras from
 * QuestionActivity. The regenerate button resends the stored inputs through QuestionRequester.
 * While the activity is resumed, its EventBus subscriber puts each RECEIVE reply into the result
 * view.
 */
package com.soldevel.love;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hn.commons.ChatMessage;
import com.ht.commons.v2.BSV2IronSourceActivity;

import common.Analytics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


public class QuestionResultActivity extends BSV2IronSourceActivity {
    TextView resultView;
    TextView regenerateButton;
    int textNumber = 0;
    String questionText;
    String prompt;
    String result;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        setContentView(R.layout.activity_question_result);

        // Defaults to 0, the first category, when the extra is missing.
        int categoryIndex = getIntent().getIntExtra("category_index", 0);
        TextView nameTitle = findViewById(R.id.title_text);
        nameTitle.setText(((CategoryRepository.Category) CategoryRepository.getInstance().getCategories().get(categoryIndex)).getTitle());

        result = getIntent().getStringExtra("QUESTION_RESULT");
        prompt = getIntent().getStringExtra("QUESTION_PROMPT");
        questionText = getIntent().getStringExtra("QUESTION_TEXT");
        // A missing limit reads as 0. Regenerate resends it unchanged, because this screen does no
        // range check.
        textNumber = getIntent().getIntExtra("QUESTION_TEXTNUMBER", 0);

        resultView = findViewById(R.id.result_text);
        resultView.setText(result);

        regenerateButton = findViewById(R.id.regenerate_button);
        regenerateButton.setOnClickListener(this);

        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Analytics.logEvent("QuestionResultActivity_Created");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(ChatMessage message) {
        if (message.getRole() == ChatMessage.MessageType.RECEIVE) {
            // This local shadows the result field, so the field keeps the first reply and only the
            // view shows the new one.
            String result = message.getContent();
            // The subscriber runs on a background thread, so the view update is posted to the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    resultView.setText(result);
                }
            });

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while resumed, matching the unregister in onPause.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.regenerate_button) {
            // Sends the stored prompt, question and limit unchanged; the new reply arrives through
            // onEvent.
            QuestionRequester.getInstance().sendQuestion(prompt, questionText, textNumber);
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
