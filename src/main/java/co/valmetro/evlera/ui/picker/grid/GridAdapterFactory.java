/*
 * Builds a PickerGridAdapter from a MediaDiffCallback. get pulls a callback from the stored
 * provider and passes it to newInstance, so every call yields a new adapter.
 */
package co.valmetro.evlera.ui.picker.grid;

import co.valmetro.evlera.ui.picker.grid.base.MediaDiffCallback;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GridAdapterFactory implements Factory<PickerGridAdapter> {
  public final Provider<MediaDiffCallback> baseProvider;

  public GridAdapterFactory(Provider<MediaDiffCallback> baseProvider) {
    this.baseProvider = baseProvider;
  }

  @Override
  public PickerGridAdapter get() {
    // The provider is asked again on every call. Callbacks are shared only if the provider itself
    // returns the same one.
    return newInstance(baseProvider.get());
  }

  public static GridAdapterFactory create(Provider<MediaDiffCallback> baseProvider) {
    return new GridAdapterFactory(baseProvider);
  }

  public static PickerGridAdapter newInstance(MediaDiffCallback base) {
    // Usable on its own when a callback is already at hand.
    return new PickerGridAdapter(base);
  }
}
