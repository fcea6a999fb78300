package app.feature;

import com.soldevel.love.R;

/**
 * Layout resource ids of the fragments and the question screens.
 */
public abstract class Layouts
{
    public static int activityQuestion = R.layout.activity_question;
    public static int activityQuestionResult = R.layout.activity_question_result;
    public static int categoryItem = R.layout.category_item;
    public static int factPageFragment = R.layout.fragment_fact_page;
    public static int fragmentCategories = R.layout.fragment_categories;
    public static int homeFragment = R.layout.fragment_home;
    public static int completionDialog = R.layout.dialog_completion;
}
