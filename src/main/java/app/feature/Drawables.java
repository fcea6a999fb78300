package app.feature;

import com.soldevel.love.R;

/**
 * Drawables of the category list and the explore tiles.
 */
public abstract class Drawables
{
    public static int defaultCategoryImage = R.drawable.default_category_image;
    public static int leftMark1 = R.drawable.left_mark1;
    public static int leftMark2 = R.drawable.left_mark2;
    public static int rightMark1 = R.drawable.right_mark1;
    public static int rightMark2 = R.drawable.right_mark2;
}
