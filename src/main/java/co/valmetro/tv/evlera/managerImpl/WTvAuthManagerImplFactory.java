/*
 * Dagger factory for WTvAuthManagerImpl, assembled from a PreferenceStorage, an Android Context,
 * an AuthRepository and a Logger. The metadata records the WTvPreferenceStorage and Hilt
 * ApplicationContext qualifiers used by these dependencies. The four providers are stored
 * untouched. get() resolves them in declaration order and passes them to newInstance, which
 * constructs a new manager every time.
 */
package co.valmetro.tv.evlera.managerImpl;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import co.valmetro.evlera.base.android.util.Logger;
import co.valmetro.evlera.base.android.prefs.PreferenceStorage;
import co.valmetro.evlera.data.repository.AuthRepository;
@ScopeMetadata
@QualifierMetadata({"co.valmetro.evlera.base.di.WTvPreferenceStorage", "dagger.hilt.android.qualifiers.ApplicationContext"})
@DaggerGenerated
public final class WTvAuthManagerImplFactory implements Factory<WTvAuthManagerImpl> {
  public final Provider<PreferenceStorage> preferenceProvider;

  public final Provider<Context> contextProvider;

  public final Provider<AuthRepository> authRepositoryProvider;

  public final Provider<Logger> logProvider;

  public WTvAuthManagerImplFactory(Provider<PreferenceStorage> preferenceProvider,
      Provider<Context> contextProvider, Provider<AuthRepository> authRepositoryProvider,
      Provider<Logger> logProvider) {
    this.preferenceProvider = preferenceProvider;
    this.contextProvider = contextProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.logProvider = logProvider;
  }

  @Override
  public WTvAuthManagerImpl get() {
    // If one provider throws, the ones after it are not queried and no manager is built.
    return newInstance(preferenceProvider.get(), contextProvider.get(), authRepositoryProvider.get(), logProvider.get());
  }

  public static WTvAuthManagerImplFactory create(Provider<PreferenceStorage> preferenceProvider,
      Provider<Context> contextProvider, Provider<AuthRepository> authRepositoryProvider,
      Provider<Logger> logProvider) {
    return new WTvAuthManagerImplFactory(preferenceProvider, contextProvider, authRepositoryProvider, logProvider);
  }

  // Arguments must come in preference, context, repository, logger order, the same order get()
  // uses.
  public static WTvAuthManagerImpl newInstance(PreferenceStorage preference, Context context,
      AuthRepository authRepository, Logger log) {
    return new WTvAuthManagerImpl(preference, context, authRepository, log);
  }
}
