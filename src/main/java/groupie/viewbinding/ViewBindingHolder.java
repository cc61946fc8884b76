package groupie.viewbinding;

import k.NonNull;

import app.popup.GroupieViewHolder;

import view.ViewBinding;

public class ViewBindingHolder<T extends ViewBinding> extends GroupieViewHolder {

  public final T binding;

  /**
   * The binding's root becomes the holder's item view.
   */
  public ViewBindingHolder(@NonNull T binding) {
    super(binding.getRoot());
    this.binding = binding;
  }
}
