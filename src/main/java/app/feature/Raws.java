package app.feature;

import com.soldevel.love.R;

/**
 * Raw resource ids.
 */
public abstract class Raws
{
    public static int categories = R.raw.categories;
}
