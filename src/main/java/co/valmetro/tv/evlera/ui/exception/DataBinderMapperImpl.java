/*
 * Answers data binding lookups for this module and lists other modules' mappers as dependencies.
 * Its layout table and its tag-to-layout map are created empty. As shown, both getDataBinder
 * overloads therefore return null, and getLayoutId returns 0 for any tag. convertBrIdToString
 * resolves ids through a fixed table of twelve names. collectDependencies returns eleven other
 * mappers in a fixed order.
 */
package co.valmetro.tv.evlera.ui.exception;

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
   * Maps layout ids to local ids. It is created with no entries, and SparseIntArray.get returns 0
   * for a missing key.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // Only a positive local id triggers the tag check. With no entries in layoutIds the lookup
    // gives 0, the check is skipped and null is returned.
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
    // A null or empty array returns null before views[0] is read, which avoids an index error.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views in the array are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map. An unknown tag also gives 0, because
    // HashMap.get returns null for it.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0 to 11, so callers must handle a null name.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 11 matches the number of mappers added. The returned list keeps the order of
    // the add calls.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new co.valmetro.tv.evlera.base.DataBinderMapperImpl());
    result.add(new co.valmetro.tv.evlera.data.DataBinderMapperImpl());
    result.add(new co.valmetro.tv.evlera.domain.DataBinderMapperImpl());
    result.add(new co.valmetro.tv.evlera.ui.DataBinderMapperImpl());
    result.add(new co.valmetro.tv.evlera.ui.resource.DataBinderMapperImpl());
    result.add(new co.valmetro.evlera.base.android.DataBinderMapperImpl());
    result.add(new co.valmetro.evlera.base.api.DataBinderMapperImpl());
    result.add(new co.valmetro.evlera.base.model.DataBinderMapperImpl());
    result.add(new co.valmetro.evlera.common.ui.DataBinderMapperImpl());
    result.add(new co.valmetro.evlera.ui.resource.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    /**
     * Ids 0 to 11 map to binding variable names. For example, convertBrIdToString(11) returns
     * "viewModel" and convertBrIdToString(0) returns "_all".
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
    /**
     * Left empty, so every non-null tag passed to getLayoutId ends at 0.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
