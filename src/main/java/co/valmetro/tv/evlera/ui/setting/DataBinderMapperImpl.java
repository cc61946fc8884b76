/*
 * Answers data-binding lookups for this module and names fifteen other modules' mappers for the
 * caller to consult too. The layout tables get no entries here, so both getDataBinder overloads
 * return null and getLayoutId returns 0. Only convertBrIdToString has data, turning ids 0 through
 * 11 into binding-variable names.
 */
package co.valmetro.tv.evlera.ui.setting;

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
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 15 fits the fifteen entries below. co.valmetro.tv.evlera.ui.resource and
    // co.valmetro.evlera.ui.resource are separate packages, and the base.android mapper lists
    // three dependencies of its own, some of which are also named here.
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
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // With no entries in the table, SparseIntArray.get yields 0 for any id, so the tag check is
    // skipped and null is returned.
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
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag gives 0, the same result as a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 11 give the names put below; for example, 11 gives "viewModel", while 12 or -1
    // gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Guards the later read of views[0] against a null or empty array.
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

  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  public static class InnerBrLookup {
    /**
     * Capacity 12 equals the twelve puts below; after "_all" at 0, the names are numbered in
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
    /**
     * Empty map, so getLayoutId finds no tag here.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
