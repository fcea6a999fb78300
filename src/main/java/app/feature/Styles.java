package app.feature;

import com.soldevel.love.R;

/**
 * Style resource ids.
 */
public abstract class Styles
{
    public static int completionDialog = R.style.CompletionDialog;
}
