/*
 * Singleton that combines a category prompt, a question and a character limit into one chat
 * prompt, then posts it as a POST message through BNBackgroundMessenger.
 */
package com.soldevel.love;

import com.hn.commons.BNBackgroundMessenger;
import com.hn.commons.ChatMessage;

public class QuestionRequester
{
    private static QuestionRequester instance;

    private QuestionRequester() {
    }

    public static QuestionRequester getInstance() {
        if (instance == null) {
            instance = new QuestionRequester();
        }
        return instance;
    }
    void sendQuestion(String categoryPrompt, String question, int textNumber) {
        // For the prompt "Write a poem", the question "rain" and the limit 200, the text is the
        // prompt, then a line "The content is:rain", then a line asking for at most 200
        // characters.
        String prompt = categoryPrompt + "\nThe content is:" +
                question + "\nPlease provide the result and limit the character length to within " + textNumber + " characters." ;
    var msg = new ChatMessage(ChatMessage.MessageType.POST, prompt);
        BNBackgroundMessenger.getInstance().sendMessage(msg);
    }
}
