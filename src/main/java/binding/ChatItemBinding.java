/*
 * Holds the avatar, message text, action row and copy button of one chat row, each looked up by id
 * once when the binding is built so holders can reach them directly; an id missing from the layout
 * leaves its field null.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.soldevel.love.R;

/**
 * The views of layout/chat_item.
 */
public class ChatItemBinding extends SimpleBinding
{
    public ImageView avatarView;
    public TextView messageText;
    public View actionRow;
    public View copyButton;

    public ChatItemBinding(DataBindingComponent component, View root)
    {
        super(component, root);
        avatarView = root.findViewById(R.id.avatar_view);
        messageText = root.findViewById(R.id.message_text);
        actionRow = root.findViewById(R.id.action_row);
        copyButton = root.findViewById(R.id.copy_button);
    }
}
