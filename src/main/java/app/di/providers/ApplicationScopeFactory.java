/*
 * Dagger factory that builds the application CoroutineScope from a dispatcher. get() draws a
 * dispatcher from the injected provider and hands it to the static provide method, which delegates
 * to CoroutineModule and throws if the module returns null. The metadata records a Singleton scope
 * and the qualifiers for the scope and its dispatcher.
 */
package app.di.providers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "co.valmetro.evlera.base.di.ApplicationScope",
    "co.valmetro.evlera.base.di.DefaultDispatcher"
})
@DaggerGenerated
public final class ApplicationScopeFactory implements Factory<CoroutineScope> {
  public final javax.inject.Provider<CoroutineDispatcher> dispatcherProvider;

  public ApplicationScopeFactory(javax.inject.Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CoroutineScope get() {
    // A dispatcher is requested from the provider on every call; any reuse is up to that provider.
    return provideApplicationScope(dispatcherProvider.get());
  }

  public static ApplicationScopeFactory create(
      javax.inject.Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ApplicationScopeFactory(dispatcherProvider);
  }

  public static CoroutineScope provideApplicationScope(CoroutineDispatcher dispatcher) {
    // checkNotNullFromProvides throws on a null module result, so callers never receive a null
    // scope.
    return Preconditions.checkNotNullFromProvides(CoroutineModule.INSTANCE.provideApplicationScope(dispatcher));
  }
}
