/*
 * Builds WTvLoginViewModel objects from three injected providers: a repository, an AccountManager
 * and a Logger. get reads each provider once per call and passes the values to newInstance, so
 * every call yields a new view model. create wraps the constructor, and newInstance lets a caller
 * pass ready values without providers.
 */
package co.valmetro.tv.evlera.ui.login;

import co.valmetro.tv.evlera.data.repository.WTvLoginRepository;
import co.valmetro.evlera.base.android.manager.AccountManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WTvLoginViewModelFactory implements Factory<WTvLoginViewModel> {
  public final javax.inject.Provider<WTvLoginRepository> repositoryProvider;

  public final javax.inject.Provider<AccountManager> managerProvider;

  public final javax.inject.Provider<co.valmetro.evlera.base.android.util.Logger> utilProvider;

  public WTvLoginViewModelFactory(javax.inject.Provider<WTvLoginRepository> repositoryProvider,
      javax.inject.Provider<AccountManager> managerProvider, javax.inject.Provider<co.valmetro.evlera.base.android.util.Logger> utilProvider) {
    this.repositoryProvider = repositoryProvider;
    this.managerProvider = managerProvider;
    this.utilProvider = utilProvider;
  }

  @Override
  public WTvLoginViewModel get() {
    // Arguments are evaluated left to right, so the repository provider is queried first, then the
    // manager, then the logger; a provider that throws stops the rest.
    return newInstance(repositoryProvider.get(), managerProvider.get(), utilProvider.get());
  }

  public static WTvLoginViewModelFactory create(javax.inject.Provider<WTvLoginRepository> repositoryProvider,
      javax.inject.Provider<AccountManager> managerProvider, javax.inject.Provider<co.valmetro.evlera.base.android.util.Logger> utilProvider) {
    return new WTvLoginViewModelFactory(repositoryProvider, managerProvider, utilProvider);
  }

  public static WTvLoginViewModel newInstance(WTvLoginRepository repository,
      AccountManager manager, co.valmetro.evlera.base.android.util.Logger util) {
    return new WTvLoginViewModel(repository, manager, util);
  }
}
