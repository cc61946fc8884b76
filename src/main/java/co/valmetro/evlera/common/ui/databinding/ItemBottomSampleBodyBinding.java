/*
 * Declares the data binding type for item_bottom_sample_body. It exposes an icon image, a
 * thumbnail image and a body text view, plus one bindable nullable Boolean, sampleFlag. Changes to
 * the flag go through the abstract setSampleFlag, which the subclass uses to mark the binding
 * dirty and request a rebind. Static inflate and bind overloads create or attach the binding,
 * using either an explicit component or DataBindingUtil's default one.
 */
package co.valmetro.evlera.common.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.valmetro.evlera.common.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ItemBottomSampleBodyBinding extends ViewDataBinding {
    @NonNull
    public final TextView bodyText;
    @NonNull
    public final ImageView iconImage;
    /**
     * Null is allowed; at bind time the value is read with safeUnbox, so null acts as false.
     */
    @Bindable
    public Boolean sampleFlag;
    @NonNull
    public final ImageView thumbnailImage;

    /**
     * Views arrive in icon, thumbnail, body order, which matches the casts in the subclass
     * constructor.
     */
    public ItemBottomSampleBodyBinding(Object bindingComponent, View root, int localFieldCount, ImageView iconImage, ImageView thumbnailImage, TextView bodyText) {
        super(bindingComponent, root, localFieldCount);
        this.iconImage = iconImage;
        this.thumbnailImage = thumbnailImage;
        this.bodyText = bodyText;
    }

    @Nullable
    public Boolean getSampleFlag() {
        return this.sampleFlag;
    }

    public abstract void setSampleFlag(@Nullable Boolean bool);

    @NonNull
    public static ItemBottomSampleBodyBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemBottomSampleBodyBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        // Forwards attachToParent to inflateInternal, which attaches the root to viewGroup itself.
        return (ItemBottomSampleBodyBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_bottom_sample_body, viewGroup, attachToParent, component);
    }

    @NonNull
    public static ItemBottomSampleBodyBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemBottomSampleBodyBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        return (ItemBottomSampleBodyBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_bottom_sample_body, null, false, component);
    }

    public static ItemBottomSampleBodyBinding bind(@NonNull View view) {
        return bindWithObject(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemBottomSampleBodyBinding bindWithObject(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view against the item_bottom_sample_body layout id and casts
        // the result to this type.
        return (ItemBottomSampleBodyBinding) ViewDataBinding.bind(component, view, R.layout.item_bottom_sample_body);
    }
}
