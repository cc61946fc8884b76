/*
 * Serves the same data binding lookups for the community UI module. getDataBinder returns null and
 * getLayoutId gives 0, while convertBrIdToString names ids from its own InnerBrLookup table.
 * collectDependencies supplies eleven mappers from other modules.
 */
package co.valmetro.evlera.ui.community.common;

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
   * With no entries, get() returns 0 for any layout id, so the view tag is not checked before null
   * is returned.
   */
  public static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = tagRequiredIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }

    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Guards the views[0] read: a null or empty array returns null at once.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = tagRequiredIds.get(layoutId);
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
    // A null tag returns 0 early, the same result as any tag missing from the empty
    // InnerLayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    final Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids absent from the table give null: 4 gives "darkMode", but 13 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 11 matches the number of mappers added, and the list is rebuilt on every call.
    final List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new co.valmetro.evlera.base.android.DataBinderMapperImpl());
    result.add(new co.valmetro.evlera.base.api.DataBinderMapperImpl());
    result.add(new co.valmetro.evlera.base.model.DataBinderMapperImpl());
    result.add(new co.valmetro.evlera.common.ui.DataBinderMapperImpl());
    result.add(new co.valmetro.evlera.data.DataBinderMapperImpl());
    result.add(new co.valmetro.evlera.domain.DataBinderMapperImpl());
    result.add(new co.valmetro.evlera.ui.crop.DataBinderMapperImpl());
    result.add(new co.valmetro.evlera.ui.picker.DataBinderMapperImpl());
    result.add(new co.valmetro.evlera.ui.resource.DataBinderMapperImpl());
    result.add(new co.evlera.common.analytics.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    /**
     * The numbering differs from the player module's table. Adding "darkMode" at 4 and "position"
     * at 10 shifts the later names, so "item" is 6 here but 5 there.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(13);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bookDetail");
      sKeys.put(2, "constant");
      sKeys.put(3, "customData");
      sKeys.put(4, "darkMode");
      sKeys.put(5, "googlePlaceDetail");
      sKeys.put(6, "item");
      sKeys.put(7, "keep");
      sKeys.put(8, "movieDetail");
      sKeys.put(9, "naverPlaceDetail");
      sKeys.put(10, "position");
      sKeys.put(11, "productDetail");
      sKeys.put(12, "viewModel");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
