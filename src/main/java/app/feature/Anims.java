package app.feature;

import com.soldevel.love.R;

/**
 * Transition animations of the question screens.
 */
public abstract class Anims
{
    public static int openEnter = R.anim.slide_in_right;
    public static int openExit = R.anim.slide_out_left;
    public static int closeEnter = R.anim.slide_in_left;
    public static int closeExit = R.anim.slide_out_right;
}
