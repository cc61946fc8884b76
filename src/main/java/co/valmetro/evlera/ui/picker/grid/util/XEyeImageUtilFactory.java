/*
 * Dagger factory that builds an XEyeImageUtil from the application Context and an XEyeRepository.
 * Both providers stay unresolved until get, which resolves each of them on every call and hands
 * the values to newInstance, so each call constructs a separate XEyeImageUtil.
 */
package co.valmetro.evlera.ui.picker.grid.util;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;
import repository.XEyeRepository;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class XEyeImageUtilFactory implements Factory<XEyeImageUtil> {
  public final Provider<Context> contextProvider;

  public final Provider<XEyeRepository> xEyeRepositoryProvider;

  public XEyeImageUtilFactory(Provider<Context> contextProvider,
      Provider<XEyeRepository> xEyeRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.xEyeRepositoryProvider = xEyeRepositoryProvider;
  }

  @Override
  public XEyeImageUtil get() {
    // Whether the same repository comes back each time depends on how XEyeRepository is scoped in
    // the graph; this factory adds no caching.
    return newInstance(contextProvider.get(), xEyeRepositoryProvider.get());
  }

  public static XEyeImageUtilFactory create(Provider<Context> contextProvider,
      Provider<XEyeRepository> xEyeRepositoryProvider) {
    return new XEyeImageUtilFactory(contextProvider, xEyeRepositoryProvider);
  }

  public static XEyeImageUtil newInstance(Context context, XEyeRepository xEyeRepository) {
    return new XEyeImageUtil(context, xEyeRepository);
  }
}
