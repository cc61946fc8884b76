/*
 * Supplies PostBottomSheetViewModel to Dagger, gathering its nine dependencies: the application
 * Context, a logger, the bottom-sheet repository, a block-user use case, a share helper, the
 * global event bus, a report-post database helper, the service language manager and the account
 * manager. A component hands nine providers to create(). Each get() resolves all of them in
 * constructor order and passes them to newInstance, which calls the view model constructor. No
 * instance is kept, so every get() yields a new view model.
 */
package co.valmetro.evlera.ui.community.post;

import android.content.Context;

import co.valmetro.evlera.base.android.manager.AccountManager;
import co.valmetro.evlera.base.android.manager.ServiceLanguageManager;
import co.valmetro.evlera.base.android.util.ShareHelper;
import co.valmetro.evlera.data.database.ReportPostDBHelper;
import co.valmetro.evlera.data.repository.PostBottomSheetRepository;
import co.valmetro.evlera.domain.blockuser.AddBlockUserUseCase;

import dagger.internal.ScopeMetadata;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

import app.community.action.GlobalEventBus;

import co.valmetro.evlera.base.android.util.Logger;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class PostBottomSheetViewModelFactory implements Factory<PostBottomSheetViewModel> {
  public final javax.inject.Provider<Context> contextProvider;

  public final javax.inject.Provider<Logger> loggerProvider;

  /**
   * The repository and the block-user use case come through separate providers, so each get()
   * receives whatever instances their own bindings produce.
   */
  public final javax.inject.Provider<PostBottomSheetRepository> repositoryProvider;

  public final javax.inject.Provider<AddBlockUserUseCase> addBlockUserUseCaseProvider;

  public final javax.inject.Provider<ShareHelper> shareHelperProvider;

  public final javax.inject.Provider<GlobalEventBus> eventBusProvider;

  public final javax.inject.Provider<ReportPostDBHelper> reportPostDBHelperProvider;

  public final javax.inject.Provider<ServiceLanguageManager> serviceLanguageManagerProvider;

  public final javax.inject.Provider<AccountManager> accountManagerProvider;

  public PostBottomSheetViewModelFactory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<Logger> loggerProvider,
      javax.inject.Provider<PostBottomSheetRepository> repositoryProvider,
      javax.inject.Provider<AddBlockUserUseCase> addBlockUserUseCaseProvider,
      javax.inject.Provider<ShareHelper> shareHelperProvider, javax.inject.Provider<GlobalEventBus> eventBusProvider,
      javax.inject.Provider<ReportPostDBHelper> reportPostDBHelperProvider,
      javax.inject.Provider<ServiceLanguageManager> serviceLanguageManagerProvider,
      javax.inject.Provider<AccountManager> accountManagerProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
    this.repositoryProvider = repositoryProvider;
    this.addBlockUserUseCaseProvider = addBlockUserUseCaseProvider;
    this.shareHelperProvider = shareHelperProvider;
    this.eventBusProvider = eventBusProvider;
    this.reportPostDBHelperProvider = reportPostDBHelperProvider;
    this.serviceLanguageManagerProvider = serviceLanguageManagerProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public PostBottomSheetViewModel get() {
    // Queries all nine providers in exactly the constructor's order: context, logger, repository,
    // block-user use case, share helper, event bus, report helper, language manager, account
    // manager. All nine types differ, so a mistaken swap would not compile.
    return newInstance(contextProvider.get(), loggerProvider.get(), repositoryProvider.get(),
        addBlockUserUseCaseProvider.get(), shareHelperProvider.get(), eventBusProvider.get(),
        reportPostDBHelperProvider.get(), serviceLanguageManagerProvider.get(),
        accountManagerProvider.get());
  }

  /**
   * Static entry point for wiring the factory. It only stores the providers and resolves none of
   * them, so building the factory creates no dependency.
   */
  public static PostBottomSheetViewModelFactory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<Logger> loggerProvider, javax.inject.Provider<PostBottomSheetRepository> repositoryProvider,
      javax.inject.Provider<AddBlockUserUseCase> addBlockUserUseCaseProvider, javax.inject.Provider<ShareHelper> shareHelperProvider,
      javax.inject.Provider<GlobalEventBus> eventBusProvider, javax.inject.Provider<ReportPostDBHelper> reportPostDBHelperProvider,
      javax.inject.Provider<ServiceLanguageManager> serviceLanguageManagerProvider,
      javax.inject.Provider<AccountManager> accountManagerProvider) {
    return new PostBottomSheetViewModelFactory(contextProvider, loggerProvider, repositoryProvider,
        addBlockUserUseCaseProvider, shareHelperProvider, eventBusProvider, reportPostDBHelperProvider,
        serviceLanguageManagerProvider, accountManagerProvider);
  }

  /**
   * Static, so the view model can be built from dependencies that are already resolved, without a
   * factory instance.
   */
  public static PostBottomSheetViewModel newInstance(Context context, Logger logger,
      PostBottomSheetRepository repository, AddBlockUserUseCase addBlockUserUseCase,
      ShareHelper shareHelper, GlobalEventBus eventBus, ReportPostDBHelper reportPostDBHelper,
      ServiceLanguageManager serviceLanguageManager, AccountManager accountManager) {
    return new PostBottomSheetViewModel(context, logger, repository, addBlockUserUseCase, shareHelper,
        eventBus, reportPostDBHelper, serviceLanguageManager, accountManager);
  }
}
