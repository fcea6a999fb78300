/*
 * Lays out rows in a grid where the header and footer each fill a whole row and items take one
 * cell each; the constructor installs both a GridLayoutManager and the adapter itself on the given
 * RecyclerView. Item count, binding and header or footer creation all come from the Listener, so
 * the data lives with the caller, which calls notifyDataChanged when it changes. Adapter positions
 * split into header, items and footer by the header count and the listener's count.
 */
package recycler;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid adapter over data-bound rows: an optional header, the listener's items, an optional footer
 * (layout 0 means no such row). The header and footer span all columns. Item positions passed to
 * the listener exclude the header.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.Holder>
{
    /**
     * The view types also pick which of the three layouts onCreateViewHolder inflates.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    private Activity activity;
    private int itemLayout;
    private int headerLayout;
    private int footerLayout;
    private Listener listener;

    public interface Listener
    {
        int getItemCount();

        void onBindItem(Holder holder, int position);

        void onBindHeader(Holder holder);

        void onBindFooter(Holder holder);

        void onHeaderViewCreated(View view);

        void onFooterViewCreated(View view);
    }

    public static class Holder extends RecyclerView.ViewHolder
    {
        /**
         * The binding inflated for this row, whose root is the holder's itemView.
         */
        private ViewDataBinding binding;

        Holder(ViewDataBinding binding)
        {
            super(binding.getRoot());
            this.binding = binding;
        }

        public ViewDataBinding getBinding()
        {
            return binding;
        }
    }

    public MessageAdapter(Activity activity, RecyclerView recyclerView, final int columns, int itemLayout,
                          int headerLayout, int footerLayout, Listener listener)
    {
        this.activity = activity;
        this.itemLayout = itemLayout;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.listener = listener;

        GridLayoutManager layoutManager = new GridLayoutManager(activity, columns);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
        {
            @Override
            public int getSpanSize(int position)
            {
                // Example with 2 columns: the header and footer each take both spans and items
                // take one, so items fill the rows two at a time.
                return getItemViewType(position) == TYPE_ITEM ? 1 : columns;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(this);
    }

    public void notifyDataChanged()
    {
        notifyDataSetChanged();
    }

    private int headerCount()
    {
        return headerLayout != 0 ? 1 : 0;
    }

    @Override
    public int getItemCount()
    {
        // Example: with header and footer layouts set and 5 items, the adapter has 7 rows.
        return headerCount() + listener.getItemCount() + (footerLayout != 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position)
    {
        if (position < headerCount())
            return TYPE_HEADER;
        // Positions at or past header plus items are the footer; with footerLayout 0, getItemCount
        // ends before this point, so no footer position arises.
        if (position >= headerCount() + listener.getItemCount())
            return TYPE_FOOTER;

        return TYPE_ITEM;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        int layout = viewType == TYPE_HEADER ? headerLayout : viewType == TYPE_FOOTER ? footerLayout : itemLayout;
        // Each of the three layouts must be one the data binding mappers know, or binding is null
        // here.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), layout, parent, false);
        // Header and footer root views go to the listener once per created holder, before any
        // bind.
        if (viewType == TYPE_HEADER)
            listener.onHeaderViewCreated(binding.getRoot());
        else if (viewType == TYPE_FOOTER)
            listener.onFooterViewCreated(binding.getRoot());

        return new Holder(binding);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position)
    {
        int viewType = getItemViewType(position);
        // Items get an index counted from the first item: with a header, adapter position 3
        // becomes item 2.
        if (viewType == TYPE_HEADER)
            listener.onBindHeader(holder);
        else if (viewType == TYPE_FOOTER)
            listener.onBindFooter(holder);
        else
            listener.onBindItem(holder, position - headerCount());
    }
}
