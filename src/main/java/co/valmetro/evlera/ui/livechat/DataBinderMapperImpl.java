/*
 * Maps data-binding layout ids and view tags to binding objects for the live chat package. Its
 * layout tables are empty, so in practice it contributes only a list of dependent mappers and a
 * table of bindable property names. The data binding library gathers the other modules' mappers
 * through collectDependencies, and those mappers handle their own layouts. Here, getDataBinder
 * falls through to null and getLayoutId to 0.
 */
package co.valmetro.evlera.ui.livechat;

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
  // This module declares no binding layouts of its own
  public static final SparseIntArray layoutIds = new SparseIntArray(0);

  public DataBinderMapperImpl() {
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of eleven matches the eleven mappers added below, one per module this package
    // depends on, returned in insertion order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new co.valmetro.evlera.base.android.DataBinderMapperImpl());
    result.add(new co.valmetro.evlera.base.api.DataBinderMapperImpl());
    result.add(new co.valmetro.evlera.base.model.DataBinderMapperImpl());
    result.add(new co.valmetro.evlera.common.ui.DataBinderMapperImpl());
    result.add(new co.valmetro.evlera.data.DataBinderMapperImpl());
    result.add(new co.valmetro.evlera.data.livechat.DataBinderMapperImpl());
    result.add(new co.valmetro.evlera.domain.DataBinderMapperImpl());
    result.add(new co.valmetro.evlera.ui.community.common.DataBinderMapperImpl());
    result.add(new co.valmetro.evlera.ui.resource.DataBinderMapperImpl());
    result.add(new co.evlera.common.analytics.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key. With layoutIds empty, the tag check is
    // skipped and the method returns null, meaning this mapper supplies no binding for the layout.
    int localizedLayoutId = layoutIds.get(layoutId);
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
    // A null tag returns 0, the value for no layout. Because LayoutIdLookup holds no entries,
    // every other tag also ends as 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Null or empty arrays return null before views[0] is read, so an empty array cannot throw an
    // index error.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
    public String convertBrIdToString(int localId) {
      // Looks up a bindable property name by index, for example 12 gives "viewModel". Any index
      // outside 0 to 12 gives null.
      String tmpVal = BrNameLookup.brNames.get(localId);
      return tmpVal == null ? null : tmpVal;
    }

  public static class BrNameLookup {
    public static final SparseArray<String> brNames = new SparseArray<String>(13);

    static {
      brNames.put(0, "_all");
      brNames.put(1, "bookDetail");
      brNames.put(2, "constant");
      brNames.put(3, "customData");
      brNames.put(4, "darkMode");
      brNames.put(5, "googlePlaceDetail");
      brNames.put(6, "item");
      brNames.put(7, "keep");
      brNames.put(8, "movieDetail");
      brNames.put(9, "naverPlaceDetail");
      brNames.put(10, "position");
      brNames.put(11, "productDetail");
      brNames.put(12, "viewModel");
    }
  }

  public static class LayoutIdLookup {
    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }
}
