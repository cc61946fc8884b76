/*
 * Concrete binding for fragment_picker_grid that locates all thirty views once and has no
 * variables or observed fields. mapBindings walks the inflated tree and fills a thirty-slot array,
 * using slot 0 for the root and the slot numbers in sViewsWithIds for the other ids. The array
 * constructor then casts each slot and passes it to the superclass by position. A single dirty
 * flag marks pending work: the constructor sets it through invalidateAll, and executeBindings,
 * having no expressions to evaluate, only clears it.
 */
package co.valmetro.evlera.ui.picker.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.valmetro.evlera.ui.picker.R;

public class FragmentPickerGridBindingImpl extends FragmentPickerGridBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Values are slot indices into the bindings array, not view ids. Slot 0 is left for the
        // root, and each id here has its own slot from 1 to 29, so no two views share one.
        sViewsWithIds.put(R.id.loading_progress_bar, 1);
        sViewsWithIds.put(R.id.top_space_space, 2);
        sViewsWithIds.put(R.id.album, 3);
        sViewsWithIds.put(R.id.top_space, 4);
        sViewsWithIds.put(R.id.button_layout, 5);
        sViewsWithIds.put(R.id.badge, 6);
        sViewsWithIds.put(R.id.bottom_space_text_image, 7);
        sViewsWithIds.put(R.id.banner_text, 8);
        sViewsWithIds.put(R.id.bottom_space_text, 9);
        sViewsWithIds.put(R.id.album_title_button, 10);
        sViewsWithIds.put(R.id.banner_text_image, 11);
        sViewsWithIds.put(R.id.bottom_space, 12);
        sViewsWithIds.put(R.id.album_title_text, 13);
        sViewsWithIds.put(R.id.banner_inset_barrier, 14);
        sViewsWithIds.put(R.id.content_space_text_layout, 15);
        sViewsWithIds.put(R.id.header_layout, 16);
        sViewsWithIds.put(R.id.button_toggle_text_image, 17);
        sViewsWithIds.put(R.id.content_space_text_image, 18);
        sViewsWithIds.put(R.id.sample_description, 19);
        sViewsWithIds.put(R.id.sample_description_1, 20);
        sViewsWithIds.put(R.id.button_toggle_text_1, 21);
        sViewsWithIds.put(R.id.content_space_text, 22);
        sViewsWithIds.put(R.id.button_toggle, 23);
        sViewsWithIds.put(R.id.button_select, 24);
        sViewsWithIds.put(R.id.button_toggle_text_image_1, 25);
        sViewsWithIds.put(R.id.content_space, 26);
        sViewsWithIds.put(R.id.button_toggle_text, 27);
        sViewsWithIds.put(R.id.media_list, 28);
        sViewsWithIds.put(R.id.album_1, 29);
    }

    public FragmentPickerGridBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 30 is the slot count: the root plus the 29 ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    public FragmentPickerGridBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument position, not slot number, decides the field. bindings[3] (album) becomes
        // composeContainer, bindings[1] (loading_progress_bar) becomes buttonProgressBar, and
        // bindings[0], the root, becomes containerLayout. Each cast must match the layout's view
        // type or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.compose.ui.platform.ComposeView) bindings[3]
            , (androidx.compose.ui.platform.ComposeView) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.Barrier) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.Space) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ProgressBar) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (android.widget.TextView) bindings[27]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.Space) bindings[26]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ImageView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.Space) bindings[2]
            );
        // containerLayout holds the root, so its tag is cleared before setRootTag links this
        // binding to root.
        this.containerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The all-ones initializer runs right after super returns, so this write of 1 is
                // the value left after construction, and requestRebind schedules one pass.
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
        // No observable fields are registered (the superclass got 0 local fields), so this returns
        // false for every change.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag makes hasPendingBindings return false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
