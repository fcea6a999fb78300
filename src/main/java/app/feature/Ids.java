package app.feature;

import com.soldevel.love.R;

/**
 * View ids; each is an id in the app's resource table.
 */
public abstract class Ids
{
    public static int backButton = R.id.back_button;
    public static int copyButton = R.id.copy_button;
    public static int countText = R.id.count_text;
    public static int inputField = R.id.input_field;
    public static int leftMark = R.id.left_mark;
    public static int lockIcon = R.id.lock_icon;
    public static int nextButton = R.id.next_button;
    public static int numberInput = R.id.number_input;
    public static int prevButton = R.id.prev_button;
    public static int primaryArea = R.id.primary_area;
    public static int questionInput = R.id.question_input;
    public static int questionText = R.id.question_text;
    public static int recyclerView = R.id.recycler_view;
    public static int regenerateButton = R.id.regenerate_button;
    public static int resultText = R.id.result_text;
    public static int rightMark = R.id.right_mark;
    public static int secondaryArea = R.id.secondary_area;
    public static int sendButton = R.id.send_button;
    public static int settingsButton = R.id.settings_button;
    public static int shareButton = R.id.share_button;
    public static int submitButton = R.id.submit_button;
    public static int titleText = R.id.title_text;
}
