/*
 * Implements the book layer binding by mapping the inflated view tree into an array and assigning
 * each slot to a typed field in the parent class. The constructor fills the fields, tags the root
 * view with this binding, and calls invalidateAll. invalidateAll marks bindings pending and asks
 * for a rebind, after which executeBindings clears the pending marks. mDirtyFlags is shared by
 * those methods and hasPendingBindings, and every read or write of it is done while synchronized
 * on this.
 */
package com.navercorp.vlogviewer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.vlogviewer.BR;
import com.navercorp.vlogviewer.R;
import com.navercorp.vlogviewer.network.model.VlogBookDetailResponse;

public class VlogviewerBookLayerBindingImpl extends VlogviewerBookLayerBinding  {

    /**
     * Null tells mapBindings that this layout has no included layouts to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to a slot in the bindings array; slot 0 is kept for the root view. For
        // example, bookLayerAuthor goes to slot 4, and bindings[4] is the first view argument
        // passed to the parent constructor below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider, 1);
        sViewsWithIds.put(R.id.bookLayerTitle, 2);
        sViewsWithIds.put(R.id.bookLayerAuthorContainer, 3);
        sViewsWithIds.put(R.id.bookLayerAuthor, 4);
        sViewsWithIds.put(R.id.bookLayerPublishContainer, 5);
        sViewsWithIds.put(R.id.bookLayerPublish, 6);
        sViewsWithIds.put(R.id.bookLayerPublishDateContainer, 7);
        sViewsWithIds.put(R.id.bookLayerPublishDate, 8);
        sViewsWithIds.put(R.id.bookLayerPriceContainer, 9);
        sViewsWithIds.put(R.id.bookLayerPrice, 10);
        sViewsWithIds.put(R.id.bookLayerGradeContainer, 11);
        sViewsWithIds.put(R.id.bookLayerGradeStar, 12);
        sViewsWithIds.put(R.id.bookLayerGrade, 13);
        sViewsWithIds.put(R.id.bookLayerImage, 14);
        sViewsWithIds.put(R.id.bookLayerThumbnail, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public VlogviewerBookLayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the array size: the root in slot 0 plus the fifteen ids mapped to slots 1 through
        // 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private VlogviewerBookLayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable local fields are registered, which matches onFieldChange always returning
        // false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (com.navercorp.vlogcommon.customview.VlogComponentImageView) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared, and setRootTag then records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything pending and schedules a rebind, so executeBindings runs after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is written under the same lock that hasPendingBindings and executeBindings use.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag counts as pending. The field starts as all ones and invalidateAll
            // sets a nonzero value, so this stays true until executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the bookDetail id is handled. Any other id returns false, so a caller of the
        // generic setter can tell the variable is not declared here. A value of a different type
        // throws ClassCastException.
        if (BR.bookDetail == variableId) {
            setBookDetail((VlogBookDetailResponse) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBookDetail(@Nullable VlogBookDetailResponse BookDetail) {
        this.mBookDetail = BookDetail;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clears all pending flags under the lock, after which hasPendingBindings returns
            // false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
