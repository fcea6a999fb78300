/*
 * Keeps the consulter header's settings button, found by id when the binding is constructed; the
 * binding has no variables to bind.
 */
package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.soldevel.love.R;

/**
 * The views of layout/consulter_header.
 */
public class ConsulterHeaderBinding extends SimpleBinding
{
    public View settingsButton;

    public ConsulterHeaderBinding(DataBindingComponent component, View root)
    {
        super(component, root);
        settingsButton = root.findViewById(R.id.settings_button);
    }
}
