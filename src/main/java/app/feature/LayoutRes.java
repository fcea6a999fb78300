package app.feature;

import com.soldevel.love.R;

/**
 * Layout resource ids of the activities and the data-bound rows.
 */
public abstract class LayoutRes
{
    public static int chatItemLayout = R.layout.chat_item;
    public static int chatLayout = R.layout.activity_chat;
    public static int consulterHeaderLayout = R.layout.consulter_header;
    public static int consulterItemLayout = R.layout.consulter_item;
    public static int exploreHeaderLayout = R.layout.explore_header;
    public static int exploreItemLayout = R.layout.explore_item;
    public static int factPageLayout = R.layout.activity_fact_page;
    public static int finalRateLayout = R.layout.activity_final_rate;
    public static int mainLayout = R.layout.activity_main;
    public static int premiumLayout = R.layout.activity_premium;
    public static int rateGuideLayout = R.layout.activity_rate_guide;
    public static int riddleEnableLayout = R.layout.activity_daily_riddle_enable;
    public static int riddleLayout = R.layout.activity_daily_riddle;
    public static int settingsLayout = R.layout.activity_settings;
}
