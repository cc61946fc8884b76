/*
 * Implements the place layer binding so that only the kept state drives views: the keep icon, the
 * keep label and the label's text color. For keep, the setter marks a dirty bit and requests a
 * rebind, and executeBindings later reads and clears those bits and writes the three views. An
 * ObservableBoolean registered in slot 0 routes in-place changes through onFieldChange, so calling
 * set on it updates the views without calling setKeep again. Every access to the dirty bits is
 * guarded by synchronizing on the instance.
 */
package com.navercorp.vlogviewer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.navercorp.vlogcommon.data.models.components.VlogPlaceCustomData;
import com.navercorp.vlogviewer.BR;
import com.navercorp.vlogviewer.R;
import com.navercorp.vlogviewer.network.model.VlogNaverPlaceInfoResponse;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.appcompat.content.res.AppCompatResources;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;

public class VlogviewerNaverPlaceLayerBindingImpl extends VlogviewerNaverPlaceLayerBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots in the bindings array. Slots 0 to 2 are absent here because those views
   * are located by their binding tags instead, while slots 3 to 15 are looked up by id.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.placeMapContainer, 3);
    sViewsWithIds.put(R.id.placeLayerMap, 4);
    sViewsWithIds.put(R.id.placeLayerTitleArea, 5);
    sViewsWithIds.put(R.id.placeLayerName, 6);
    sViewsWithIds.put(R.id.placeLayerCategory, 7);
    sViewsWithIds.put(R.id.placeLayerAddress, 8);
    sViewsWithIds.put(R.id.placeLayerAddressText, 9);
    sViewsWithIds.put(R.id.placeLayerCopyAddress, 10);
    sViewsWithIds.put(R.id.placeLayerBizHours, 11);
    sViewsWithIds.put(R.id.placeLayerBizHoursText, 12);
    sViewsWithIds.put(R.id.placeLayerKeep, 13);
    sViewsWithIds.put(R.id.placeLayerReserve, 14);
    sViewsWithIds.put(R.id.placeLayerCall, 15);
  }

  /**
   * Root of the layout, bindings slot 0; it is held here only so its tag can be cleared.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * The icon beside the keep label, bindings slot 1; the parent class does not expose it, so
   * executeBindings is the only code that writes to it.
   */
  @NonNull
  private final android.widget.ImageView keepIconView;

  /**
   * Dirty bits: 0x1 means keep changed and 0x8 means everything must be redrawn. The field starts
   * with all bits set, and the constructor's invalidateAll then replaces that with 0x8.
   */
  private long mDirtyFlags = -1L;

  public VlogviewerNaverPlaceLayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 16 is the length of the bindings array, slots 0 to 15, which covers the three tagged views
    // plus the thirteen id entries in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private VlogviewerNaverPlaceLayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The literal 1 reserves one observable slot, which keep uses. The array indices here must
    // match sViewsWithIds, for example placeLayerName is slot 6 in both places.
    super(bindingComponent, root, 1
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.LinearLayout) bindings[15]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[10]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.TextView) bindings[2]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (android.widget.LinearLayout) bindings[14]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // The tags on these views carried the markers used to locate them, and they are cleared once
    // the references are held.
    this.rootLayout.setTag(null);
    this.keepIconView = (android.widget.ImageView) bindings[1];
    this.keepIconView.setTag(null);
    this.placeLayerKeepText.setTag(null);
    // Records this binding on the root view so it can be looked up from that view later.
    setRootTag(root);
    // This must follow the field assignments, because the rebind it requests reads keepIconView
    // and placeLayerKeepText.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, since 0x8 already covers every binding and any earlier bits would
      // add nothing.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit counts as pending, including the 0x8 left by invalidateAll.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns false for ids this layout does not declare. A value of the wrong type for a known id
    // fails the cast with a ClassCastException.
    boolean variableSet = true;
    if (BR.naverPlaceDetail == variableId) {
      setNaverPlaceDetail((VlogNaverPlaceInfoResponse) variable);
    }
    else if (BR.keep == variableId) {
      setKeep((ObservableBoolean) variable);
    }
    else if (BR.customData == variableId) {
      setCustomData((VlogPlaceCustomData) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setNaverPlaceDetail(@Nullable VlogNaverPlaceInfoResponse NaverPlaceDetail) {
    this.mNaverPlaceDetail = NaverPlaceDetail;
  }
  @Override
  public void setKeep(@Nullable ObservableBoolean Keep) {
    // Moves the listener from any previous ObservableBoolean to this one, or drops it when null,
    // so later set calls on it reach onFieldChange as slot 0.
    updateRegistration(0, Keep);
    this.mKeep = Keep;
    synchronized(this) {
      // Marks only the keep bit; requestRebind then schedules executeBindings instead of running
      // it inline.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.keep);
    super.requestRebind();
  }
  @Override
  public void setCustomData(@Nullable VlogPlaceCustomData CustomData) {
    this.mCustomData = CustomData;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the registration made in setKeep and no other slot exists, so every other id
        // returns false.
        return onChangeKeep((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeKeep(ObservableBoolean Keep, int fieldId) {
    // ObservableBoolean.set notifies with the whole-object id BR._all, which is the case handled
    // here; returning true tells the runtime a rebind is needed.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshots and clears the bits under the lock, then does the work outside it, so a change
      // that arrives mid-binding sets fresh bits and triggers another pass rather than being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean keepGet = false;
    java.lang.String keepTextViewAndroidStringVlogviewerPlaceSaveButtonKeptPlaceKeepTextViewAndroidStringVlogviewerPlaceSaveButtonNotKept = null;
    androidx.databinding.ObservableBoolean keep = mKeep;
    android.graphics.drawable.Drawable drawableGetContextKeepIconViewAndroidContextResourcesNameResColorKeepGetBooleanKeepIconViewAndroidContextResourcesNameResDrawableVlogviewerSelectorStickerLayerSaveActiveKeepIconViewAndroidContextResourcesNameResDrawableVlogviewerSelectorStickerLayerSave = null;
    int placeLayerKeepTextAndroidColorColor00c73cPlaceLayerKeepTextAndroidColorColor000000Opa80 = 0;

    // The mask 0x9 is keep (0x1) or invalidate-all (0x8), and either one redraws all three keep
    // views.
    if ((dirtyFlags & 0x9L) != 0) {

      // When keep is null, keepGet stays false, so the not-kept text, the plain icon and
      // color_000000_opa80 are shown.
      if (keep != null) {
        keepGet = keep.get();
      }
      if ((dirtyFlags & 0x9L) != 0) {
        if(keepGet) {
            dirtyFlags |= 0x20L;
            dirtyFlags |= 0x80L;
            dirtyFlags |= 0x200L;
        }
        else {
            dirtyFlags |= 0x10L;
            dirtyFlags |= 0x40L;
            dirtyFlags |= 0x100L;
        }
      }

        // label, icon and text color follow the kept state
        keepTextViewAndroidStringVlogviewerPlaceSaveButtonKeptPlaceKeepTextViewAndroidStringVlogviewerPlaceSaveButtonNotKept = ((keepGet) ? (placeLayerKeepText.getResources().getString(R.string.vlogviewer_place_save_button_kept)) : (placeLayerKeepText.getResources().getString(R.string.vlogviewer_place_save_button_not_kept)));
        // For example, keep.get() returning true selects
        // vlogviewer_selector_sticker_layer_save_active, and false selects
        // vlogviewer_selector_sticker_layer_save, both resolved against keepIconView's context.
        drawableGetContextKeepIconViewAndroidContextResourcesNameResColorKeepGetBooleanKeepIconViewAndroidContextResourcesNameResDrawableVlogviewerSelectorStickerLayerSaveActiveKeepIconViewAndroidContextResourcesNameResDrawableVlogviewerSelectorStickerLayerSave = ((keepGet) ? (AppCompatResources.getDrawable(keepIconView.getContext(), R.drawable.vlogviewer_selector_sticker_layer_save_active)) : (AppCompatResources.getDrawable(keepIconView.getContext(), R.drawable.vlogviewer_selector_sticker_layer_save)));
        // The color is resolved against placeLayerKeepText, giving color_00c73c when kept and
        // color_000000_opa80 otherwise.
        placeLayerKeepTextAndroidColorColor00c73cPlaceLayerKeepTextAndroidColorColor000000Opa80 = ((keepGet) ? (getColorFromResource(placeLayerKeepText, R.color.color_00c73c)) : (getColorFromResource(placeLayerKeepText, R.color.color_000000_opa80)));
    }
    // The views are written only after all three values have been computed, and under the same
    // mask as the computation.
    if ((dirtyFlags & 0x9L) != 0) {
      ImageViewBindingAdapter.setImageDrawable(this.keepIconView, drawableGetContextKeepIconViewAndroidContextResourcesNameResColorKeepGetBooleanKeepIconViewAndroidContextResourcesNameResDrawableVlogviewerSelectorStickerLayerSaveActiveKeepIconViewAndroidContextResourcesNameResDrawableVlogviewerSelectorStickerLayerSave);
      TextViewBindingAdapter.setText(this.placeLayerKeepText, keepTextViewAndroidStringVlogviewerPlaceSaveButtonKeptPlaceKeepTextViewAndroidStringVlogviewerPlaceSaveButtonNotKept);
      this.placeLayerKeepText.setTextColor(placeLayerKeepTextAndroidColorColor00c73cPlaceLayerKeepTextAndroidColorColor000000Opa80);
    }
  }
}
