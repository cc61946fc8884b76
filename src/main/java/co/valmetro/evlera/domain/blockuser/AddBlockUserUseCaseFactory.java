/*
 * Supplies AddBlockUserUseCase objects to Dagger from four providers: EnvApi, BlockUserDBHelper,
 * CoroutineDispatcher and Logger. The constructor and create only store the providers. get()
 * resolves them and passes the values to newInstance, the one place that calls the use case
 * constructor.
 */
package co.valmetro.evlera.domain.blockuser;

import co.valmetro.evlera.base.api.service.EnvApi;
import co.valmetro.evlera.data.database.BlockUserDBHelper;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import co.valmetro.evlera.base.android.util.Logger;

/**
 * The qualifier metadata marks the dispatcher dependency as the IoDispatcher binding. The empty
 * scope metadata means this factory caches nothing.
 */
@DaggerGenerated
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@ScopeMetadata
public final class AddBlockUserUseCaseFactory implements Factory<AddBlockUserUseCase> {
  public final Provider<EnvApi> envApi;

  public final Provider<BlockUserDBHelper> blockUserDBHelper;

  public final Provider<CoroutineDispatcher> dispatcher;

  public final Provider<Logger> userManager;

  public AddBlockUserUseCaseFactory(Provider<EnvApi> envApi,
      Provider<BlockUserDBHelper> blockUserDBHelper, Provider<CoroutineDispatcher> dispatcher,
      Provider<Logger> userManager) {
    this.envApi = envApi;
    this.blockUserDBHelper = blockUserDBHelper;
    this.dispatcher = dispatcher;
    this.userManager = userManager;
  }

  @Override
  public AddBlockUserUseCase get() {
    // Arguments are evaluated left to right, so the providers are called in this order and every
    // call builds a new use case. A null provider only fails here, with a NullPointerException,
    // because the constructor does not check it.
    return newInstance(envApi.get(), blockUserDBHelper.get(), dispatcher.get(), userManager.get());
  }

  public static AddBlockUserUseCaseFactory create(Provider<EnvApi> envApi,
      Provider<BlockUserDBHelper> blockUserDBHelper, Provider<CoroutineDispatcher> dispatcher,
      Provider<Logger> userManager) {
    return new AddBlockUserUseCaseFactory(envApi, blockUserDBHelper, dispatcher, userManager);
  }

  /**
   * Lets callers that already hold the four instances build the use case without going through
   * providers.
   */
  public static AddBlockUserUseCase newInstance(EnvApi envApi,
      BlockUserDBHelper blockUserDBHelper, CoroutineDispatcher dispatcher, Logger userManager) {
    return new AddBlockUserUseCase(envApi, blockUserDBHelper, dispatcher, userManager);
  }
}
