/*
 * Declares the data-binding view holder for the dialog_alert layout, exposing its ConstraintLayout
 * root and two TextViews. Every inflate and bind overload funnels into the ViewDataBinding helpers
 * with R.layout.dialog_alert. The overloads without a component pass DataBindingUtil's default
 * component, and each returns the binding the library builds for that layout, cast to this type.
 * No variables are declared, so the class only gives typed access to views.
 */
package co.valmetro.evlera.ui.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.valmetro.evlera.ui.picker.R;

public abstract class DialogAlertBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView message;

  /**
   * _localFieldCount is handed to ViewDataBinding unchanged, and the three views are stored in the
   * order root, title, message.
   */
  public DialogAlertBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, TextView title, TextView message) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.title = title;
    this.message = message;
  }

  @NonNull
  public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Resolves the component from DataBindingUtil, then inflates with no parent and without
    // attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogAlertBinding>inflateInternal(inflater, R.layout.dialog_alert, null,
        false, component);
  }

  @NonNull
  public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params and, when attachToRoot is true, receives the inflated view.
    return ViewDataBinding.<DialogAlertBinding>inflateInternal(inflater, R.layout.dialog_alert, root, attachToRoot, component);
  }

  public static DialogAlertBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAlertBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated dialog_alert view; the library result is cast to this type, so
    // view must come from that layout.
    return (DialogAlertBinding)bind(component, view, R.layout.dialog_alert);
  }

}
