/*
 * Backs the camera tile binding. It locates the tile views, paints the root ConstraintLayout with
 * the item's background colour and forwards root clicks to the item's listener. setItem and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the instance lock and performs only the work they select. Clicks read
 * this.item at click time, so a later setItem changes the click target without re-registering any
 * listener.
 */
package co.valmetro.evlera.ui.picker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import co.valmetro.evlera.ui.picker.R;
import co.valmetro.evlera.ui.picker.grid.base.CameraItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.valmetro.evlera.base.model.BR;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.Converters;
import co.valmetro.evlera.ui.picker.generated.callback.OnClickListener;

/**
 * One OnClickListener with source id 1 routes root clicks back into _internalCallbackOnClick.
 */
public class ItemPickerCameraBindingImpl extends ItemPickerCameraBinding implements OnClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // cameraImage takes slot 1 of the two-slot array built by mapBindings; slot 0 is the root,
        // which is cast to ConstraintLayout below.
        sViewsWithIds.put(R.id.cameraImage, 1);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;
    @Nullable
    public final View.OnClickListener mCallback1;

    public ItemPickerCameraBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are requested: one for the root and one for cameraImage.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ItemPickerCameraBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 rather than OR-ing it in may drop a pending 0x1. Nothing is lost,
                // because the background test uses mask 0x3, which also covers 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setItem(@Nullable CameraItem item) {
        this.item = item;
        synchronized(this) {
            // OR-ing in 0x1 keeps any pending full-rebind bit. If only 0x1 is set, executeBindings
            // reapplies the background but skips the click listener.
            mDirtyFlags |= 0x1L;
        }
        // Observers of BR.item are told now, while the view update itself waits for the rebind
        // requested on the next line.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.item is handled; any other id returns false and leaves the binding unchanged. A
        // non-null value that is not a CameraItem throws ClassCastException.
        if (BR.item == variableId) {
            setItem((CameraItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing happen under one lock. A setItem that arrives after this point
            // sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CameraItem item = this.item;
        // With a null item, colour 0 goes through Converters.convertColorToDrawable.
        int itemBackgroundColor = 0;

        // Mask 0x3 covers both the item bit and the full-rebind bit. For example, flags 0x1 after
        // setItem give 0x1 & 0x3 = 1, so the colour is read again.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    itemBackgroundColor = item.getBackgroundColor();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(itemBackgroundColor));
        }
        // The listener is attached only on a full rebind (0x2), that is, after construction or
        // invalidateAll. mCallback1 never changes, so a pass caused only by setItem (0x1) does not
        // need to attach it again.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        boolean itemJavaLangObjectNull = false;
        CameraItem item = this.item;

        // Despite its name, this flag is true when item is non-null. A null item or a null
        // listener makes the click do nothing.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {
            CameraItem.CameraItemListener itemListener = item.getListener();

            boolean itemListenerJavaLangObjectNull = false;

            itemListenerJavaLangObjectNull = (itemListener) != (null);
            if (itemListenerJavaLangObjectNull) {
                itemListener.onClick();
            }
        }
    }
    // dirty flags: 0x1L item changed, 0x2L full rebind
    public  long mDirtyFlags = -1L;
}
