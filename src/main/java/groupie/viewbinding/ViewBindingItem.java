/*
 * Adapts a Groupie item to view binding. createViewHolder builds a binding from the item's view
 * through the subclass's createBinding and wraps it in a ViewBindingHolder. The payload bind
 * override unwraps that binding for bindWithPayloads, which by default ignores the payloads and
 * calls the subclass's bind.
 */
package groupie.viewbinding;

import android.view.View;

import java.util.List;

import androidx.annotation.NonNull;

import com.xwray.groupie.Item;

import androidx.viewbinding.ViewBinding;

public abstract class ViewBindingItem<T extends ViewBinding> extends Item<ViewBindingHolder<T>> {

  public ViewBindingItem() {
    super();
  }

  public ViewBindingItem(long id) {
    super(id);
  }

  public abstract void bind(@NonNull T binding, int position);

  public void bindWithPayloads(@NonNull T binding, int position, @NonNull List<Object> payloads) {
    bind(binding, position);
  }

  @NonNull
  public abstract T createBinding(@NonNull View view);

  @NonNull
  @Override
  public ViewBindingHolder<T> createViewHolder(@NonNull View view) {
    T binding = createBinding(view);
    return new ViewBindingHolder<>(binding);
  }

  @Override
  public void bind(@NonNull ViewBindingHolder<T> viewHolder, int position) {
    // Throws on every call; binding in this class runs only through the three-argument override
    // below.
    throw new RuntimeException("Doesn't get called");
  }

  @Override
  public void bind(@NonNull ViewBindingHolder<T> viewHolder, int position,
      @NonNull List<Object> payloads) {
    bindWithPayloads(viewHolder.binding, position, payloads);
  }
}
