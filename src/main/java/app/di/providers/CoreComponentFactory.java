/*
 * Dagger factory for PreferenceStorage. get() draws a Context, an AesUtil and a
 * CoroutineDispatcher from its three providers and passes them to the static provide method. That
 * method delegates to DataStoreModule.providePreferenceStore and throws if it returns null. The
 * metadata records a Singleton scope and qualifiers for an application context and an IO
 * dispatcher.
 */
package app.di.providers;

import android.content.Context;

import co.valmetro.evlera.base.android.util.AesUtil;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import kotlinx.coroutines.CoroutineDispatcher;
import co.valmetro.evlera.base.android.prefs.PreferenceStorage;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "co.valmetro.evlera.base.di.IoDispatcher"
})
@DaggerGenerated
public final class CoreComponentFactory implements Factory<PreferenceStorage> {
  public final javax.inject.Provider<Context> contextProvider;

  public final javax.inject.Provider<AesUtil> utilProvider;

  public final javax.inject.Provider<CoroutineDispatcher> dispatcherProvider;

  // The providers are only stored here; none of them is invoked until get() runs.
  public CoreComponentFactory(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<AesUtil> utilProvider, javax.inject.Provider<CoroutineDispatcher> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.utilProvider = utilProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public PreferenceStorage get() {
    // Arguments are fetched in context, util, dispatcher order, matching the parameter order of
    // provideCoreComponent.
    return provideCoreComponent(contextProvider.get(), utilProvider.get(), dispatcherProvider.get());
  }

  public static CoreComponentFactory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<AesUtil> utilProvider, javax.inject.Provider<CoroutineDispatcher> dispatcherProvider) {
    return new CoreComponentFactory(contextProvider, utilProvider, dispatcherProvider);
  }

  // Being static, this can be called directly with ready-made values, without going through the
  // providers.
  public static PreferenceStorage provideCoreComponent(Context context, AesUtil util,
      CoroutineDispatcher dispatcher) {
    return Preconditions.checkNotNullFromProvides(DataStoreModule.INSTANCE.providePreferenceStore(context, util, dispatcher));
  }
}
