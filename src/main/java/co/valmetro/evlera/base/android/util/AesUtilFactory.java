/*
 * Supplies AesUtil objects to Dagger: get() builds a new AesUtil through newInstance() and then
 * injects a Logger taken from the held provider, so the object is complete only after both steps;
 * create() simply wraps a provider in a new factory.
 */
package co.valmetro.evlera.base.android.util;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import co.valmetro.evlera.base.android.util.Logger;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class AesUtilFactory implements Factory<AesUtil> {
  public final javax.inject.Provider<Logger> provider;

  public AesUtilFactory(javax.inject.Provider<Logger> provider) {
    this.provider = provider;
  }

  @Override
  public AesUtil get() {
    AesUtil instance = newInstance();
    AesUtil_MembersInjector.injectLogger(instance, provider.get());
    return instance;
  }

  public static AesUtilFactory create(javax.inject.Provider<Logger> provider) {
    return new AesUtilFactory(provider);
  }

  public static AesUtil newInstance() {
    return new AesUtil();
  }
}
