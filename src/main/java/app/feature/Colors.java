package app.feature;

import com.soldevel.love.R;

/**
 * Category colours, one per index modulo 20.
 */
public abstract class Colors
{
    public static int color1 = R.color.color1;
    public static int color2 = R.color.color2;
    public static int color3 = R.color.color3;
    public static int color4 = R.color.color4;
    public static int color5 = R.color.color5;
    public static int color6 = R.color.color6;
    public static int color7 = R.color.color7;
    public static int color8 = R.color.color8;
    public static int color9 = R.color.color9;
    public static int color10 = R.color.color10;
    public static int color11 = R.color.color11;
    public static int color12 = R.color.color12;
    public static int color13 = R.color.color13;
    public static int color14 = R.color.color14;
    public static int color15 = R.color.color15;
    public static int color16 = R.color.color16;
    public static int color17 = R.color.color17;
    public static int color18 = R.color.color18;
    public static int color19 = R.color.color19;
    public static int color20 = R.color.color20;
}
