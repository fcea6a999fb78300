package app.feature;

import com.soldevel.love.R;

/**
 * String resource ids.
 */
public abstract class Strings
{
    public static int appName = R.string.app_name;
}
