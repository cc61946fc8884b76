/*
 * Supplies SyncBlockUserUseCase objects to Dagger from six providers: EnvApi, BlockUserDBHelper,
 * Logger, PreferenceStorage, AccountManager and CoroutineDispatcher. Providers are stored at
 * construction and resolved only in get(), which forwards the six values through newInstance to
 * the use case constructor.
 */
package co.valmetro.evlera.domain.blockuser;

import co.valmetro.evlera.base.android.manager.AccountManager;
import co.valmetro.evlera.base.api.service.EnvApi;
import co.valmetro.evlera.data.database.BlockUserDBHelper;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import co.valmetro.evlera.base.android.util.Logger;

import co.valmetro.evlera.base.android.prefs.PreferenceStorage;

/**
 * The dispatcher dependency is the IoDispatcher-qualified binding. With no scope, no instance is
 * kept between calls.
 */
@DaggerGenerated
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@ScopeMetadata
public final class SyncBlockUserUseCaseFactory implements Factory<SyncBlockUserUseCase> {
  public final Provider<EnvApi> envApi;

  public final Provider<BlockUserDBHelper> blockUserDBHelper;

  public final Provider<Logger> userManager;

  public final Provider<PreferenceStorage> cacheStore;

  public final Provider<AccountManager> appManager;

  /**
   * The dispatcher comes last here, while the add factory takes it third. Each factory's parameter
   * order must follow its own use case constructor.
   */
  public final Provider<CoroutineDispatcher> dispatcher;

  public SyncBlockUserUseCaseFactory(Provider<EnvApi> envApi,
      Provider<BlockUserDBHelper> blockUserDBHelper, Provider<Logger> userManager,
      Provider<PreferenceStorage> cacheStore, Provider<AccountManager> appManager,
      Provider<CoroutineDispatcher> dispatcher) {
    this.envApi = envApi;
    this.blockUserDBHelper = blockUserDBHelper;
    this.userManager = userManager;
    this.cacheStore = cacheStore;
    this.appManager = appManager;
    this.dispatcher = dispatcher;
  }

  @Override
  public SyncBlockUserUseCase get() {
    // All six providers are resolved on each call, in argument order, and a fresh use case is
    // returned. If one provider throws, the providers after it are not called.
    return newInstance(envApi.get(), blockUserDBHelper.get(), userManager.get(), cacheStore.get(), appManager.get(), dispatcher.get());
  }

  /**
   * Static counterpart of the constructor, with the same parameter order and no extra checks.
   */
  public static SyncBlockUserUseCaseFactory create(Provider<EnvApi> envApi,
      Provider<BlockUserDBHelper> blockUserDBHelper, Provider<Logger> userManager,
      Provider<PreferenceStorage> cacheStore, Provider<AccountManager> appManager,
      Provider<CoroutineDispatcher> dispatcher) {
    return new SyncBlockUserUseCaseFactory(envApi, blockUserDBHelper, userManager, cacheStore, appManager, dispatcher);
  }

  /**
   * Builds the use case directly from already-resolved instances, skipping the providers.
   */
  public static SyncBlockUserUseCase newInstance(EnvApi envApi,
      BlockUserDBHelper blockUserDBHelper, Logger userManager, PreferenceStorage cacheStore,
      AccountManager appManager, CoroutineDispatcher dispatcher) {
    return new SyncBlockUserUseCase(envApi, blockUserDBHelper, userManager, cacheStore, appManager, dispatcher);
  }
}
