package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The views of a chat footer row; ChatActivity gives its adapter no footer layout.
 */
public abstract class ChatFooterHolder extends SimpleBinding
{
    public View actionButton;

    protected ChatFooterHolder(DataBindingComponent component, View root)
    {
        super(component, root);
    }
}
