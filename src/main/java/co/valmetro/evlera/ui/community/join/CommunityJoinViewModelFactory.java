package co.valmetro.evlera.ui.community.join;

import co.valmetro.evlera.base.android.manager.AccountManager;
import co.valmetro.evlera.base.android.manager.SettingsManager;
import co.valmetro.evlera.base.android.navigator.Navigator;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.q_2;
import dagger.internal.r_2;

import app.community.action.GlobalEventBus;

import logging.Logger3;

/**
 * Builds CommunityJoinViewModel from six providers. They are resolved on every get() call, not
 * once when the factory is built.
 */
@e_2
@q_2
@r_2
public final class CommunityJoinViewModelFactory implements h_2<CommunityJoinViewModel> {
  public final ly.c_2<CommunityJoinRepository> repositoryProvider;

  public final ly.c_2<SettingsManager> settingsManagerProvider;

  public final ly.c_2<GlobalEventBus> eventBusProvider;

  public final ly.c_2<Logger3> loggerProvider;

  public final ly.c_2<AccountManager> accountManagerProvider;

  public final ly.c_2<Navigator> navigatorProvider;

  /**
   * Only stores the providers. No get() is called here, so building the factory resolves nothing.
   */
  public CommunityJoinViewModelFactory(ly.c_2<CommunityJoinRepository> repositoryProvider,
      ly.c_2<SettingsManager> settingsManagerProvider, ly.c_2<GlobalEventBus> eventBusProvider,
      ly.c_2<Logger3> loggerProvider, ly.c_2<AccountManager> accountManagerProvider,
      ly.c_2<Navigator> navigatorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.loggerProvider = loggerProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public CommunityJoinViewModel get() {
    // Order must match newInstance and the CommunityJoinViewModel constructor: repository,
    // settings, event bus, logger, account, navigator.
    return newInstance(repositoryProvider.get(), settingsManagerProvider.get(), eventBusProvider.get(),
        loggerProvider.get(), accountManagerProvider.get(), navigatorProvider.get());
  }

  /**
   * Static counterpart of the constructor; each call returns a new factory.
   */
  public static CommunityJoinViewModelFactory create(ly.c_2<CommunityJoinRepository> repositoryProvider,
      ly.c_2<SettingsManager> settingsManagerProvider, ly.c_2<GlobalEventBus> eventBusProvider,
      ly.c_2<Logger3> loggerProvider, ly.c_2<AccountManager> accountManagerProvider,
      ly.c_2<Navigator> navigatorProvider) {
    return new CommunityJoinViewModelFactory(repositoryProvider, settingsManagerProvider,
        eventBusProvider, loggerProvider, accountManagerProvider, navigatorProvider);
  }

  public static CommunityJoinViewModel newInstance(CommunityJoinRepository repository,
      SettingsManager settingsManager, GlobalEventBus eventBus, Logger3 logger,
      AccountManager accountManager, Navigator navigator) {
    return new CommunityJoinViewModel(repository, settingsManager, eventBus, logger, accountManager,
        navigator);
  }
}
