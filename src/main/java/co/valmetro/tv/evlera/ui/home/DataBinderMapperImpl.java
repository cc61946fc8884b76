/*
 * Data binding mapper that owns no layouts: its layout lookup tables are empty, so getLayoutId
 * gives 0 and both getDataBinder variants give null for every input. Real bindings are left to the
 * fifteen mappers that collectDependencies lists. Its one populated table maps binding variable
 * ids to names for convertBrIdToString.
 */
package co.valmetro.tv.evlera.ui.home;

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
   * Empty, and SparseIntArray.get returns 0 for a missing key, so the localizedLayoutId > 0 checks
   * below are never true while it stays empty.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(15);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new co.valmetro.tv.evlera.base.DataBinderMapperImpl());
    result.add(new co.valmetro.tv.evlera.data.DataBinderMapperImpl());
    result.add(new co.valmetro.tv.evlera.domain.DataBinderMapperImpl());
    result.add(new co.valmetro.tv.evlera.ui.DataBinderMapperImpl());
    result.add(new co.valmetro.tv.evlera.ui.exception.DataBinderMapperImpl());
    result.add(new co.valmetro.tv.evlera.ui.resource.DataBinderMapperImpl());
    result.add(new co.valmetro.evlera.base.android.DataBinderMapperImpl());
    result.add(new co.valmetro.evlera.base.api.DataBinderMapperImpl());
    result.add(new co.valmetro.evlera.base.model.DataBinderMapperImpl());
    result.add(new co.valmetro.evlera.common.ui.DataBinderMapperImpl());
    result.add(new co.valmetro.evlera.data.DataBinderMapperImpl());
    result.add(new co.valmetro.evlera.domain.DataBinderMapperImpl());
    result.add(new co.valmetro.evlera.ui.resource.DataBinderMapperImpl());
    result.add(new co.evlera.common.analytics.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // A positive id would mark a layout of this module, whose root view must carry a tag. A
    // missing tag throws, but every path still returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Null or empty input returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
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
    if (tag == null) {
      return 0;
    }
    // Absent keys give null, which is mapped to 0; with the map empty, every tag yields 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, so any id outside 0 to 11 yields null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public static class InnerBrLookup {
    /**
     * Capacity 12 matches the entries below: 0 is _all, and 1 to 11 follow the names in
     * alphabetical order.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(12);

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
      sKeys.put(10, "productDetail");
      sKeys.put(11, "viewModel");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
