/*
 * Binds the camera tile layout item_picker_camera to a CameraItem. It holds the tile's ImageView
 * and the bindable item, and its static factories either inflate the layout or attach to a view
 * that already exists. Every inflate overload ends in ViewDataBinding.inflateInternal with that
 * layout id. The one-argument bind passes the default component to the two-argument bind, which
 * casts the result. The subclass supplies setItem and the rebinding logic.
 */
package co.valmetro.evlera.ui.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.valmetro.evlera.ui.picker.R;
import co.valmetro.evlera.ui.picker.grid.base.CameraItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ItemPickerCameraBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;

    /**
     * The subclass reads item both in getItem and when it rebinds. Set it through setItem, because
     * assigning the public field directly marks nothing dirty and schedules no rebind.
     */
    @Bindable
    public CameraItem item;

    public ItemPickerCameraBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
    }

    /**
     * The subclass stores the item, flags it as changed, notifies BR.item and requests a rebind;
     * null is accepted.
     */
    public abstract void setItem(@Nullable CameraItem item);

    @Nullable
    public CameraItem getItem() {
        return item;
    }

    @NonNull
    public static ItemPickerCameraBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent; when attachToRoot is true, the inflated view is
        // added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPickerCameraBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_picker_camera, root, attachToRoot, component);
    }

    @NonNull
    public static ItemPickerCameraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPickerCameraBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null root and attachToRoot false, the inflated view stays detached, and the
        // layout parameters declared on its root element are not applied.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_picker_camera, null, false, component);
    }

    public static ItemPickerCameraBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemPickerCameraBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemPickerCameraBinding)bind(component, view, R.layout.item_picker_camera);
    }
}
