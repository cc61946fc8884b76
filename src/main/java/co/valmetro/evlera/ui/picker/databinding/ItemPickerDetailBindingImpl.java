/*
 * Concrete detail binding. It locates image and iconVideo, and on a full rebind it sets the
 * PhotoView's maximum zoom scale to 15. With no variables, the only dirty bit is 0x1, set by
 * invalidateAll, which the constructor calls once.
 */
package co.valmetro.evlera.ui.picker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;

import co.valmetro.evlera.ui.picker.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemPickerDetailBindingImpl extends ItemPickerDetailBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only iconVideo has an entry in this table, at slot 2. mapBindings still fills image at
        // slot 1 and the root at slot 0, within the three slots requested below.
        sViewsWithIds.put(R.id.iconVideo, 2);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;

    public ItemPickerDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root, image and iconVideo.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemPickerDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[2]
            , (PhotoView) bindings[1]
            );
        this.image.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding uses, so the assignment and an OR would give
                // the same result.
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // This runs only when 0x1 is set. A maximum scale changed elsewhere on image stays in
            // place until the next invalidateAll resets it to 15.
            this.image.setMaximumScale(15.0f);
        }
    }
    // dirty flags: 0x1L full rebind
    public  long mDirtyFlags = -1L;
}
