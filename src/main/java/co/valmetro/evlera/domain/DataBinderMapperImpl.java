/*
 * Lets the data binding library map layouts and binding ids for this package, and names five other
 * mappers to consult as well. Its own tables are nearly empty, so its lookups fall back to null, 0
 * or the single "_all" name.
 */
package co.valmetro.evlera.domain;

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
   * Created empty, so get returns its default 0 for every layout id and no tag is required.
   */
  public static final SparseIntArray tagRequiredIds;
  static {
    tagRequiredIds = new SparseIntArray(0);
  }
  /**
   * Builds a new list on each call; capacity 5 matches the five mappers added, base adapters
   * first.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> dpMappers = new ArrayList<DataBinderMapper>(5);
    dpMappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    dpMappers.add(new co.valmetro.evlera.base.android.DataBinderMapperImpl());
    dpMappers.add(new co.valmetro.evlera.base.api.DataBinderMapperImpl());
    dpMappers.add(new co.valmetro.evlera.base.model.DataBinderMapperImpl());
    dpMappers.add(new co.valmetro.evlera.data.DataBinderMapperImpl());
    return dpMappers;
  }
  /**
   * With tagRequiredIds empty the check never fires, so a null tag does not throw and the result
   * is null for every layout id.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    if(tagRequiredIds.get(layoutId) > 0) {
      final Object objTag = view.getTag();
      if(objTag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    
    return null;
  }
  /**
   * A null tag or one absent from the empty layoutIds map both give 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    final Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * A null or empty array returns null first; otherwise only views[0] would have its tag checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    if(tagRequiredIds.get(layoutId) > 0) {
      final Object objTag = views[0].getTag();
      if(objTag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }

    return null;
  }

  /**
   * SparseArray.get yields null for an unmapped id; only 0 maps, to "_all".
   */
  @Override
  public String convertBrIdToString(int localId) {
    final String tmpVal = BrIdNames.brNames.get(localId);
    return tmpVal;
  }

  public static class BrIdNames {
    public static final SparseArray<String> brNames = new SparseArray<String>(1);
    static {
      brNames.put(0, "_all");
    }
  }

  public static class LayoutIdMap {
    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }
}
