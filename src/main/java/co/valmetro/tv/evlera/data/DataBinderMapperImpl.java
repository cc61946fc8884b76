/*
 * Holds the data-binding lookups for the data package and lists four dependency mappers, adding
 * the api mapper that the base package's mapper does not list. The tables are static: layoutIdTags
 * and LayoutIdLookup.layoutIds are empty, and BrIdLookup.brIdNames maps only 0 to "_all". So
 * getLayoutId answers 0 for every tag, convertBrIdToString answers null for every id except 0, and
 * both getDataBinder methods return null without building a binding.
 */
package co.valmetro.tv.evlera.data;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Empty, so every lookup returns the default 0 and the tag checks below never fire.
     */
    public static final SparseIntArray layoutIdTags = new SparseIntArray(0);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 4 matches the mappers added, and the list keeps their insertion order.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new co.valmetro.evlera.base.android.DataBinderMapperImpl());
        result.add(new co.valmetro.evlera.base.api.DataBinderMapperImpl());
        result.add(new co.valmetro.evlera.base.model.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutIdTags.get(layoutId) > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Null and unknown tags both give 0.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdLookup.layoutIds.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Returns before indexing, so an empty array never reaches views[0].
        if(views == null || views.length == 0) {
            return null;
        }
        // A positive flag demands a tag on the first view only, and the remaining views are not
        // checked.
        if (layoutIdTags.get(layoutId) > 0) {
            if (views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Yields "_all" for id 0 and null for any other id.
        String tmpVal = BrIdLookup.brIdNames.get(localId);
        return tmpVal;
    }

    public static class LayoutIdLookup {

        public static final HashMap<String, Integer> layoutIds = new HashMap<>(0);

    }

    public static class BrIdLookup {

        public static final SparseArray<String> brIdNames = new SparseArray<>(1);

        static {
            brIdNames.put(0, "_all");
        }
    }
}
