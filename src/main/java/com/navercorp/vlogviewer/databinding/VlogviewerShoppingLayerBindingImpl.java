/*
 * Drives the shopping layer from two inputs. An observable keep flag picks the keep button's icon
 * and text color. A product detail decides, through isComapreType, whether the compare-type or the
 * product sub-layout is shown, and it is passed down to both. Setters and change callbacks OR bits
 * into mDirtyFlags and request a rebind. executeBindings copies and clears the bits, computes
 * values for each bit group, applies them, and then runs the two nested bindings. invalidateAll,
 * hasPendingBindings and setLifecycleOwner forward to the nested bindings, so the whole tree is
 * refreshed together.
 */
package com.navercorp.vlogviewer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.navercorp.vlogviewer.BR;
import com.navercorp.vlogviewer.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.appcompat.content.res.AppCompatResources;

import androidx.databinding.adapters.ImageViewBindingAdapter;

public class VlogviewerShoppingLayerBindingImpl extends VlogviewerShoppingLayerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 12 slots: 0 to 3 are tagged views bound here, 4 and 5 are the included sub-layouts, and
        // 6 to 11 are views found only by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // Both includes sit inside the view at index 1; the product layout fills slot 4 and the
        // compare-type layout fills slot 5.
        sIncludes.setIncludes(1, 
            new String[] {"vlogviewer_shopping_product", "vlogviewer_shopping_compare_type"},
            new int[] {4, 5},
            new int[] {R.layout.vlogviewer_shopping_product, R.layout.vlogviewer_shopping_compare_type});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider, 6);
        sViewsWithIds.put(R.id.shoppingThumbnail, 7);
        sViewsWithIds.put(R.id.shoppingLayerThumbnail, 8);
        sViewsWithIds.put(R.id.buttonArea, 9);
        sViewsWithIds.put(R.id.btnKeep, 10);
        sViewsWithIds.put(R.id.btnLink, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public VlogviewerShoppingLayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private VlogviewerShoppingLayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count 3 matches the ids handled in onFieldChange: 0 for keep, 1 for
        // compareType, 2 for shoppingProduct.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (com.navercorp.vlogviewer.databinding.VlogviewerShoppingCompareTypeBinding) bindings[5]
            , (android.view.View) bindings[6]
            , (com.navercorp.vlogcommon.customview.VlogComponentImageView) bindings[8]
            , (com.navercorp.vlogviewer.databinding.VlogviewerShoppingProductBinding) bindings[4]
            , (android.widget.FrameLayout) bindings[7]
            );
        // Registers compareType as a contained binding of this one.
        setContainedBinding(this.compareType);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setContainedBinding(this.shoppingProduct);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x10 (the null entry in the mapping), which matches both the 0x11
                // and 0x18 masks, so the first pass computes both the keep values and the product
                // values.
                mDirtyFlags = 0x10L;
        }
        // The nested bindings are invalidated before this binding requests its rebind, so they are
        // dirty when executeBindingsOn runs at the end of the pass.
        shoppingProduct.invalidateAll();
        compareType.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either nested binding counts as pending for the whole layout.
        if (shoppingProduct.hasPendingBindings()) {
            return true;
        }
        if (compareType.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.keep == variableId) {
            setKeep((androidx.databinding.ObservableBoolean) variable);
        }
        else if (BR.productDetail == variableId) {
            setProductDetail((com.navercorp.vlogviewer.network.model.VlogShoppingProductDetail) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setKeep(@Nullable androidx.databinding.ObservableBoolean Keep) {
        // Registers the new ObservableBoolean in slot 0 in place of the previous one, so later
        // changes to its value arrive through onFieldChange as localFieldId 0.
        updateRegistration(0, Keep);
        this.mKeep = Keep;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.keep);
        super.requestRebind();
    }
    @Override
    public void setProductDetail(@Nullable com.navercorp.vlogviewer.network.model.VlogShoppingProductDetail ProductDetail) {
        this.mProductDetail = ProductDetail;
        synchronized(this) {
            // Bit 0x8 matches only the 0x18 mask, so setting the product detail does not recompute
            // the keep icon or color.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.productDetail);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the nested bindings use the same lifecycle owner as this binding.
        this.shoppingProduct.setLifecycleOwner(lifecycleOwner);
        this.compareType.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot; any id other than 0, 1 or 2 returns false and
        // requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeKeep((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeCompareType((com.navercorp.vlogviewer.databinding.VlogviewerShoppingCompareTypeBinding) object, fieldId);
            case 2 :
                return onChangeShoppingProduct((com.navercorp.vlogviewer.databinding.VlogviewerShoppingProductBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeKeep(androidx.databinding.ObservableBoolean Keep, int fieldId) {
        // Only a whole-object change marks keep dirty; any other field id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCompareType(com.navercorp.vlogviewer.databinding.VlogviewerShoppingCompareTypeBinding CompareType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShoppingProduct(com.navercorp.vlogviewer.databinding.VlogviewerShoppingProductBinding ShoppingProduct, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copied and cleared under the lock so that bits set by a concurrent setter or change
            // callback go into the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean keep = mKeep;
        com.navercorp.vlogviewer.network.model.VlogShoppingProductDetail productDetail = mProductDetail;
        int productDetailIsComapreTypeViewVISIBLEViewGONE = 0;
        boolean productDetailIsComapreType = false;
        int productDetailIsComapreTypeViewGONEViewVISIBLE = 0;
        int keepBooleanTrueIntColorColor00c73cColor000000Opa80 = 0;
        boolean keepBoolean = false;
        android.graphics.drawable.Drawable keepBooleanMboundView2Drawable = null;
        int keepBooleanTrueIntDrawableVlogviewerSelectorStickerLayerShoppingActive = 0;

        // The mask 0x11 covers keep (0x1) and full invalidation (0x10); for example, after keep is
        // set to true the flags are 0x1, keepBoolean is true, and the active drawable and the
        // color_00c73c color are chosen.
        if ((dirtyFlags & 0x11L) != 0) {


                // A null keep leaves keepBoolean false, so the inactive icon and the
                // color_000000_opa80 color are used.
                if (keep != null) {
                    // read keep.get()
                    keepBoolean = keep.get();
                }
            if((dirtyFlags & 0x11L) != 0) {
                if(keepBoolean) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
            }


                // read keep.get() ? @color/color_00c73c : @color/color_000000_opa80
                keepBooleanTrueIntColorColor00c73cColor000000Opa80 = ((keepBoolean) ? (getColorFromResource(mboundView3, R.color.color_00c73c)) : (getColorFromResource(mboundView3, R.color.color_000000_opa80)));
                // read keep.get() ? @drawable/vlogviewer_selector_sticker_layer_shopping_active : @drawable/vlogviewer_selector_sticker_layer_shopping
                keepBooleanTrueIntDrawableVlogviewerSelectorStickerLayerShoppingActive = ((keepBoolean) ? (R.drawable.vlogviewer_selector_sticker_layer_shopping_active) : (R.drawable.vlogviewer_selector_sticker_layer_shopping));

            // The drawable is loaded from whichever resource id was chosen, using the image view's
            // context.
            keepBooleanMboundView2Drawable = AppCompatResources.getDrawable(mboundView2.getContext(), keepBooleanTrueIntDrawableVlogviewerSelectorStickerLayerShoppingActive);
        }
        // The mask 0x18 covers productDetail (0x8) and full invalidation (0x10); a null
        // productDetail leaves isComapreType false, so compareType is GONE and shoppingProduct is
        // VISIBLE.
        if ((dirtyFlags & 0x18L) != 0) {


                if (productDetail != null) {
                    // read productDetail.isComapreType()
                    productDetailIsComapreType = productDetail.isComapreType();
                }
            if((dirtyFlags & 0x18L) != 0) {
                if(productDetailIsComapreType) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x800L;
                }
            }


                // read productDetail.isComapreType() ? View.GONE : View.VISIBLE
                productDetailIsComapreTypeViewGONEViewVISIBLE = ((productDetailIsComapreType) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read productDetail.isComapreType() ? View.VISIBLE : View.GONE
                productDetailIsComapreTypeViewVISIBLEViewGONE = ((productDetailIsComapreType) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x18L) != 0) {

            // Both nested bindings receive the same detail, which may be null, whichever of them
            // is visible, so the hidden one is already current if it is shown later.
            this.compareType.getRoot().setVisibility(productDetailIsComapreTypeViewVISIBLEViewGONE);
            this.compareType.setProductDetail(productDetail);
            this.shoppingProduct.getRoot().setVisibility(productDetailIsComapreTypeViewGONEViewVISIBLE);
            this.shoppingProduct.setProductDetail(productDetail);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // The icon and the text color are applied together, so the image and label always
            // reflect the same keep value.
            ImageViewBindingAdapter.setImageDrawable(this.mboundView2, keepBooleanMboundView2Drawable);
            this.mboundView3.setTextColor(keepBooleanTrueIntColorColor00c73cColor000000Opa80);
        }
        // The nested bindings are run after their product detail was passed down above, so they
        // bind the new value within this same pass.
        executeBindingsOn(shoppingProduct);
        executeBindingsOn(compareType);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): keep
        flag 1 (0x2L): compareType
        flag 2 (0x4L): shoppingProduct
        flag 3 (0x8L): productDetail
        flag 4 (0x10L): null
        flag 5 (0x20L): productDetail.isComapreType() false
        flag 6 (0x40L): productDetail.isComapreType() true
        flag 7 (0x80L): keep.get() false
        flag 8 (0x100L): keep.get() true
        flag 9 (0x200L): keep.get() false
        flag 10 (0x400L): keep.get() true
        flag 11 (0x800L): productDetail.isComapreType() false
        flag 12 (0x1000L): productDetail.isComapreType() true
    flag mapping end*/
}
