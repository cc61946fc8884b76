/*
 * Wraps a view binding in a Groupie view holder, giving the holder the binding's root view and
 * keeping the binding for items to bind into.
 */
package groupie.viewbinding;

import androidx.annotation.NonNull;

import com.xwray.groupie.GroupieViewHolder;

import androidx.viewbinding.ViewBinding;

public class ViewBindingHolder<T extends ViewBinding> extends GroupieViewHolder {

  public final T binding;

  public ViewBindingHolder(@NonNull T binding) {
    super(binding.getRoot());
    this.binding = binding;
  }
}
