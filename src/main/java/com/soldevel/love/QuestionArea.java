/*
 * Custom layout that shows a Message's text in a script typeface and copies that text to the
 * clipboard when its copy button is tapped. bind must run after the layout's children exist,
 * because each call looks up question_text and copy_button by id.
 */
package com.soldevel.love;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.feature.CategoryItem;
import app.feature.Message;

import common.AppContext;
import common.Analytics;

public class QuestionArea extends ConstraintLayout implements View.OnClickListener, View.OnTouchListener
{
    Message question;
    CategoryItem category;
    TextView questionView;
    public QuestionArea(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionArea(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    ImageView copyButton;
    /**
     * Required by the implemented interface; clicks on the layout itself do nothing.
     */
    @Override
    public void onClick(View v) {
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves touch events unconsumed, so they pass on to normal handling.
        return false;
    }

    public void bind(Message message, CategoryItem category) {
        question = message;
        this.category = category;

        questionView = findViewById(R.id.question_text);
        questionView.setTypeface(Analytics.loadTypeface("fonts/SavoyeLetPlain.ttf", AppContext.get()));
        questionView.setText(question.getText());

        copyButton = findViewById(R.id.copy_button);
        copyButton.setClickable(true);

        copyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) AppContext.get().getSystemService(Context.CLIPBOARD_SERVICE);
                // The message text serves as both the clip label and its content.
                ClipData clip = ClipData.newPlainText(message.getText(), message.getText());
                clipboard.setPrimaryClip(clip);
                Analytics.logEvent("Copy_Button_Clicked");
                // The toast confirms the copy after the event is logged.
                Toast.makeText(AppContext.get(), "Message successfully copied to clipboard.", Toast.LENGTH_LONG).show();
            }
        });
    }
}
