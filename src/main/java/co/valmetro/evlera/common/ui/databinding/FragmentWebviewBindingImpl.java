/*
 * Implements the fragment_webview binding, which has no bindable variables. The static table maps
 * each view id to a slot in the bindings array that mapBindings fills from the view tree. Slot 0
 * is cast to the root LinearLayout, and the constructor casts the other slots into the parent's
 * fields. mDirtyFlags only records whether a rebind is pending, and executeBindings just clears
 * it.
 */
package co.valmetro.evlera.common.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import co.valmetro.evlera.common.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentWebviewBindingImpl extends FragmentWebviewBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, with every bit set, so the binding counts as pending even before invalidateAll
     * sets it to 1.
     */
    public long mDirtyFlags = -1;
    @NonNull
    public final LinearLayout rootContainer;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slots 1 to 15 here, plus slot 0 for the root, make the 16 slots passed to mapBindings.
        sparseIntArray.put(R.id.toolbar_layout, 1);
        sViewsWithIds.put(R.id.reload_button, 2);
        sViewsWithIds.put(R.id.url_text, 3);
        sViewsWithIds.put(R.id.title_text, 4);
        sViewsWithIds.put(R.id.share_button, 5);
        sViewsWithIds.put(R.id.overlay_frame, 6);
        sViewsWithIds.put(R.id.video_frame, 7);
        sViewsWithIds.put(R.id.content_frame, 8);
        sViewsWithIds.put(R.id.loading_bar, 9);
        sViewsWithIds.put(R.id.progress_bar, 10);
        sViewsWithIds.put(R.id.bottom_layout, 11);
        sViewsWithIds.put(R.id.close_button, 12);
        sViewsWithIds.put(R.id.back_button, 13);
        sViewsWithIds.put(R.id.menu_button, 14);
        sViewsWithIds.put(R.id.divider, 15);
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            // Only clears the pending state; this class applies no values to its views.
            this.mDirtyFlags = 0L;
        }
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

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and stores nothing, so setting a variable has no effect here.
        return true;
    }

    public FragmentWebviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // The count of 16 must cover the highest slot read in the next constructor, which is 15.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 16, sIncludes, sViewsWithIds));
    }

    public FragmentWebviewBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Each index follows the static table. For example, slot 8 is content_frame and goes to
        // contentFrame, and slot 1 is toolbar_layout and goes to toolbarLayout.
        super(bindingComponent, view, 0, (FrameLayout) bindings[8], (FrameLayout) bindings[6], (View) bindings[15], (ImageView) bindings[13], (ImageView) bindings[12], (ImageView) bindings[2], (ProgressBar) bindings[10], (ProgressBar) bindings[9], (ImageView) bindings[5], (TextView) bindings[4], (TextView) bindings[3], (ConstraintLayout) bindings[1], (ImageView) bindings[14], (ConstraintLayout) bindings[11], (FrameLayout) bindings[7]);
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.rootContainer = linearLayout;
        // Clears any tag on the root container; setRootTag then associates this binding with view.
        linearLayout.setTag(null);
        setRootTag(view);
        // Marks a rebind as pending and requests one, so executeBindings runs after creation.
        invalidateAll();
    }
}
