/*
 * Concrete binding for the place detail layer. At construction it reads eleven tagged views into
 * an array, using a static table that maps each view id to an array slot. It passes the views to
 * the base class and then marks itself dirty so a binding pass is scheduled. mDirtyFlags is the
 * shared state: changes to the keep flag set bit 0x1, invalidateAll sets 0x8, and executeBindings
 * clears it. setVariable routes the three variables, by their BR ids, to setters that only store
 * the value. executeBindings writes nothing to the views.
 */
package com.navercorp.vlogviewer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.navercorp.vlogcommon.data.models.components.VlogPlaceCustomData;
import com.navercorp.vlogviewer.BR;
import com.navercorp.vlogviewer.R;
import com.navercorp.vlogviewer.network.model.VlogGooglePlaceDetailResponse;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class VlogviewerGooglePlaceLayerBindingImpl extends VlogviewerGooglePlaceLayerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; slot 0 is the root, so ten entries
        // plus the root give the 11 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.placeMapContainer, 1);
        sViewsWithIds.put(R.id.placeLayerMap, 2);
        sViewsWithIds.put(R.id.placeLayerTitleArea, 3);
        sViewsWithIds.put(R.id.placeLayerName, 4);
        sViewsWithIds.put(R.id.placeLayerCategory, 5);
        sViewsWithIds.put(R.id.placeLayerAddress, 6);
        sViewsWithIds.put(R.id.placeLayerAddressText, 7);
        sViewsWithIds.put(R.id.placeLayerCopyAddress, 8);
        sViewsWithIds.put(R.id.placeLayerBizHours, 9);
        sViewsWithIds.put(R.id.placeLayerBizHoursText, 10);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public VlogviewerGooglePlaceLayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the views into an array sized 11, which the private constructor
        // then unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private VlogviewerGooglePlaceLayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, matching the single observable field, keep, handled as
        // local field 0 in onFieldChange; each later argument takes the array slot set in the
        // static table, for example placeLayerAddress from slot 6.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        // Slot 0 holds the root ConstraintLayout itself.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag so that setRootTag can store this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x8, so any earlier dirty state is dropped and a single
                // pending bit remains until executeBindings clears it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero bit counts as pending, whether it was set by invalidateAll (0x8) or by
            // a keep change (0x1).
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Compares the id with each known variable; an unknown id leaves the binding untouched and
        // returns false.
        if (BR.googlePlaceDetail == variableId) {
            setGooglePlaceDetail((VlogGooglePlaceDetailResponse) variable);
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is keep; any other local field id reports no change.
                return onChangeKeep((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    @Override
    public void setCustomData(@Nullable VlogPlaceCustomData CustomData) {
        // Only stores the reference; it sets no dirty bit and requests no rebind.
        this.mCustomData = CustomData;
    }
    @Override
    public void setGooglePlaceDetail(@Nullable VlogGooglePlaceDetailResponse GooglePlaceDetail) {
        this.mGooglePlaceDetail = GooglePlaceDetail;
    }
    @Override
    public void setKeep(@Nullable ObservableBoolean Keep) {
        this.mKeep = Keep;
    }
    private boolean onChangeKeep(ObservableBoolean Keep, int fieldId) {
        // Only a whole-object change (BR._all) marks bit 0x1 and returns true; a change to any
        // other field id is ignored and returns false.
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
        synchronized(this) {
            // Clearing the flags is the whole binding pass, so after it hasPendingBindings reports
            // false until the next invalidation or keep change.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
