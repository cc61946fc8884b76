package co.valmetro.evlera.ui.community.post;

import android.content.Context;

import co.valmetro.evlera.base.android.manager.AccountManager;
import co.valmetro.evlera.base.android.manager.ServiceLanguageManager;
import co.valmetro.evlera.base.android.util.ShareHelper;
import co.valmetro.evlera.data.database.ReportPostDBHelper;
import co.valmetro.evlera.data.repository.PostBottomSheetRepository;
import co.valmetro.evlera.domain.blockuser.AddBlockUserUseCase;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.q_2;
import dagger.internal.r_2;

import app.community.action.GlobalEventBus;

import logging.Logger3;

/**
 * Builds PostBottomSheetViewModel from nine providers. Here the class annotation carries Hilt's
 * ApplicationContext qualifier name; the other factories use that annotation with no argument.
 */
@e_2
@q_2("dagger.hilt.android.qualifiers.ApplicationContext")
@r_2
public final class PostBottomSheetViewModelFactory implements h_2<PostBottomSheetViewModel> {
  /**
   * Context comes first here and in every parameter list below. Keep the field, constructor,
   * create and newInstance orders aligned.
   */
  public final ly.c_2<Context> contextProvider;

  public final ly.c_2<Logger3> loggerProvider;

  public final ly.c_2<PostBottomSheetRepository> repositoryProvider;

  public final ly.c_2<AddBlockUserUseCase> addBlockUserUseCaseProvider;

  public final ly.c_2<ShareHelper> shareHelperProvider;

  public final ly.c_2<GlobalEventBus> eventBusProvider;

  public final ly.c_2<ReportPostDBHelper> reportPostDBHelperProvider;

  public final ly.c_2<ServiceLanguageManager> serviceLanguageManagerProvider;

  public final ly.c_2<AccountManager> accountManagerProvider;

  public PostBottomSheetViewModelFactory(ly.c_2<Context> contextProvider, ly.c_2<Logger3> loggerProvider,
      ly.c_2<PostBottomSheetRepository> repositoryProvider,
      ly.c_2<AddBlockUserUseCase> addBlockUserUseCaseProvider,
      ly.c_2<ShareHelper> shareHelperProvider, ly.c_2<GlobalEventBus> eventBusProvider,
      ly.c_2<ReportPostDBHelper> reportPostDBHelperProvider,
      ly.c_2<ServiceLanguageManager> serviceLanguageManagerProvider,
      ly.c_2<AccountManager> accountManagerProvider) {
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
    // All nine providers are read on every call, in newInstance's parameter order. This factory
    // caches none of the resulting values.
    return newInstance(contextProvider.get(), loggerProvider.get(), repositoryProvider.get(),
        addBlockUserUseCaseProvider.get(), shareHelperProvider.get(), eventBusProvider.get(),
        reportPostDBHelperProvider.get(), serviceLanguageManagerProvider.get(),
        accountManagerProvider.get());
  }

  /**
   * Returns a new factory on each call. Unlike the key set factories, there is no shared instance.
   */
  public static PostBottomSheetViewModelFactory create(ly.c_2<Context> contextProvider,
      ly.c_2<Logger3> loggerProvider, ly.c_2<PostBottomSheetRepository> repositoryProvider,
      ly.c_2<AddBlockUserUseCase> addBlockUserUseCaseProvider, ly.c_2<ShareHelper> shareHelperProvider,
      ly.c_2<GlobalEventBus> eventBusProvider, ly.c_2<ReportPostDBHelper> reportPostDBHelperProvider,
      ly.c_2<ServiceLanguageManager> serviceLanguageManagerProvider,
      ly.c_2<AccountManager> accountManagerProvider) {
    return new PostBottomSheetViewModelFactory(contextProvider, loggerProvider, repositoryProvider,
        addBlockUserUseCaseProvider, shareHelperProvider, eventBusProvider, reportPostDBHelperProvider,
        serviceLanguageManagerProvider, accountManagerProvider);
  }

  /**
   * Takes already resolved values. A caller outside injection must supply all nine, in this order.
   */
  public static PostBottomSheetViewModel newInstance(Context context, Logger3 logger,
      PostBottomSheetRepository repository, AddBlockUserUseCase addBlockUserUseCase,
      ShareHelper shareHelper, GlobalEventBus eventBus, ReportPostDBHelper reportPostDBHelper,
      ServiceLanguageManager serviceLanguageManager, AccountManager accountManager) {
    return new PostBottomSheetViewModel(context, logger, repository, addBlockUserUseCase, shareHelper,
        eventBus, reportPostDBHelper, serviceLanguageManager, accountManager);
  }
}
