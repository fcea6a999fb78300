package app.feature;

import com.soldevel.love.R;

/**
 * View ids of the activities; each is an id in the app's resource table.
 */
public abstract class IdRes
{
    public static int backButton = R.id.back_button;
    public static int closeButton = R.id.close_button;
    public static int disableButton = R.id.disable_button;
    public static int feedbackButton = R.id.feedback_button;
    public static int fragmentContainer = R.id.fragment_container;
    public static int inputField = R.id.input_field;
    public static int laterButton = R.id.later_button;
    public static int okButton = R.id.ok_button;
    public static int primaryButton = R.id.primary_button;
    public static int rateButton = R.id.rate_button;
    public static int rateForUsButton = R.id.rate_for_us_button;
    public static int recyclerView = R.id.recycler_view;
    public static int riddleView = R.id.riddle_view;
    public static int secondaryButton = R.id.secondary_button;
    public static int sendButton = R.id.send_button;
    public static int tab0Icon = R.id.tab0_icon;
    public static int tab0Label = R.id.tab0_label;
    public static int tab0Layout = R.id.tab0_layout;
    public static int tab1Icon = R.id.tab1_icon;
    public static int tab1Label = R.id.tab1_label;
    public static int tab1Layout = R.id.tab1_layout;
    public static int tab2Icon = R.id.tab2_icon;
    public static int tab2Label = R.id.tab2_label;
    public static int tab2Layout = R.id.tab2_layout;
    public static int viewMoreButton = R.id.view_more_button;
    public static int viewPager = R.id.view_pager;
    public static int dailySwitch = R.id.daily_switch;
}
