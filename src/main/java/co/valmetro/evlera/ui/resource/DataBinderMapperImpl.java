/*
 * Data-binding mapper for the resource module that binds no layouts itself. Its tag and
 * layout-name tables are empty, so getDataBinder always ends in null and getLayoutId in 0. The
 * only mapper it delegates to is the base-adapters one returned by collectDependencies, and id 0
 * is the only BR id it can name.
 */
package co.valmetro.evlera.ui.resource;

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
   * Empty here, so every lookup below gets SparseIntArray's default of 0.
   */
  public static final SparseIntArray TAGGED_BINDING_IDS = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // A positive id would mean the layout's root must carry a tag, and a missing tag would then
    // throw instead of returning null.
    int id = TAGGED_BINDING_IDS.get(layoutId);
    if(id > 0) {
      if(view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String key) {
    if (key == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.LAYOUT_IDS.get(key);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Guards the views[0] access below, returning null at once for null or empty input.
    if(views == null || views.length == 0) {
      return null;
    }
    int id = TAGGED_BINDING_IDS.get(layoutId);
    if(id > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Unknown ids give null.
    return BrIdNames.NAMES.get(localId);
  }

  public static class BrIdNames {
    public static final SparseArray<String> NAMES = new SparseArray<String>(1);

    static {
      NAMES.put(0, "_all");
    }
  }

  public static class LayoutIdMap {
    /**
     * Maps layout names to ids; it is created with capacity 0 and never filled, so getLayoutId
     * finds no key.
     */
    public static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<String, Integer>(0);
  }
}
