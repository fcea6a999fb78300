/*
 * Builds the messages tab as a vertical list: the view is inflated from fragment_categories, and
 * its RecyclerView gets a linear layout and a CategoryAdapter over MessageRepository's category
 * list.
 */
package app.feature;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.soldevel.love.R;

/**
 * The messages tab: every category of MessageRepository, through CategoryAdapter.
 */
public class CategoryListFragment extends Fragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        View view = inflater.inflate(R.layout.fragment_categories, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new CategoryAdapter(getActivity(), MessageRepository.getInstance().getCategories()));
        return view;
    }
}
