/*
 * Gives typed access to the detail layout item_picker_detail: a PhotoView named image and an
 * AppCompatImageView named iconVideo. There are no bindable variables, so the binding serves for
 * view lookup plus the fixed setup the subclass applies when it rebinds. Every inflate overload
 * ends at ViewDataBinding.inflateInternal with that layout id. bind casts the binding that is
 * found or created for an existing view.
 */
package co.valmetro.evlera.ui.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;

import co.valmetro.evlera.ui.picker.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ItemPickerDetailBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView iconVideo;
    @NonNull
    public final PhotoView image;

    /**
     * The subclass has already located the views; this constructor only stores them, so the fields
     * are set before any rebind reads them.
     */
    public ItemPickerDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatImageView iconVideo, PhotoView image) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconVideo = iconVideo;
        this.image = image;
    }

    @NonNull
    public static ItemPickerDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent; when attachToRoot is true, the view is added to
        // root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPickerDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_picker_detail, root, attachToRoot, component);
    }

    @NonNull
    public static ItemPickerDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPickerDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates without a parent, so the view is detached and the layout parameters of its root
        // element are not applied.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_picker_detail, null, false, component);
    }

    public static ItemPickerDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemPickerDetailBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemPickerDetailBinding)bind(component, view, R.layout.item_picker_detail);
    }
}
