/*
 * Creates data binding objects for the six picker layouts by turning layout resource ids and view
 * tags into binding implementations. layoutIds maps each resource id to a local index from 1 to 6.
 * getDataBinder switches on that index and checks the root view's tag before constructing the
 * binding. LayoutIdLookup runs the reverse path, from tag to resource id, and BrNameLookup names
 * the bindable properties by index.
 */
package co.valmetro.evlera.ui.picker;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import co.valmetro.evlera.ui.picker.databinding.DialogAlertBindingImpl;
import co.valmetro.evlera.ui.picker.databinding.FragmentPickerDetailBindingImpl;
import co.valmetro.evlera.ui.picker.databinding.FragmentPickerGridBindingImpl;
import co.valmetro.evlera.ui.picker.databinding.ItemPickerCameraBindingImpl;
import co.valmetro.evlera.ui.picker.databinding.ItemPickerDetailBindingImpl;
import co.valmetro.evlera.ui.picker.databinding.ItemPickerGridBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local indices start at 1 because SparseIntArray.get returns 0 for an unknown resource id,
   * so 0 is left to mean a layout this module does not own.
   */
  public static final int LAYOUT_DIALOGALERT = 1;

  public static final int LAYOUT_FRAGMENTPICKERDETAIL = 2;

  public static final int LAYOUT_FRAGMENTPICKERGRID = 3;

  public static final int LAYOUT_ITEMPICKERCAMERA = 4;

  public static final int LAYOUT_ITEMPICKERDETAIL = 5;

  public static final int LAYOUT_ITEMPICKERGRID = 6;

  // Maps layout resource ids to the local binding indices above
  public static final SparseIntArray layoutIds = new SparseIntArray(6);

  static {
    // Each resource id is keyed to its index, for example dialog_alert maps to 1. A layout added
    // here also needs a case in getDataBinder and an entry in LayoutIdLookup.
    layoutIds.put(co.valmetro.evlera.ui.picker.R.layout.dialog_alert, LAYOUT_DIALOGALERT);
    layoutIds.put(co.valmetro.evlera.ui.picker.R.layout.fragment_picker_detail, LAYOUT_FRAGMENTPICKERDETAIL);
    layoutIds.put(co.valmetro.evlera.ui.picker.R.layout.fragment_picker_grid, LAYOUT_FRAGMENTPICKERGRID);
    layoutIds.put(co.valmetro.evlera.ui.picker.R.layout.item_picker_camera, LAYOUT_ITEMPICKERCAMERA);
    layoutIds.put(co.valmetro.evlera.ui.picker.R.layout.item_picker_detail, LAYOUT_ITEMPICKERDETAIL);
    layoutIds.put(co.valmetro.evlera.ui.picker.R.layout.item_picker_grid, LAYOUT_ITEMPICKERGRID);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A resource id from another module gives 0, skips the switch and ends at the final null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag names which layout variant was inflated. Without a tag no binding can
      // be chosen, so a missing tag throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGALERT: {
          // Only the _0 tag is accepted. For example, a dialog_alert view tagged
          // "layout/dialog_alert_0" gets a DialogAlertBindingImpl, while any other tag throws
          // IllegalArgumentException naming the layout and the tag received. The five cases below
          // follow the same pattern.
          if ("layout/dialog_alert_0".equals(tag)) {
            return new DialogAlertBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_alert is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPICKERDETAIL: {
          if ("layout/fragment_picker_detail_0".equals(tag)) {
            return new FragmentPickerDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_picker_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPICKERGRID: {
          if ("layout/fragment_picker_grid_0".equals(tag)) {
            return new FragmentPickerGridBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_picker_grid is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPICKERCAMERA: {
          if ("layout/item_picker_camera_0".equals(tag)) {
            return new ItemPickerCameraBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_picker_camera is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPICKERDETAIL: {
          if ("layout/item_picker_detail_0".equals(tag)) {
            return new ItemPickerDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_picker_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPICKERGRID: {
          if ("layout/item_picker_grid_0".equals(tag)) {
            return new ItemPickerGridBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_picker_grid is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids that are not one of the six picker layouts, because every case in the
    // switch either returns or throws.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0. Otherwise the tag is looked up, so "layout/item_picker_grid_0" gives
    // the item_picker_grid resource id, and an unknown tag gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // After rejecting null or empty arrays and checking the first view's tag for a known layout,
    // this method returns null in every case, as no picker layout is bound from several root
    // views.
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
  public List<DataBinderMapper> collectDependencies() {
    // Ten mappers, one per module the picker depends on, including the crop module.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new co.valmetro.evlera.base.android.DataBinderMapperImpl());
    result.add(new co.valmetro.evlera.base.api.DataBinderMapperImpl());
    result.add(new co.valmetro.evlera.base.model.DataBinderMapperImpl());
    result.add(new co.valmetro.evlera.common.ui.DataBinderMapperImpl());
    result.add(new co.valmetro.evlera.data.DataBinderMapperImpl());
    result.add(new co.valmetro.evlera.domain.DataBinderMapperImpl());
    result.add(new co.valmetro.evlera.ui.crop.DataBinderMapperImpl());
    result.add(new co.valmetro.evlera.ui.resource.DataBinderMapperImpl());
    result.add(new co.evlera.common.analytics.DataBinderMapperImpl());
    return result;
  }

  @Override
    public String convertBrIdToString(int localId) {
      // Returns the bindable property name for an index, for example 10 gives "position". Unknown
      // indices give null.
      String tmpVal = BrNameLookup.brNames.get(localId);
      return tmpVal == null ? null : tmpVal;
    }

  public static class BrNameLookup {
    /**
     * The capacity of 13 matches the thirteen entries, indexed 0 to 12, with index 0 holding
     * "_all".
     */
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
    /**
     * The reverse of layoutIds: each tag accepted by the getDataBinder switch maps back to its
     * layout resource id, and the six tags here must stay identical to those in the switch.
     */
    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(6);

    static {
      layoutIds.put("layout/dialog_alert_0", co.valmetro.evlera.ui.picker.R.layout.dialog_alert);
      layoutIds.put("layout/fragment_picker_detail_0", co.valmetro.evlera.ui.picker.R.layout.fragment_picker_detail);
      layoutIds.put("layout/fragment_picker_grid_0", co.valmetro.evlera.ui.picker.R.layout.fragment_picker_grid);
      layoutIds.put("layout/item_picker_camera_0", co.valmetro.evlera.ui.picker.R.layout.item_picker_camera);
      layoutIds.put("layout/item_picker_detail_0", co.valmetro.evlera.ui.picker.R.layout.item_picker_detail);
      layoutIds.put("layout/item_picker_grid_0", co.valmetro.evlera.ui.picker.R.layout.item_picker_grid);
    }
  }
}
