/*
 * Provides a TokenStore from the application Context by calling
 * WTvAppModule.provideNetworkChecker; go by the TokenStore type, not the method or class name.
 * Each get() reads the Context provider and calls the module again, with the Singleton scope
 * recorded only as metadata.
 */
package co.valmetro.tv.evlera.di;

import android.content.Context;

import co.valmetro.evlera.base.android.manager.TokenStore;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class SystemServiceFactory implements Factory<TokenStore> {
  public final javax.inject.Provider<Context> contextProvider;

  public SystemServiceFactory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TokenStore get() {
    return provideSystemService(contextProvider.get());
  }

  public static SystemServiceFactory create(javax.inject.Provider<Context> contextProvider) {
    return new SystemServiceFactory(contextProvider);
  }

  public static TokenStore provideSystemService(Context context) {
    // A null TokenStore from the module raises a NullPointerException instead of reaching callers.
    return Preconditions.checkNotNullFromProvides(WTvAppModule.INSTANCE.provideNetworkChecker(context));
  }
}
