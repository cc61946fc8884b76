/*
 * Maps layout resource ids and root-view tags to binding classes for nine layouts. getDataBinder
 * first turns an R.layout id into a local code from 1 to 9 through INTERNAL_LAYOUT_ID_LOOKUP. It
 * then checks that the root view's tag equals the expected "layout/<name>_0" string and only then
 * builds the matching binding, while a layout id it does not know yields null. getLayoutId works
 * the other way, from a tag string to an R.layout id through InnerLayoutIdLookup, and
 * convertBrIdToString turns an int into a variable name through InnerBrLookup. collectDependencies
 * returns the base-adapters mapper as the single dependency.
 */
package com.navercorp.vlogviewer;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.navercorp.vlogviewer.databinding.VlogviewerBookLayerBindingImpl;
import com.navercorp.vlogviewer.databinding.VlogviewerGooglePlaceLayerBindingImpl;
import com.navercorp.vlogviewer.databinding.VlogviewerInfoIndexItemBindingImpl;
import com.navercorp.vlogviewer.databinding.VlogviewerMovieLayerBindingImpl;
import com.navercorp.vlogviewer.databinding.VlogviewerNaverPlaceLayerBindingImpl;
import com.navercorp.vlogviewer.databinding.VlogviewerShoppingCompareTypeBindingImpl;
import com.navercorp.vlogviewer.databinding.VlogviewerShoppingLayerBindingImpl;
import com.navercorp.vlogviewer.databinding.VlogviewerShoppingProductBindingImpl;
import com.navercorp.vlogviewer.databinding.VlogviewerVibeLayerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so in
   * getDataBinder a 0 can only mean the layout id is not one of these nine.
   */
  private static final int LAYOUT_VLOGVIEWERBOOKLAYER = 1;

  private static final int LAYOUT_VLOGVIEWERGOOGLEPLACELAYER = 2;

  private static final int LAYOUT_VLOGVIEWERINFOINDEXITEM = 3;

  private static final int LAYOUT_VLOGVIEWERMOVIELAYER = 4;

  private static final int LAYOUT_VLOGVIEWERNAVERPLACELAYER = 5;

  private static final int LAYOUT_VLOGVIEWERSHOPPINGCOMPARETYPE = 6;

  private static final int LAYOUT_VLOGVIEWERSHOPPINGLAYER = 7;

  private static final int LAYOUT_VLOGVIEWERSHOPPINGPRODUCT = 8;

  private static final int LAYOUT_VLOGVIEWERVIBELAYER = 9;

  /**
   * Keyed by R.layout id and valued by the local codes above, with capacity for its nine entries;
   * the static block fills it once, when the class is initialized, before any lookup.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    // Every value put here must stay distinct and positive, or the switch in getDataBinder would
    // either skip the layout or match the wrong case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vlogviewer_book_layer, LAYOUT_VLOGVIEWERBOOKLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vlogviewer_google_place_layer, LAYOUT_VLOGVIEWERGOOGLEPLACELAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vlogviewer_info_index_item, LAYOUT_VLOGVIEWERINFOINDEXITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vlogviewer_movie_layer, LAYOUT_VLOGVIEWERMOVIELAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vlogviewer_naver_place_layer, LAYOUT_VLOGVIEWERNAVERPLACELAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vlogviewer_shopping_compare_type, LAYOUT_VLOGVIEWERSHOPPINGCOMPARETYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vlogviewer_shopping_layer, LAYOUT_VLOGVIEWERSHOPPINGLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vlogviewer_shopping_product, LAYOUT_VLOGVIEWERSHOPPINGPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vlogviewer_vibe_layer, LAYOUT_VLOGVIEWERVIBELAYER);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
    // 0 means layoutId was never put in the lookup, for example a layout outside this set; the
    // method then skips straight to returning null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A recognized layout whose root carries no tag fails fast with a RuntimeException instead
      // of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its own layout's tag ending in _0, and any other tag throws
      // IllegalArgumentException that names the received value. Example: the id of
      // vlogviewer_movie_layer gives code 4, so the view must be tagged
      // "layout/vlogviewer_movie_layer_0".
      switch(localizedLayoutId) {
        case  LAYOUT_VLOGVIEWERBOOKLAYER: {
          if ("layout/vlogviewer_book_layer_0".equals(tag)) {
            return new VlogviewerBookLayerBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for vlogviewer_book_layer is invalid. Received: " + tag);
        }
        case  LAYOUT_VLOGVIEWERGOOGLEPLACELAYER: {
          if ("layout/vlogviewer_google_place_layer_0".equals(tag)) {
            return new VlogviewerGooglePlaceLayerBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for vlogviewer_google_place_layer is invalid. Received: " + tag);
        }
        case  LAYOUT_VLOGVIEWERINFOINDEXITEM: {
          if ("layout/vlogviewer_info_index_item_0".equals(tag)) {
            return new VlogviewerInfoIndexItemBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for vlogviewer_info_index_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VLOGVIEWERMOVIELAYER: {
          if ("layout/vlogviewer_movie_layer_0".equals(tag)) {
            return new VlogviewerMovieLayerBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for vlogviewer_movie_layer is invalid. Received: " + tag);
        }
        case  LAYOUT_VLOGVIEWERNAVERPLACELAYER: {
          if ("layout/vlogviewer_naver_place_layer_0".equals(tag)) {
            return new VlogviewerNaverPlaceLayerBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for vlogviewer_naver_place_layer is invalid. Received: " + tag);
        }
        case  LAYOUT_VLOGVIEWERSHOPPINGCOMPARETYPE: {
          if ("layout/vlogviewer_shopping_compare_type_0".equals(tag)) {
            return new VlogviewerShoppingCompareTypeBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for vlogviewer_shopping_compare_type is invalid. Received: " + tag);
        }
        case  LAYOUT_VLOGVIEWERSHOPPINGLAYER: {
          if ("layout/vlogviewer_shopping_layer_0".equals(tag)) {
            return new VlogviewerShoppingLayerBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for vlogviewer_shopping_layer is invalid. Received: " + tag);
        }
        case  LAYOUT_VLOGVIEWERSHOPPINGPRODUCT: {
          if ("layout/vlogviewer_shopping_product_0".equals(tag)) {
            return new VlogviewerShoppingProductBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for vlogviewer_shopping_product is invalid. Received: " + tag);
        }
        case  LAYOUT_VLOGVIEWERVIBELAYER: {
          if ("layout/vlogviewer_vibe_layer_0".equals(tag)) {
            return new VlogviewerVibeLayerBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for vlogviewer_vibe_layer is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for a layoutId outside the nine, because every case above either returns or
    // throws.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag, so 0 is the single "no layout"
    // answer.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A miss yields 0 rather than unboxing a null Integer, which would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views, int layoutId) {
    // A null or empty array has no root to inspect, so nothing is bound.
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // Only the first view's tag is checked. For a recognized layout a missing tag throws, and
      // every other path through this method returns null.
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a key with no entry, so any int outside 0 to 10 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public static class InnerBrLookup {
    /**
     * Eleven names keyed by the ints 0 through 10, which matches the capacity given.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(11);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bookDetail");
      sKeys.put(2, "constant");
      sKeys.put(3, "customData");
      sKeys.put(4, "googlePlaceDetail");
      sKeys.put(5, "item");
      sKeys.put(6, "keep");
      sKeys.put(7, "movieDetail");
      sKeys.put(8, "naverPlaceDetail");
      sKeys.put(9, "productDetail");
      sKeys.put(10, "viewModel");
    }

    /**
     * Cannot be instantiated; the class only carries the static sKeys map.
     */
    private InnerBrLookup() {}
  }

  public static class InnerLayoutIdLookup {
    /**
     * Tag string to R.layout id for the same nine layouts, each tag ending in _0; getLayoutId
     * reads this map.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/vlogviewer_book_layer_0", R.layout.vlogviewer_book_layer);
      sKeys.put("layout/vlogviewer_google_place_layer_0", R.layout.vlogviewer_google_place_layer);
      sKeys.put("layout/vlogviewer_info_index_item_0", R.layout.vlogviewer_info_index_item);
      sKeys.put("layout/vlogviewer_movie_layer_0", R.layout.vlogviewer_movie_layer);
      sKeys.put("layout/vlogviewer_naver_place_layer_0", R.layout.vlogviewer_naver_place_layer);
      sKeys.put("layout/vlogviewer_shopping_compare_type_0", R.layout.vlogviewer_shopping_compare_type);
      sKeys.put("layout/vlogviewer_shopping_layer_0", R.layout.vlogviewer_shopping_layer);
      sKeys.put("layout/vlogviewer_shopping_product_0", R.layout.vlogviewer_shopping_product);
      sKeys.put("layout/vlogviewer_vibe_layer_0", R.layout.vlogviewer_vibe_layer);
    }

    /**
     * Cannot be instantiated; the class only holds sKeys.
     */
    private InnerLayoutIdLookup() {}
  }
}
