/*
 * Concrete binding for fragment_picker_detail that locates views once and has no variables or
 * observed fields. mapBindings fills a fourteen-slot array, with slot 0 holding the root
 * ConstraintLayout and slots 1 to 13 holding the ids in sViewsWithIds. The array constructor hands
 * slots 1 to 13 to the superclass by position and keeps slot 0 as mboundView0. The dirty-flag
 * methods act as a simple pending marker: invalidateAll sets it and executeBindings clears it.
 */
package co.valmetro.evlera.ui.picker.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.valmetro.evlera.ui.picker.R;

public class FragmentPickerDetailBindingImpl extends FragmentPickerDetailBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // These are slot numbers, not view ids. The field that receives each view is decided by
        // where its slot is passed in the constructor, so R.id.button (slot 3) ends up in icon and
        // R.id.count_image (slot 12) in logo.
        sViewsWithIds.put(R.id.media_list, 1);
        sViewsWithIds.put(R.id.top_space, 2);
        sViewsWithIds.put(R.id.button, 3);
        sViewsWithIds.put(R.id.placeholder_message, 4);
        sViewsWithIds.put(R.id.instruction_image, 5);
        sViewsWithIds.put(R.id.manual_description, 6);
        sViewsWithIds.put(R.id.instruction_description, 7);
        sViewsWithIds.put(R.id.divider, 8);
        sViewsWithIds.put(R.id.button_confirm, 9);
        sViewsWithIds.put(R.id.count_image_layout, 10);
        sViewsWithIds.put(R.id.instruction_image_1, 11);
        sViewsWithIds.put(R.id.count_image, 12);
        sViewsWithIds.put(R.id.loading_progress_bar, 13);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentPickerDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 covers the root slot plus the 13 ids mapped above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public FragmentPickerDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type in the layout or construction throws. For example,
        // bindings[5], the instruction_image view, becomes thumbnail, and bindings[2], top_space,
        // becomes bottomLayout.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ProgressBar) bindings[13]
            , (View) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.ImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatButton) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[6]
            );
        // The root is kept here because no superclass field holds it; its tag is cleared, and
        // setRootTag then links this binding to root.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones initial value. Because field initializers run after the
                // super call, construction ends with the flag at 1 and a rebind requested.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered; the superclass was given 0
        // local fields.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // With no bound expressions, executing bindings only clears the pending marker.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
