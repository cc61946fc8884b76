/*
 * Supplies LiveChatViewModel instances to dependency injection by pulling eight dependencies from
 * providers and passing them to the view model constructor. The context provider is qualified as
 * the application context, as the QualifierMetadata annotation records. create wraps the providers
 * in a new factory, get resolves all eight on each call, and newInstance is the one place where
 * the constructor argument order is fixed.
 */
package co.valmetro.evlera.ui.livechat;

import android.content.Context;

import co.valmetro.evlera.base.android.manager.AccountManager;
import co.valmetro.evlera.base.android.manager.LanguageSetManager;
import co.valmetro.evlera.base.android.manager.SettingsManager;
import co.valmetro.evlera.data.database.ReportChatDBHelper;

import core.AppVersionProvider;
import co.valmetro.evlera.base.android.util.Logger;

import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata
@DaggerGenerated
public final class LiveChatViewModelFactory implements Factory<LiveChatViewModel> {
  /**
   * Field names follow the newInstance parameter names, not the types. managerProvider carries
   * AccountManager, sourceProvider SettingsManager, eventProvider Logger, settingsProvider
   * LanguageSetManager and callbackProvider AppVersionProvider.
   */
  public final Provider<Context> contextProvider;

  public final Provider<AccountManager> managerProvider;

  public final Provider<SettingsManager> sourceProvider;

  public final Provider<LiveChatApiRepository> repositoryProvider;

  public final Provider<Logger> eventProvider;

  public final Provider<LanguageSetManager> settingsProvider;

  public final Provider<ReportChatDBHelper> reportDbProvider;

  public final Provider<AppVersionProvider> callbackProvider;

  public LiveChatViewModelFactory(Provider<Context> contextProvider,
      Provider<AccountManager> managerProvider, Provider<SettingsManager> sourceProvider,
      Provider<LiveChatApiRepository> repositoryProvider, Provider<Logger> eventProvider,
      Provider<LanguageSetManager> settingsProvider,
      Provider<ReportChatDBHelper> reportDbProvider,
      Provider<AppVersionProvider> callbackProvider) {
    this.contextProvider = contextProvider;
    this.managerProvider = managerProvider;
    this.sourceProvider = sourceProvider;
    this.repositoryProvider = repositoryProvider;
    this.eventProvider = eventProvider;
    this.settingsProvider = settingsProvider;
    this.reportDbProvider = reportDbProvider;
    this.callbackProvider = callbackProvider;
  }

  @Override
  public LiveChatViewModel get() {
    // Each provider is queried in the order of newInstance's parameters. A new view model is built
    // on every call, since this class keeps no instance of its own.
    return newInstance(contextProvider.get(), managerProvider.get(), sourceProvider.get(), repositoryProvider.get(), eventProvider.get(), settingsProvider.get(), reportDbProvider.get(), callbackProvider.get());
  }

  public static LiveChatViewModelFactory create(Provider<Context> contextProvider,
      Provider<AccountManager> managerProvider, Provider<SettingsManager> sourceProvider,
      Provider<LiveChatApiRepository> repositoryProvider, Provider<Logger> eventProvider,
      Provider<LanguageSetManager> settingsProvider,
      Provider<ReportChatDBHelper> reportDbProvider,
      Provider<AppVersionProvider> callbackProvider) {
    // The eight declared types all differ, from Context to AppVersionProvider, so passing the
    // providers in the wrong order here or in the constructor fails to compile rather than
    // silently swapping dependencies.
    return new LiveChatViewModelFactory(contextProvider, managerProvider, sourceProvider, repositoryProvider, eventProvider, settingsProvider, reportDbProvider, callbackProvider);
  }

  public static LiveChatViewModel newInstance(Context context, AccountManager manager,
      SettingsManager source, LiveChatApiRepository repository, Logger event,
      LanguageSetManager settings, ReportChatDBHelper reportDb, AppVersionProvider callback) {
    // A change to the LiveChatViewModel constructor signature must be mirrored here, in get, in
    // create and in the constructor above, since all four spell out the same eight-argument order.
    return new LiveChatViewModel(context, manager, source, repository, event, settings, reportDb, callback);
  }
}
