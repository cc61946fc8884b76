/*
 * Builds a MediaPickerDetailAdapter from a MediaDiffCallback. get pulls a callback from the stored
 * provider and hands it to newInstance, so every call yields a new adapter.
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
public final class DetailAdapterFactory implements Factory<MediaPickerDetailAdapter> {
  public final Provider<MediaDiffCallback> baseProvider;

  public DetailAdapterFactory(Provider<MediaDiffCallback> baseProvider) {
    this.baseProvider = baseProvider;
  }

  @Override
  public MediaPickerDetailAdapter get() {
    // The provider is asked again on every call. Whether adapters share one callback depends on
    // how the provider is bound.
    return newInstance(baseProvider.get());
  }

  public static DetailAdapterFactory create(Provider<MediaDiffCallback> baseProvider) {
    return new DetailAdapterFactory(baseProvider);
  }

  public static MediaPickerDetailAdapter newInstance(MediaDiffCallback base) {
    // Can be called directly to build an adapter without a provider.
    return new MediaPickerDetailAdapter(base);
  }
}
