package app.feature;

import com.soldevel.love.R;

/**
 * Drawables of the tabs and the chat avatars.
 */
public abstract class DrawableRes
{
    public static int postAvatar = R.drawable.post_avatar;
    public static int receiveAvatar = R.drawable.receive_avatar;
    public static int tab0Active = R.drawable.tab0_active;
    public static int tab0Inactive = R.drawable.tab0_inactive;
    public static int tab1Active = R.drawable.tab1_active;
    public static int tab1Inactive = R.drawable.tab1_inactive;
    public static int tab2Active = R.drawable.tab2_active;
    public static int tab2Inactive = R.drawable.tab2_inactive;
}
