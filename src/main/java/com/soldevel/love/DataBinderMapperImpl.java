/*
 * Maps this module's five data-binding layouts to their generated binding classes. A layout
 * resource id is first turned into a local index from 1 to 5 through layoutIds. The single-view
 * getDataBinder then checks that the root view's tag names the expected layout before constructing
 * the binding. collectDependencies lists the mappers of the two other modules whose layouts are
 * bound through this mapper.
 */
package com.soldevel.love;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


import java.util.ArrayList;
import java.util.List;

import binding.ChatItemBinding;
import binding.ConsulterHeaderBinding;
import binding.ConsulterItemBinding;
import binding.ExploreHeaderBinding;
import binding.ExploreItemBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * SparseIntArray.get returns 0 for a missing key, so 0 means "not one of these layouts", which
     * is why indices start at 1.
     */
    private static final SparseIntArray layoutIds;
    static
    {
        layoutIds = new SparseIntArray(5);
        layoutIds.put(R.layout.chat_item, 1);
        layoutIds.put(R.layout.consulter_header, 2);
        layoutIds.put(R.layout.consulter_item, 3);
        layoutIds.put(R.layout.explore_header, 4);
        layoutIds.put(R.layout.explore_item, 5);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.ht.commons.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        // Any layout id not in the table falls through to return null.
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A bound root view must carry its layout tag; a missing tag is an error rather than a
            // null result.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    // For example, inflating chat_item gives local index 1, and the view's tag
                    // must equal "layout/chat_item_0"; any other tag throws
                    // IllegalArgumentException naming chat_item.
                    if ("layout/chat_item_0".equals(tag)) {
                        return new ChatItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for chat_item is invalid. Received: " + tag);
                }
                case  2: {
                    if ("layout/consulter_header_0".equals(tag)) {
                        return new ConsulterHeaderBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for consulter_header is invalid. Received: " + tag);
                }
                case  3: {
                    if ("layout/consulter_item_0".equals(tag)) {
                        return new ConsulterItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for consulter_item is invalid. Received: " + tag);
                }
                case  4: {
                    if ("layout/explore_header_0".equals(tag)) {
                        return new ExploreHeaderBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for explore_header is invalid. Received: " + tag);
                }
                case  5: {
                    if ("layout/explore_item_0".equals(tag)) {
                        return new ExploreItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for explore_item is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty view array returns null before the table is consulted.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        // For a known layout, this only requires the first view to have a tag, then still returns
        // null, because no binding is built from a view array.
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // No layout is looked up by its tag here.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // The bindings have no variables.
        return null;
    }
}
