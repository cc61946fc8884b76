/*
 * Implements the item_bottom_sample_body binding, whose only variable is sampleFlag. In
 * mDirtyFlags, bit 1 marks a flag change and bit 2 a full invalidation. setSampleFlag and
 * invalidateAll set these bits and request a rebind. executeBindings reads and clears the bits
 * under the lock, then resolves and applies the body text color when either bit was set.
 */
package co.valmetro.evlera.common.ui.databinding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import co.valmetro.evlera.common.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.appcompat.content.res.AppCompatResources;

import co.valmetro.evlera.common.ui.BR;

public class ItemBottomSampleBodyBindingImpl extends ItemBottomSampleBodyBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    @NonNull
    public final ConstraintLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slots 2 and 3 here, plus slot 0 for the root and slot 1 for the body text, make the four
        // slots passed to mapBindings.
        sparseIntArray.put(R.id.thumbnail_image, 2);
        sViewsWithIds.put(R.id.icon_image, 3);
    }

    public ItemBottomSampleBodyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    public ItemBottomSampleBodyBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (ImageView) bindings[3], (ImageView) bindings[2], (TextView) bindings[1]);
        // Set before invalidateAll, so the binding counts as pending from construction;
        // invalidateAll then narrows the value to 2.
        this.mDirtyFlags = -1;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        this.bodyText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending flag-change bit is replaced by the invalidate
            // bit. executeBindings treats the two bits alike through mask 3.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // co.valmetro.evlera.common.ui.databinding.ItemBottomSampleBodyBinding
    public void setSampleFlag(@Nullable Boolean bool) {
        this.sampleFlag = bool;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.sampleFlag);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ignores any id other than BR.sampleFlag and returns false for it. A non-Boolean value
        // under that id fails at the cast.
        if (BR.sampleFlag != variableId) {
            return false;
        }
        setSampleFlag((Boolean) variable);
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing the flags in one locked step means a change that arrives during
            // this method sets fresh bits for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Boolean flag = this.sampleFlag;
        ColorStateList colorState = null;
        // Example: after invalidateAll the flags are 2, and 2 & 3 is 2, so the color is resolved
        // and applied.
        long sampleFlagDirty = dirtyFlags & 3;
        if (sampleFlagDirty != 0) {
            // safeUnbox turns a null flag into false, which adds bit 4 rather than bit 8.
            boolean flagValue = ViewDataBinding.safeUnbox(flag);
            if (sampleFlagDirty != 0) {
                dirtyFlags |= flagValue ? 8 : 4;
            }
            // Both flag states resolve to the same text color.
            colorState = AppCompatResources.getColorStateList(this.bodyText.getContext(), R.color.body_text_color);
        }
        // When neither bit was set, colorState stays null and the text color is left untouched.
        if ((dirtyFlags & 3) != 0) {
            this.bodyText.setTextColor(colorState);
        }
    }
}
