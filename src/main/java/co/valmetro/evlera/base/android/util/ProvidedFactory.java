package co.valmetro.evlera.base.android.util;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import co.valmetro.evlera.base.android.util.Logger;

/**
 * Dagger factory for AesUtil. It does no caching: every get() builds a new instance and injects a
 * freshly provided logger.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class ProvidedFactory implements Factory<AesUtil> {
  public final ly.Provider<Logger> provider;

  public ProvidedFactory(ly.Provider<Logger> provider) {
    this.provider = provider;
  }

  @Override
  public AesUtil get() {
    AesUtil instance = newInstance();
    AesUtil_MembersInjector.injectLogger(instance, provider.get());
    return instance;
  }

  public static ProvidedFactory create(ly.Provider<Logger> provider) {
    return new ProvidedFactory(provider);
  }

  public static AesUtil newInstance() {
    return new AesUtil();
  }
}
