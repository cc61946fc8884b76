/*
 * Binds a product detail's price string, mall count and title into three text views of the
 * compare-type layout. Setting the product detail marks dirty bit 0x1 and requests a rebind.
 * executeBindings later copies and clears the dirty flags under the object lock, reads the three
 * strings if bit 0x1 or 0x2 is set, and writes them to the views. invalidateAll sets bit 0x2, so
 * the first pass writes the views even when no product detail has been set.
 */
package com.navercorp.vlogviewer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.navercorp.vlogviewer.BR;
import com.navercorp.vlogviewer.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class VlogviewerShoppingCompareTypeBindingImpl extends VlogviewerShoppingCompareTypeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The price container is the only view found by id rather than by tag; it goes into slot 4
        // of the bindings array and is passed to the superclass.
        sViewsWithIds.put(R.id.price_container, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public VlogviewerShoppingCompareTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root hierarchy and fills a 5-slot array, one slot per tagged or
        // id-mapped view: the root in 0, the three text views in 1 to 3, and the price container
        // in 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private VlogviewerShoppingCompareTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Once a view is captured in a field, the tag that mapBindings used to find it is no
        // longer needed, so it is cleared.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.productTitle.setTag(null);
        setRootTag(root);
        // Runs last so that the first executeBindings pass sees every view field already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment, not an OR: it replaces the initial all-ones value with the
                // single bit 0x2, which still matches the 0x3 mask in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flags are checked, because this layout includes no nested
            // bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // productDetail is the only variable this layout accepts; any other id returns false so
        // the caller knows this binding does not hold it.
        if (BR.productDetail == variableId) {
            setProductDetail((com.navercorp.vlogviewer.network.model.VlogShoppingProductDetail) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProductDetail(@Nullable com.navercorp.vlogviewer.network.model.VlogShoppingProductDetail ProductDetail) {
        this.mProductDetail = ProductDetail;
        synchronized(this) {
            // OR keeps any pending invalidation bit instead of overwriting it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.productDetail);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable is registered and there is no change to
        // react to.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during this pass sets
            // its bit on the cleared value and triggers another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String productDetailMallCount = null;
        java.lang.String productDetailTitle = null;
        com.navercorp.vlogviewer.network.model.VlogShoppingProductDetail productDetail = mProductDetail;
        java.lang.String productDetailPriceString = null;

        // The mask 0x3 covers productDetail (0x1) and full invalidation (0x2); after
        // setProductDetail alone, the flags are 0x1 and 0x1 & 0x3 = 1, so the strings are read.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null product detail all three strings stay null, so the views are set to
                // null text rather than keeping the previous product's values.
                if (productDetail != null) {
                    // read productDetail.mallCount
                    productDetailMallCount = productDetail.getMallCount();
                    // read productDetail.title
                    productDetailTitle = productDetail.getTitle();
                    // read productDetail.priceString
                    productDetailPriceString = productDetail.getPriceString();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The price goes to the second tagged view, the mall count to the third, and the title
            // to productTitle from the superclass.
            TextViewBindingAdapter.setText(this.mboundView2, productDetailPriceString);
            TextViewBindingAdapter.setText(this.mboundView3, productDetailMallCount);
            TextViewBindingAdapter.setText(this.productTitle, productDetailTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): productDetail
        flag 1 (0x2L): null
    flag mapping end*/
}
