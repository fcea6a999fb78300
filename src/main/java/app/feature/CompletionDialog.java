package app.feature;

import android.app.Dialog;
import android.content.Context;
import com.soldevel.love.R;

/**
 * Shown when next is pressed at a category's last message.
 */
public class CompletionDialog extends Dialog
{
    public CompletionDialog(Context context, int theme)
    {
        super(context, theme);
        setContentView(R.layout.dialog_completion);
    }
}
