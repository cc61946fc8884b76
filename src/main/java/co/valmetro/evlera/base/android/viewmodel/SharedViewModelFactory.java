/*
 * Dagger factory that assembles a SharedViewModel from nine injected dependencies. The constructor
 * stores one Provider per dependency. get() reads every provider and passes the values by position
 * to newInstance, which calls the SharedViewModel constructor. Each field's role follows from its
 * declared Provider type rather than its name. create is a static alias for the constructor and
 * keeps the same nine-argument order. Nothing is cached here, so each get() call yields a fresh
 * view model.
 */
package co.valmetro.evlera.base.android.viewmodel;

import co.valmetro.evlera.base.android.manager.AccountManager;
import co.valmetro.evlera.base.android.manager.InAppReviewManager;
import co.valmetro.evlera.base.android.manager.PushManager;
import co.valmetro.evlera.base.android.manager.SettingsManager;
import co.valmetro.evlera.base.android.manager.SystemUiManager;
import co.valmetro.evlera.base.android.util.ShareHelper;

import app.community.action.GlobalEventBus;

import co.valmetro.evlera.base.android.util.Logger;

import javax.inject.Provider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SharedViewModelFactory implements Factory<SharedViewModel> {
  public final Provider<SystemUiManager> appStateProvider;

  public final Provider<ConfigurationStore> configHolderProvider;

  public final Provider<Logger> themeProvider;

  public final Provider<PushManager> settingsProvider;

  public final Provider<AccountManager> sessionProvider;

  public final Provider<SettingsManager> preferenceProvider;

  public final Provider<GlobalEventBus> networkProvider;

  public final Provider<ShareHelper> storageProvider;

  public final Provider<InAppReviewManager> reviewProvider;

  /**
   * Providers are stored as given. get() later reads them in this same order.
   */
  public SharedViewModelFactory(final Provider<SystemUiManager> appStateProvider,
      final Provider<ConfigurationStore> configHolderProvider,
      final Provider<Logger> themeProvider, final Provider<PushManager> settingsProvider,
      final Provider<AccountManager> sessionProvider,
      final Provider<SettingsManager> preferenceProvider,
      final Provider<GlobalEventBus> networkProvider,
      final Provider<ShareHelper> storageProvider,
      final Provider<InAppReviewManager> reviewProvider) {
    this.appStateProvider = appStateProvider;
    this.configHolderProvider = configHolderProvider;
    this.themeProvider = themeProvider;
    this.settingsProvider = settingsProvider;
    this.sessionProvider = sessionProvider;
    this.preferenceProvider = preferenceProvider;
    this.networkProvider = networkProvider;
    this.storageProvider = storageProvider;
    this.reviewProvider = reviewProvider;
  }

  @Override
  public SharedViewModel get() {
    // Each call asks every provider again. Whether the dependencies it receives are shared objects
    // depends on each provider, not on this factory.
    return newInstance(appStateProvider.get(), configHolderProvider.get(), themeProvider.get(), settingsProvider.get(), sessionProvider.get(), preferenceProvider.get(), networkProvider.get(), storageProvider.get(), reviewProvider.get());
  }

  public static SharedViewModelFactory create(final Provider<SystemUiManager> appStateProvider,
      final Provider<ConfigurationStore> configHolderProvider,
      final Provider<Logger> themeProvider, final Provider<PushManager> settingsProvider,
      final Provider<AccountManager> sessionProvider,
      final Provider<SettingsManager> preferenceProvider,
      final Provider<GlobalEventBus> networkProvider,
      final Provider<ShareHelper> storageProvider,
      final Provider<InAppReviewManager> reviewProvider) {
    return new SharedViewModelFactory(appStateProvider, configHolderProvider, themeProvider, settingsProvider, sessionProvider, preferenceProvider, networkProvider, storageProvider, reviewProvider);
  }

  public static SharedViewModel newInstance(final SystemUiManager appState,
      final ConfigurationStore configHolder, final Logger theme, final PushManager settings,
      final AccountManager session, final SettingsManager preference, final GlobalEventBus network,
      final ShareHelper storage, final InAppReviewManager review) {
    // The argument order mirrors the SharedViewModel constructor. A change to that constructor
    // must be repeated here, in get(), in the fields, in the constructor and in create.
    return new SharedViewModel(appState, configHolder, theme, settings, session, preference, network, storage, review);
  }
}
