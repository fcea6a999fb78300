/*
 * Binds the category list to RecyclerView rows, with an optional header view in row 0 that shifts
 * every data row down by one. Each row shows the category name, a message count from
 * MessageRepository, a lock icon for premium categories the user has not unlocked, and one of four
 * side marks chosen by position. Tapping a row opens PremiumActivity for a locked category, or
 * FactPageActivity with the category's data index. FactPageFragment uses that index to look the
 * category up again in MessageRepository, so the list given here must keep the repository's order.
 */
package app.feature;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldevel.love.FactPageActivity;
import com.soldevel.love.PremiumActivity;
import com.soldevel.love.R;

import java.util.List;

import common.Analytics;

public class CategoryAdapter extends RecyclerView.Adapter
{
    private Activity activity;
    /**
     * Holds CategoryItem objects; the adapter reads this list but never changes it.
     */
    private List categories;
    private View headerView;
    private int headerViewType = 100;
    
    public CategoryAdapter(Activity activity, List categories)
    {
        this.activity = activity;
        this.categories = categories;
    }

    /**
     * Converts a holder's layout position into an index in categories. With a header set, layout
     * position 3 maps to data index 2; without one, the two positions match.
     */
    public int getDataPosition(RecyclerView.ViewHolder holder)
    {
        int position = holder.getLayoutPosition();
        return headerView != null ? position - 1 : position;
    }

    /**
     * Notifying an insert at 0 lets RecyclerView shift the existing rows down instead of rebinding
     * them all.
     */
    public void setHeaderView(View header)
    {
        this.headerView = header;
        notifyItemInserted(0);
    }
    
    @Override
    public int getItemCount()
    {
        // The header adds one row, so 12 categories give 13 rows with a header and 12 without.
        return headerView == null ? categories.size() : categories.size() + 1;
    }
    
    @Override
    public long getItemId(int position)
    {
        return 0L;
    }
    
    // When the extra view is set it occupies position 0 with view type 0
    @Override
    public int getItemViewType(int position)
    {
        if (headerView == null)
            return 1;
        if (position == 0)
            return 0;
        
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        // The header row has no category and nothing to bind.
        if (getItemViewType(position) == 0)
            return;

        // The index comes from the holder's layout position rather than the position argument,
        // then is shifted past the header.
        int actualPosition = getDataPosition(viewHolder);

        final CategoryItem category = (CategoryItem) this.categories.get(actualPosition);
        if (viewHolder instanceof CategoryAdapter.CategoryViewHolder)
        {
            final CategoryAdapter.CategoryViewHolder holder = (CategoryAdapter.CategoryViewHolder) viewHolder;
            // The lock shows only when the category is premium and the user has not bought
            // premium. Every other case hides it with INVISIBLE, which keeps its space in the
            // layout.
            if (category.isPremium())
            {
                if (!Analytics.isPremium())
                    holder.lockIcon.setVisibility(View.VISIBLE);
                else
                    holder.lockIcon.setVisibility(View.INVISIBLE);
            }
            else
            {
                holder.lockIcon.setVisibility(View.INVISIBLE);
            }
            holder.titleText.setText(category.getName());
            
            // The side mark cycles every four rows: data index 0 gets right_mark1, 1 gets
            // left_mark1, 2 gets left_mark2 and 3 gets right_mark2. Index 6 gives 6 % 4 = 2, so it
            // shows left_mark2. Both marks are set each time because holders are recycled.
            if (actualPosition % 4 == 0)
            {
                holder.leftMark.setVisibility(View.INVISIBLE);
                holder.rightMark.setVisibility(View.VISIBLE);
                holder.rightMark.setBackgroundResource(R.drawable.right_mark1);
            }
            else if (actualPosition % 4 == 1)
            {
                holder.leftMark.setVisibility(View.VISIBLE);
                holder.rightMark.setVisibility(View.INVISIBLE);
                holder.leftMark.setBackgroundResource(R.drawable.left_mark1);
            }
            else if (actualPosition % 4 == 2)
            {
                holder.leftMark.setVisibility(View.VISIBLE);
                holder.rightMark.setVisibility(View.INVISIBLE);
                holder.leftMark.setBackgroundResource(R.drawable.left_mark2);
            }
            else if (actualPosition % 4 == 3)
            {
                holder.leftMark.setVisibility(View.INVISIBLE);
                holder.rightMark.setVisibility(View.VISIBLE);
                holder.rightMark.setBackgroundResource(R.drawable.right_mark2);
            }

            // Messages are looked up by the category name, so that name must match a key loaded
            // from the message asset.
            List messages = MessageRepository.getInstance().getMessages(category.getName());
            holder.countText.setText(messages.size() + " messages");
            
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Taps within 200 ms of any earlier guarded tap anywhere in the app are
                    // ignored, because ClickGuard keeps one shared timestamp.
                    if (ClickGuard.isRapidClick())
                        return;
                    Analytics.logEvent("Category_Clicked", "category", "" + category.getName());
                    // Premium is checked again at click time, so a purchase made after binding
                    // takes effect without a rebind.
                    if (category.isPremium() && !Analytics.isPremium())
                    {
                        Analytics.logEvent("Premium_Category_Clicked");
                        Intent i = new Intent(activity, PremiumActivity.class);
                        activity.startActivity(i);
                        Analytics.logEvent("Premium_Promote_View_Shown");
                        
                        return;
                    }
                    
                    Intent intent = new Intent(activity, FactPageActivity.class);
                    // actualPosition is captured from this bind. The extra is an index into
                    // MessageRepository's category list, not into this adapter's rows.
                    intent.putExtra("category_index", actualPosition);
                    activity.startActivity(intent);
                }
            });
        }
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        // The header gets the same holder type; its constructor recognises the header view and
        // skips the child lookups.
        if (headerView != null && viewType == 0)
            return new CategoryAdapter.CategoryViewHolder(headerView);

        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.category_item, viewGroup, false);
        return new CategoryViewHolder(itemView);
    }
    
    /**
     * Caches a row's child views so binding does no lookups. For the header view every field stays
     * null.
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder
    {
        public View itemView;
        public ImageView lockIcon;
        public ImageView leftMark;
        public ImageView rightMark;
        public TextView titleText;
        public TextView countText;
        
        public CategoryViewHolder(View itemView)
        {
            super(itemView);
            if (itemView == headerView)
                return;

            this.itemView = itemView;
            lockIcon = itemView.findViewById(R.id.lock_icon);
            titleText = itemView.findViewById(R.id.title_text);
            countText = itemView.findViewById(R.id.count_text);
            leftMark = itemView.findViewById(R.id.left_mark);
            rightMark = itemView.findViewById(R.id.right_mark);
            // Fonts are applied once per created holder, not on each bind.
            Analytics.applyFont("fonts/SavoyeLetPlain.ttf", titleText);
            Analytics.applyFont("fonts/SavoyeLetPlain.ttf", countText);
        }
    }
}
