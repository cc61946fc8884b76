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
  public final ly.c_2<WTvLoginRepository> repositoryProvider;

  public final ly.c_2<AccountManager> managerProvider;

  public final ly.c_2<rb.c_2> utilProvider;

  public WTvLoginViewModelFactory(ly.c_2<WTvLoginRepository> repositoryProvider,
      ly.c_2<AccountManager> managerProvider, ly.c_2<rb.c_2> utilProvider) {
    this.repositoryProvider = repositoryProvider;
    this.managerProvider = managerProvider;
    this.utilProvider = utilProvider;
  }

  @Override
  public WTvLoginViewModel get() {
    // Provider values are passed in constructor order: repository, manager, util.
    return newInstance(repositoryProvider.get(), managerProvider.get(), utilProvider.get());
  }

  public static WTvLoginViewModelFactory create(ly.c_2<WTvLoginRepository> repositoryProvider,
      ly.c_2<AccountManager> managerProvider, ly.c_2<rb.c_2> utilProvider) {
    return new WTvLoginViewModelFactory(repositoryProvider, managerProvider, utilProvider);
  }

  /**
   * Builds the view model directly from ready values, without going through providers.
   */
  public static WTvLoginViewModel newInstance(WTvLoginRepository repository,
      AccountManager manager, rb.c_2 util) {
    return new WTvLoginViewModel(repository, manager, util);
  }
}
