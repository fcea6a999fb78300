/*
 * Keeps the image, title and description views of one explore row, looked up on the root when the
 * binding is built; callers fill them directly because the binding itself binds nothing.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.soldevel.love.R;

/**
 * The views of layout/explore_item.
 */
public class ExploreItemBinding extends SimpleBinding
{
    public ImageView image;
    public TextView title;
    public TextView description;

    public ExploreItemBinding(DataBindingComponent component, View root)
    {
        super(component, root);
        image = root.findViewById(R.id.image);
        title = root.findViewById(R.id.title);
        description = root.findViewById(R.id.description);
    }
}
