/*
 * Data-binding mapper that turns this module's two tagged layouts, fragment_webview and
 * item_bottom_sample_body, into their generated binding classes. The R layout id is first
 * translated through INTERNAL_LAYOUT_ID_LOOKUP into a local constant. The view's tag must then
 * equal the exact string the layout was generated with. UiLayoutIdMap holds the same strings for
 * the reverse lookup in getLayoutId. Only the single-view getDataBinder builds bindings.
 * collectDependencies names six other module mappers for the framework to consult as well.
 */
package co.valmetro.evlera.common.ui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import co.valmetro.evlera.common.ui.databinding.FragmentWebviewBindingImpl;
import co.valmetro.evlera.common.ui.databinding.ItemBottomSampleBodyBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for unknown keys, and the > 0 checks
   * below treat 0 as not belonging to this module.
   */
  public static final int LAYOUT_FRAGMENTWEBVIEW = 1;

  public static final int LAYOUT_ITEMBOTTOMSAMPLEBODY = 2;

  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    // Keys are R layout ids. A layoutId missing from this table gets null from getDataBinder
    // rather than an exception.
    INTERNAL_LAYOUT_ID_LOOKUP.put(co.valmetro.evlera.common.ui.R.layout.fragment_webview, LAYOUT_FRAGMENTWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(co.valmetro.evlera.common.ui.R.layout.item_bottom_sample_body, LAYOUT_ITEMBOTTOMSAMPLEBODY);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new co.valmetro.evlera.base.android.DataBinderMapperImpl());
    result.add(new co.valmetro.evlera.base.model.DataBinderMapperImpl());
    result.add(new co.valmetro.evlera.player.DataBinderMapperImpl());
    result.add(new co.valmetro.evlera.ui.resource.DataBinderMapperImpl());
    result.add(new com.nhn.android.webviewcore.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag cannot be matched, so this fails instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is no default branch, because the table as filled in the static block yields only 1
      // or 2, and both are handled.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTWEBVIEW: {
          // The tag must match exactly, suffix included, so a tag of "layout/fragment_webview_1"
          // reaches the exception below.
          if("layout/fragment_webview_0".equals(tag)) {
            return new FragmentWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBOTTOMSAMPLEBODY: {
          if("layout/item_bottom_sample_body_0".equals(tag)) {
            return new ItemBottomSampleBodyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bottom_sample_body is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // "layout/fragment_webview_0" resolves to R.layout.fragment_webview, and any other tag gives
    // 0.
    Integer tmpVal = UiLayoutIdMap.idByName.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Known layouts only get the null-tag check here, and no binding is created, so the result is
    // null for every layoutId.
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
    // Ids outside 0 to 11 return null.
    String tmpVal = UiBrIdNames.namesById.get(localId);
    return tmpVal;
  }

  public static class UiBrIdNames {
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

  public static class UiLayoutIdMap {
    public static final HashMap<String, Integer> idByName = new HashMap<>(2);

    static {
      // Keys are the same tag strings getDataBinder compares against, so renaming one side alone
      // breaks the match.
      idByName.put("layout/fragment_webview_0", co.valmetro.evlera.common.ui.R.layout.fragment_webview);
      idByName.put("layout/item_bottom_sample_body_0", co.valmetro.evlera.common.ui.R.layout.item_bottom_sample_body);
    }
  }
}
