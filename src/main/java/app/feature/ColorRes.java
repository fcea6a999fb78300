package app.feature;

import com.soldevel.love.R;

/**
 * Text colours of the chat rows.
 */
public abstract class ColorRes
{
    public static int postTextColor = R.color.post_text_color;
    public static int receiveTextColor = R.color.receive_text_color;
}
