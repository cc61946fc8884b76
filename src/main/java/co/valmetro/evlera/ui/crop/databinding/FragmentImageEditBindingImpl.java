/*
 * Concrete binding for the fragment_image_edit layout: it finds the layout's views by walking the
 * inflated tree, passes them to the abstract parent, and applies this layout's one binding, a
 * maximum zoom of 15 on photoView. Pending work is tracked in mDirtyFlags, where bit 0x1 means the
 * zoom still has to be applied. invalidateAll sets that bit and requests a rebind. executeBindings
 * clears it under the instance lock and then sets the zoom.
 */
package co.valmetro.evlera.ui.crop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import co.valmetro.evlera.ui.crop.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Slot layout of the bindings array: 0 is the root toolbar, 1 is photoView, and 2 to 10 are the ids
 * mapped below.
 */
public class FragmentImageEditBindingImpl extends FragmentImageEditBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each value is the slot in the bindings array that mapBindings fills for that id, and the
        // constructor below reads the same numbers, so both places must change together; for
        // example back_image lands in slot 3 and becomes backImage.
        sViewsWithIds.put(R.id.control_panel, 2);
        sViewsWithIds.put(R.id.back_image, 3);
        sViewsWithIds.put(R.id.title_text, 4);
        sViewsWithIds.put(R.id.divider, 5);
        sViewsWithIds.put(R.id.bottom_bar, 6);
        sViewsWithIds.put(R.id.rotate_image, 7);
        sViewsWithIds.put(R.id.ratio_image, 8);
        sViewsWithIds.put(R.id.close_image, 9);
        sViewsWithIds.put(R.id.done_image, 10);
    }

    public FragmentImageEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the slot count for indices 0 to 10. It must stay one above the highest index read in
        // the next constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public FragmentImageEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[5]
            , (com.github.chrisbanes.photoview.PhotoView) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            );
        // photoView and toolbar are not in sViewsWithIds, so mapBindings located them by their
        // tags; clearing the tags afterwards leaves getTag() returning null for both.
        this.photoView.setTag(null);
        this.toolbar.setTag(null);
        // Stores this binding on the root view, so a later bind or DataBindingUtil.getBinding on
        // that view returns this same object.
        setRootTag(root);
        // Marks the zoom binding dirty and schedules it, so the first executeBindings after
        // construction applies it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs into the field: the all-ones starting value becomes
                // 0x1, the only bit executeBindings reads.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, so this is true before the first executeBindings, false
            // afterwards, and true again once invalidateAll runs.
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
        // No observable fields are tracked, since the constructor passes 0 as the local field
        // count, so no field change triggers a rebind here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed in one locked step, so an invalidateAll that arrives after
        // this point leaves its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Trace: after construction dirtyFlags is 0x1, so the scale becomes 15; a second
            // executeBindings sees 0 and skips this.
            this.photoView.setMaximumScale(15F);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
