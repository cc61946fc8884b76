/*
 * Acts as the data-binding mapper for the playback module but contributes no bindings of its own:
 * it lists the mapper of each dependent module, and its own layout lookup tables are empty.
 * Binding requests for any layout therefore return null here, while binding-resource ids 0 to 12
 * still map back to their variable names.
 */
package co.valmetro.tv.evlera.ui.playback;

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
    // The initial capacity of 19 equals the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(19);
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
    result.add(new co.valmetro.evlera.data.livechat.DataBinderMapperImpl());
    result.add(new co.valmetro.evlera.domain.DataBinderMapperImpl());
    result.add(new co.valmetro.evlera.player.DataBinderMapperImpl());
    result.add(new co.valmetro.evlera.ui.livechat.DataBinderMapperImpl());
    result.add(new co.valmetro.evlera.ui.playback.common.DataBinderMapperImpl());
    result.add(new co.valmetro.evlera.ui.resource.DataBinderMapperImpl());
    result.add(new co.evlera.common.analytics.DataBinderMapperImpl());
    return result;
  }

  /**
   * Empty, so get returns 0 for every layout id and the tag check in both getDataBinder overloads
   * never runs.
   */
  public static final SparseIntArray viewTagIds = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = viewTagIds.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, which would otherwise throw.
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = viewTagIds.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the value used for an unknown layout; since layoutIds is empty, every
    // other tag also gives 0.
    if (tag == null) {
      return 0;
    }
    final Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids outside 0 to 12, so unknown ids come back as null; for
    // example, 12 gives viewModel.
    String tmpVal = BrIdMap.brIds.get(localId);
    return tmpVal;
  }

  public static class BrIdMap {
    /**
     * Keys run densely from 0 to 12, filling the capacity of 13 exactly; id 0 maps to _all.
     */
    public static final SparseArray<String> brIds = new SparseArray<String>(13);
    static {
      brIds.put(0, "_all");
      brIds.put(1, "bookDetail");
      brIds.put(2, "constant");
      brIds.put(3, "customData");
      brIds.put(4, "darkMode");
      brIds.put(5, "googlePlaceDetail");
      brIds.put(6, "item");
      brIds.put(7, "keep");
      brIds.put(8, "movieDetail");
      brIds.put(9, "naverPlaceDetail");
      brIds.put(10, "position");
      brIds.put(11, "productDetail");
      brIds.put(12, "viewModel");
    }
  }

  public static class LayoutIdMap {
    /**
     * Left empty, so getLayoutId finds no layout for any tag.
     */
    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }
}
