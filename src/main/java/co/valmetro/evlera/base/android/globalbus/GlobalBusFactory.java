/*
 * Dagger factory that builds a GlobalBus from a CoroutineScope taken from its provider. get asks
 * the provider for a scope on each call and passes it to newInstance. The factory caches nothing,
 * so every get call constructs a new GlobalBus.
 */
package co.valmetro.evlera.base.android.globalbus;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineScope;

import javax.inject.Provider;

/**
 * The metadata records Singleton scope for the bus and the ApplicationScope qualifier on its scope
 * dependency.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("co.valmetro.evlera.base.di.ApplicationScope")
@DaggerGenerated
public final class GlobalBusFactory implements Factory<GlobalBus> {
  public final Provider<CoroutineScope> scopeProvider;

  public GlobalBusFactory(Provider<CoroutineScope> scopeProvider) {
    this.scopeProvider = scopeProvider;
  }

  @Override
  public GlobalBus get() {
    return newInstance(scopeProvider.get());
  }

  public static GlobalBusFactory create(Provider<CoroutineScope> scopeProvider) {
    return new GlobalBusFactory(scopeProvider);
  }

  public static GlobalBus newInstance(CoroutineScope scope) {
    return new GlobalBus(scope);
  }
}
