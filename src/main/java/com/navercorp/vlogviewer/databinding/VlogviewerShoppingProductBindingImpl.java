/*
 * Shows a VlogShoppingProductDetail in a product row: its title, mall name and price string go to
 * three text views, and its pay type picks which of two image badges is visible. setProductDetail
 * and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the lock, reads the detail once and pushes all values into the views.
 * Nothing inside the detail is observed, so edits to the same object appear only after
 * setProductDetail or invalidateAll runs again.
 */
package com.navercorp.vlogviewer.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.navercorp.vlogviewer.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class VlogviewerShoppingProductBindingImpl extends VlogviewerShoppingProductBinding {

    /**
     * Both null: there are no included layouts and no extra views found by id alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundView0;
    @NonNull
    private final android.widget.ImageView boundView4;
    @NonNull
    private final android.widget.ImageView boundView5;
    /**
     * Bit 0x1 marks a new productDetail and 0x2 a full invalidate; executeBindings works when
     * either is set (mask 0x3). The constructor replaces the -1 start value with 0x2.
     */
    private long mDirtyFlags = -1L;

    public VlogviewerShoppingProductBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six views are mapped. Indices 1 to 3 are the text views passed to the superclass, and 0,
        // 4 and 5 are kept here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private VlogviewerShoppingProductBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.boundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.boundView0.setTag(null);
        this.boundView4 = (android.widget.ImageView) bindings[4];
        this.boundView4.setTag(null);
        this.boundView5 = (android.widget.ImageView) bindings[5];
        this.boundView5.setTag(null);
        this.productTitle.setTag(null);
        this.tvMallName.setTag(null);
        this.tvPrice.setTag(null);
        setRootTag(root);
        // The first bind runs even with no detail set, which shows null texts and hides both
        // badges (GONE).
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of ORing, so a pending 0x1 is dropped; that is harmless
                // because 0x2 rebinds every view.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Any other id returns false and changes nothing; a value of the wrong type throws
            // ClassCastException at the cast.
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
        // The field is stored before the bit is set, so the next executeBindings reads it; passing
        // the same object again still schedules a rebind.
        this.mProductDetail = ProductDetail;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.productDetail);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observed fields, so no change callback can ask for a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags together under the lock means a setProductDetail made
            // during this pass sets a new bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.navercorp.vlogviewer.network.model.VlogShoppingProductDetail productDetailJavaLangObjectNull = mProductDetail;
        java.lang.String productDetailTitle = null;
        java.lang.String productDetailMallName = null;
        java.lang.String productDetailPriceString = null;
        int productDetailNpayTypeBoundViewAndroidViewViewVISIBLEBoundViewAndroidViewViewGONE = 0;
        int productDetailNpayTypeBoundViewAndroidViewViewVISIBLEBoundViewAndroidViewViewGONE1 = 0;
        com.navercorp.vlogviewer.network.model.NaverPayType productDetailNpayType = null;
        boolean productDetailNpayTypeNAVER_PAY_PLUSProductDetailNpayTypeNAVER_PAY = false;
        boolean productDetailNpayTypeNAVER_PAYProductDetailNpayTypeNAVER_PAY_PLUS = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null detail leaves all four values null. A null npayType then fails both
                // comparisons, so both badges are GONE and the texts are set to null.
                if (productDetailJavaLangObjectNull != null) {
                    // read productDetail.title
                    productDetailTitle = productDetailJavaLangObjectNull.getTitle();
                    // read productDetail.mallName
                    productDetailMallName = productDetailJavaLangObjectNull.getMallName();
                    // read productDetail.npayType
                    productDetailNpayType = productDetailJavaLangObjectNull.getNpayType();
                    // read productDetail.priceString
                    productDetailPriceString = productDetailJavaLangObjectNull.getPriceString();
                }


                // read productDetail.npayType == NAVER_PAY_PLUS
                productDetailNpayTypeNAVER_PAY_PLUSProductDetailNpayTypeNAVER_PAY = (productDetailNpayType) == (com.navercorp.vlogviewer.network.model.NaverPayType.NAVER_PAY_PLUS);
                // read productDetail.npayType == NAVER_PAY
                productDetailNpayTypeNAVER_PAYProductDetailNpayTypeNAVER_PAY_PLUS = (productDetailNpayType) == (com.navercorp.vlogviewer.network.model.NaverPayType.NAVER_PAY);
        if((dirtyFlags & 0x3L) != 0) {
            if(productDetailNpayTypeNAVER_PAY_PLUSProductDetailNpayTypeNAVER_PAY) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }
        if((dirtyFlags & 0x3L) != 0) {
            if(productDetailNpayTypeNAVER_PAYProductDetailNpayTypeNAVER_PAY_PLUS) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }
                // read productDetail.npayType == NAVER_PAY_PLUS ? VISIBLE : GONE
                productDetailNpayTypeBoundViewAndroidViewViewVISIBLEBoundViewAndroidViewViewGONE = ((productDetailNpayTypeNAVER_PAY_PLUSProductDetailNpayTypeNAVER_PAY) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read productDetail.npayType == NAVER_PAY ? VISIBLE : GONE
                productDetailNpayTypeBoundViewAndroidViewViewVISIBLEBoundViewAndroidViewViewGONE1 = ((productDetailNpayTypeNAVER_PAYProductDetailNpayTypeNAVER_PAY_PLUS) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: NAVER_PAY shows boundView4 and hides boundView5, NAVER_PAY_PLUS does the
            // reverse, and any other value hides both. The ...GONE1 value comes from the NAVER_PAY
            // test.
            this.boundView4.setVisibility(productDetailNpayTypeBoundViewAndroidViewViewVISIBLEBoundViewAndroidViewViewGONE1);
            this.boundView5.setVisibility(productDetailNpayTypeBoundViewAndroidViewViewVISIBLEBoundViewAndroidViewViewGONE);
            // TextViewBindingAdapter.setText skips a view whose text is already equal, so
            // rebinding the same detail leaves the texts untouched.
            TextViewBindingAdapter.setText(this.productTitle, productDetailTitle);
            TextViewBindingAdapter.setText(this.tvMallName, productDetailMallName);
            TextViewBindingAdapter.setText(this.tvPrice, productDetailPriceString);
        }
    }
}
