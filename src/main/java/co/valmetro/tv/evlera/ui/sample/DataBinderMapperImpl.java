/*
 * Answers data binding lookups for a module that registers no layouts of its own but knows twelve
 * BR variable names and names sixteen other mappers. With the tables as initialized, both
 * getDataBinder overloads return null and getLayoutId returns 0 for any tag. convertBrIdToString
 * resolves only ids 0 to 11. Actual bindings must therefore come from the mappers listed by
 * collectDependencies.
 */
package co.valmetro.tv.evlera.ui.sample;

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
     * Maps a layout id to a marker value. SparseIntArray.get yields 0 for a missing key, so only
     * layouts stored with a positive value trigger the tag check. The table is empty here but
     * public, so entries added elsewhere change both overloads.
     */
    public static final SparseIntArray viewIds = new SparseIntArray(0);

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutTarget) {
        // A registered layout requires a tagged root view. With an empty viewIds the condition is
        // false and null is returned.
        if (viewIds.get(layoutTarget) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }
    @Override
    public String convertBrIdToString(int id) {
      // SparseArray.get returns null for unknown ids. For example, 11 gives "viewModel" while 12
      // gives null.
      return BrIdNames.brIdNames.get(id);
    }
    @Override
    public int getLayoutId(String tag) {
      // A null tag short-circuits to 0, the same value an unknown tag produces on the next lines.
      if (tag == null) {
        return 0;
      }
      Integer layoutId = LayoutIds.layoutIds.get(tag);
      return layoutId != null ? layoutId : 0;
    }
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutTarget) {
        // An empty array returns null before views[0] is read, because reading it would throw
        // ArrayIndexOutOfBoundsException.
        if (views == null || views.length == 0) {
            return null;
        }
        if (viewIds.get(layoutTarget) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }
    public static class BrIdNames {
        /**
         * Capacity 12 matches the entries for ids 0 through 11. Id 0 holds "_all", like the single
         * entry in the other mapper.
         */
        public static final SparseArray<String> brIdNames = new SparseArray<>(12);
        static {
            brIdNames.put(0, "_all");
            brIdNames.put(1, "bookDetail");
            brIdNames.put(2, "constant");
            brIdNames.put(3, "customData");
            brIdNames.put(4, "darkMode");
            brIdNames.put(5, "googlePlaceDetail");
            brIdNames.put(6, "item");
            brIdNames.put(7, "keep");
            brIdNames.put(8, "movieDetail");
            brIdNames.put(9, "naverPlaceDetail");
            brIdNames.put(10, "productDetail");
            brIdNames.put(11, "viewModel");
        }
    }
    public static class LayoutIds {
        public static final HashMap<String, Integer> layoutIds = new HashMap<>(0);
    }
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 16 matches the number of mappers added below, so the list does not grow.
        List<DataBinderMapper> mappers = new ArrayList<DataBinderMapper>(16);
        mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        mappers.add(new co.valmetro.tv.evlera.base.DataBinderMapperImpl());
        mappers.add(new co.valmetro.tv.evlera.data.DataBinderMapperImpl());
        mappers.add(new co.valmetro.tv.evlera.domain.DataBinderMapperImpl());
        mappers.add(new co.valmetro.tv.evlera.ui.DataBinderMapperImpl());
        mappers.add(new co.valmetro.tv.evlera.ui.exception.DataBinderMapperImpl());
        mappers.add(new co.valmetro.tv.evlera.ui.main.DataBinderMapperImpl());
        // This is the mapper from the co.valmetro.tv.evlera.ui.resource package, a different class
        // from the co.valmetro.evlera.ui.resource mapper added later.
        mappers.add(new co.valmetro.tv.evlera.ui.resource.DataBinderMapperImpl());
        mappers.add(new co.valmetro.evlera.base.android.DataBinderMapperImpl());
        mappers.add(new co.valmetro.evlera.base.api.DataBinderMapperImpl());
        mappers.add(new co.valmetro.evlera.base.model.DataBinderMapperImpl());
        mappers.add(new co.valmetro.evlera.common.ui.DataBinderMapperImpl());
        mappers.add(new co.valmetro.evlera.data.DataBinderMapperImpl());
        mappers.add(new co.valmetro.evlera.domain.DataBinderMapperImpl());
        mappers.add(new co.valmetro.evlera.ui.resource.DataBinderMapperImpl());
        mappers.add(new co.evlera.common.analytics.DataBinderMapperImpl());
        return mappers;
    }
}
