/*
 * Supplies CommunityJoinViewModel instances to Dagger by pairing six dependency providers with a
 * static constructor call. A component passes the providers into create(). Each later get()
 * resolves all six and hands them, in the same order, to newInstance, which invokes the view model
 * constructor. Nothing here caches the result, so each get() builds a new view model.
 */
package co.valmetro.evlera.ui.community.join;

import co.valmetro.evlera.base.android.manager.AccountManager;
import co.valmetro.evlera.base.android.manager.SettingsManager;
import co.valmetro.evlera.base.android.navigator.Navigator;

import dagger.internal.ScopeMetadata;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

import app.community.action.GlobalEventBus;

import co.valmetro.evlera.base.android.util.Logger;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CommunityJoinViewModelFactory implements Factory<CommunityJoinViewModel> {
  /**
   * The repository comes through its own provider, so it can be supplied by
   * CommunityJoinRepositoryFactory or by any other binding of that type.
   */
  public final javax.inject.Provider<CommunityJoinRepository> repositoryProvider;

  public final javax.inject.Provider<SettingsManager> settingsManagerProvider;

  public final javax.inject.Provider<GlobalEventBus> eventBusProvider;

  public final javax.inject.Provider<Logger> loggerProvider;

  public final javax.inject.Provider<AccountManager> accountManagerProvider;

  public final javax.inject.Provider<Navigator> navigatorProvider;

  public CommunityJoinViewModelFactory(javax.inject.Provider<CommunityJoinRepository> repositoryProvider,
      javax.inject.Provider<SettingsManager> settingsManagerProvider, javax.inject.Provider<GlobalEventBus> eventBusProvider,
      javax.inject.Provider<Logger> loggerProvider, javax.inject.Provider<AccountManager> accountManagerProvider,
      javax.inject.Provider<Navigator> navigatorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.loggerProvider = loggerProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public CommunityJoinViewModel get() {
    // Argument order must match newInstance exactly: repository, settings, event bus, logger,
    // account manager, navigator. All six types differ, so putting them in the wrong order here
    // fails to compile rather than silently swapping values.
    return newInstance(repositoryProvider.get(), settingsManagerProvider.get(), eventBusProvider.get(),
        loggerProvider.get(), accountManagerProvider.get(), navigatorProvider.get());
  }

  /**
   * Only stores the six providers and resolves none of them, so building the factory creates no
   * dependency.
   */
  public static CommunityJoinViewModelFactory create(javax.inject.Provider<CommunityJoinRepository> repositoryProvider,
      javax.inject.Provider<SettingsManager> settingsManagerProvider, javax.inject.Provider<GlobalEventBus> eventBusProvider,
      javax.inject.Provider<Logger> loggerProvider, javax.inject.Provider<AccountManager> accountManagerProvider,
      javax.inject.Provider<Navigator> navigatorProvider) {
    return new CommunityJoinViewModelFactory(repositoryProvider, settingsManagerProvider,
        eventBusProvider, loggerProvider, accountManagerProvider, navigatorProvider);
  }

  /**
   * Static, so the view model can be built from dependencies that are already resolved, with no
   * factory instance.
   */
  public static CommunityJoinViewModel newInstance(CommunityJoinRepository repository,
      SettingsManager settingsManager, GlobalEventBus eventBus, Logger logger,
      AccountManager accountManager, Navigator navigator) {
    return new CommunityJoinViewModel(repository, settingsManager, eventBus, logger, accountManager,
        navigator);
  }
}
