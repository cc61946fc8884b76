/*
 * Data-binding mapper for a module that binds no layouts of its own. Its layout table and tag map
 * are empty as declared, so getLayoutId returns 0 for every tag and both getDataBinder overloads
 * fall through to null. Its real work is done by two methods. collectDependencies hands the
 * framework six other module mappers to consult, and convertBrIdToString resolves BR ids 0 to 11
 * to their property names.
 */
package co.valmetro.evlera.common.shared;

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
    ArrayList<DataBinderMapper> result = new ArrayList<>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new co.valmetro.evlera.base.android.DataBinderMapperImpl());
    result.add(new co.valmetro.evlera.base.model.DataBinderMapperImpl());
    result.add(new co.valmetro.evlera.common.ui.DataBinderMapperImpl());
    result.add(new co.valmetro.evlera.data.DataBinderMapperImpl());
    result.add(new co.valmetro.evlera.ui.resource.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
    // SparseIntArray.get yields 0 for a missing key and the table is empty, so the tag check is
    // skipped. For example, a layoutId of 42 maps to 0 and the method returns null.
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
    // The ternary keeps an unknown tag from unboxing a null Integer, so every tag returns 0 while
    // the map is empty.
    Integer tmpVal = SharedLayoutIdMap.idByName.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views,
      int layoutId) {
    // Checked first so views[0] below is never read from a null or empty array.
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
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 11 are absent from the SparseArray and come back as null.
    String tmpVal = SharedBrIdNames.namesById.get(localId);
    return tmpVal;
  }

  public static class SharedBrIdNames {
    /**
     * Ids are consecutive from 0, and the capacity of 12 matches the names filled in below.
     */
    public static final SparseArray<String> namesById = new SparseArray(12);

    static {
      namesById.put(0, "_all");
      namesById.put(1, "bookDetail");
      namesById.put(2, "constant");
      namesById.put(3, "customData");
      namesById.put(4, "darkMode");
      namesById.put(5, "googlePlaceDetail");
      namesById.put(6, "item");
      namesById.put(7, "keep");
      namesById.put(8, "movieDetail");
      namesById.put(9, "naverPlaceDetail");
      namesById.put(10, "productDetail");
      namesById.put(11, "viewModel");
    }
  }

  public static class SharedLayoutIdMap {
    public static final HashMap<String, Integer> idByName = new HashMap<>(0);
  }

  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);
}
