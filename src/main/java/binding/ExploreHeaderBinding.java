/*
 * Keeps the explore header's start and settings buttons, each found by id on the root once, so the
 * header's owner can attach click listeners.
 */
package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.soldevel.love.R;

/**
 * The views of layout/explore_header.
 */
public class ExploreHeaderBinding extends SimpleBinding
{
    public View startButton;
    public View settingsButton;

    public ExploreHeaderBinding(DataBindingComponent component, View root)
    {
        super(component, root);
        startButton = root.findViewById(R.id.start_button);
        settingsButton = root.findViewById(R.id.settings_button);
    }
}
