/*
 * Keeps the one text view of a consulter row, looked up by id in the constructor so a holder can
 * set its text directly.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.soldevel.love.R;

/**
 * The views of layout/consulter_item.
 */
public class ConsulterItemBinding extends SimpleBinding
{
    public TextView textView;

    public ConsulterItemBinding(DataBindingComponent component, View root)
    {
        super(component, root);
        textView = root.findViewById(R.id.text_view);
    }
}
