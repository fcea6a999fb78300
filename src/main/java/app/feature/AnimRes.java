package app.feature;

import com.soldevel.love.R;

/**
 * Transition animations of the activities.
 */
public abstract class AnimRes
{
    public static int exitAnimation = R.anim.fade_out;
    public static int fadeIn = R.anim.fade_in;
    public static int fadeOut = R.anim.fade_out;
    public static int slideInLeft = R.anim.slide_in_left;
    public static int slideInRight = R.anim.slide_in_right;
    public static int slideOutLeft = R.anim.slide_out_left;
    public static int slideOutRight = R.anim.slide_out_right;
}
