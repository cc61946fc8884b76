/*
 * Data-binding mapper for this module that owns no layouts. Its tag and layout-name tables are
 * empty, so it resolves nothing itself and instead lists five other mappers through
 * collectDependencies for the data-binding runtime to consult. Both binder lookups check a tag
 * rule and then return null, layout-name lookups answer 0, and id 0 is the only BR id it can name.
 */
package co.evlera.common.analytics;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
  /**
   * Marks layouts whose root view must carry a tag with a positive value; it is created empty and
   * is never filled here.
   */
  public static final SparseIntArray TAGGED_BINDING_IDS = new SparseIntArray(0);

  @Override
  public List<androidx.databinding.DataBinderMapper> collectDependencies() {
    // A capacity of five matches the five mappers added below.
    ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<androidx.databinding.DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new co.valmetro.evlera.base.android.DataBinderMapperImpl());
    result.add(new co.valmetro.evlera.base.api.DataBinderMapperImpl());
    result.add(new co.valmetro.evlera.base.model.DataBinderMapperImpl());
    result.add(new co.valmetro.evlera.data.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent,
      View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so with the empty table id is always 0 and
    // the tag check is skipped.
    int id = TAGGED_BINDING_IDS.get(layoutId);
    if(id > 0) {
      if(view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Null tells the caller that this mapper has no binding for the layout.
    return null;
  }

  @Override
  public int getLayoutId(String key) {
    // A null key gets 0, the same answer as an unknown layout name.
    if (key == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.LAYOUT_IDS.get(key);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent,
      View[] views, int layoutId) {
    // Null or empty input returns null before any lookup; otherwise only the first view's tag is
    // checked.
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
    // Any id other than 0 yields null, because SparseArray.get returns null for a missing key.
    return BrIdNames.NAMES.get(localId);
  }

  public static class BrIdNames {
    public static final SparseArray<String> NAMES = new SparseArray<String>(1);

    static {
      // Id 0 is the data-binding catch-all that stands for every bindable property.
      NAMES.put(0, "_all");
    }
  }

  public static class LayoutIdMap {
    public static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<String, Integer>(0);
  }
}
