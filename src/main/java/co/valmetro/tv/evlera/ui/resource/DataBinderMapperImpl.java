/*
 * Serves data binding lookups for a module that has no layouts and knows only BR id 0, "_all".
 * With the tables as initialized, getDataBinder returns null, getLayoutId returns 0 and every
 * other BR id maps to null. The framework therefore relies on the one mapper that
 * collectDependencies returns.
 */
package co.valmetro.tv.evlera.ui.resource;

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
     * This table starts empty. SparseIntArray.get returns 0 for a missing key, so the tag check in
     * either overload cannot fire until a positive value is stored for a layout.
     */
    public static final SparseIntArray viewIds = new SparseIntArray(0);

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutTarget) {
        if (viewIds.get(layoutTarget) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }
    @Override
    public String convertBrIdToString(int id) {
      // SparseArray.get returns null for an unknown id. For example, 0 gives "_all" and 1 gives
      // null.
      return BrIdNames.brIdNames.get(id);
    }
    @Override
    public int getLayoutId(String tag) {
      // A null tag returns 0, the same result as an unknown tag, so callers see a single "not
      // found" value.
      if (tag == null) {
        return 0;
      }
      Integer layoutId = LayoutIds.layoutIds.get(tag);
      return layoutId != null ? layoutId : 0;
    }
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutTarget) {
        // This check comes first so that views[0] is read only from a non-empty array.
        if (views == null || views.length == 0) {
            return null;
        }
        if (viewIds.get(layoutTarget) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }
    public static class BrIdNames {
        public static final SparseArray<String> brIdNames = new SparseArray<>(1);
        static {
            brIdNames.put(0, "_all");
        }
    }
    public static class LayoutIds {
        public static final HashMap<String, Integer> layoutIds = new HashMap<>(0);
    }
    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> mappers = new ArrayList<DataBinderMapper>(1);
        // This is the only dependency, so any real binding has to come from this mapper.
        mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return mappers;
    }
}
