/*
 * Shows the categories from CategoryRepository in a RecyclerView with a header, and opens
 * QuestionActivity for the category the user picks. The header's start button opens category 0.
 * Each list row at adapter position p shows and opens category p + 1, so the rows cover every
 * category except the first. The header's settings button is handled by the fragment's own
 * onClick, which opens SettingsActivity. The chosen index reaches QuestionActivity as the
 * "category_index" intent extra.
 */
package com.soldevel.love;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import common.Analytics;

import app.feature.ClickGuard;

import binding.ExploreHeaderBinding;
import binding.ExploreItemBinding;

import recycler.MessageAdapter;

public class CategoryFragment extends Fragment implements View.OnClickListener {
    private RecyclerView recyclerView;
    MessageAdapter adapter;

    public CategoryFragment() {
        super();
    }

    public static CategoryFragment newInstance() {
        return new CategoryFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching; the fragment manager adds the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.fragment_categories, container,false);
         recyclerView = view.findViewById(R.id.recycler_view);
        adapter = new MessageAdapter(getActivity(), recyclerView, 2, R.layout.explore_item, R.layout.explore_header, 0, new MessageAdapter.Listener() {
            @Override
            public void onBindFooter(MessageAdapter.Holder viewHolder) {

            }

            @Override
            public void onBindItem(MessageAdapter.Holder holder, final int position) {
                // Only holders whose binding is an ExploreItemBinding are filled; other holder
                // types are left untouched.
                if (holder.getBinding() instanceof ExploreItemBinding) {
                    ExploreItemBinding item = (ExploreItemBinding)holder.getBinding();
                    // The index is offset by one because index 0 belongs to the header's start
                    // button. With five categories, position 0 shows category 1 and position 3
                    // shows category 4.
                    CategoryRepository.Category category = (CategoryRepository.Category) CategoryRepository.getInstance().getCategories().get(position + 1);
                    item.image.setImageResource(category.getImageResId());
                    item.title.setText(category.getTitle());
                    item.description.setText(category.getDescription());
                    item.getRoot().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Returns early when ClickGuard reports a rapid click, so that tap
                            // starts no activity.
                            if (ClickGuard.isRapidClick()) {
                                return;
                            }
                            Intent i = new Intent(getActivity(), QuestionActivity.class);
                            // Passes the same offset index, so QuestionActivity looks up the
                            // category this row displays.
                            i.putExtra("category_index", position + 1);
                            getActivity().startActivity(i);
                        }
                    });
                }
            }

            @Override
            public void onBindHeader(MessageAdapter.Holder holder) {
                if (holder.getBinding() instanceof ExploreHeaderBinding) {
                    ExploreHeaderBinding headerBinding = (ExploreHeaderBinding)holder.getBinding();
                    // Settings goes to the fragment's onClick, which checks the view id, so this
                    // button must keep the settings_button id.
                    headerBinding.settingsButton.setOnClickListener(CategoryFragment.this);
                    headerBinding.startButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(getActivity(), QuestionActivity.class);
                            // Index 0 opens the first category, which has no row of its own in the
                            // list.
                            i.putExtra("category_index", 0);
                          getActivity().startActivity(i);
                        }
                    });
                }
            }

            @Override
            public void onHeaderViewCreated(View view) {
            }

            @Override
            public int getItemCount() {
                // One row fewer than the category count, to match the position + 1 offset. The
                // last row, at size - 2, maps to the last category, at size - 1.
                return CategoryRepository.getInstance().getCategories().size() - 1;
            }

            @Override
            public void onFooterViewCreated(View view  ) {
            }
        });
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the settings button is handled here. It opens SettingsActivity and then logs the
        // analytics event.
        if (v.getId() == R.id.settings_button) {
            startActivity(new Intent(getActivity(), SettingsActivity.class));
            Analytics.logEvent("Explore_Settings_Clicked");
        }
    }
}
