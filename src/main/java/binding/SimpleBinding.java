/*
 * Lets a hand-written view holder pass as a data binding: every binding hook is a no-op, so a
 * layout's views are reached only through the fields that subclasses fill.
 */
package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A binding with no variables: its subclasses only hold the views of their layout.
 */
public abstract class SimpleBinding extends ViewDataBinding
{
    protected SimpleBinding(DataBindingComponent component, View root)
    {
        // Zero is the count of observable fields, so the binding tracks none.
        super(component, root, 0);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value)
    {
        return false;
    }

    @Override
    protected void executeBindings()
    {
    }

    @Override
    public void invalidateAll()
    {
    }

    @Override
    public boolean hasPendingBindings()
    {
        return false;
    }
}
