/*
 * Builds AttachmentVideoViewModel instances for Dagger from four providers: a Logger, an
 * InitManager, an AccountManager and a NetworkManager. create wraps the providers in a factory.
 * get resolves each provider at call time and passes the four values to newInstance, which calls
 * the view model constructor. Because newInstance uses new, each get call yields a separate view
 * model.
 */
package co.valmetro.evlera.common.ui.compose.media;

import co.valmetro.evlera.base.android.manager.AccountManager;
import co.valmetro.evlera.base.android.manager.InitManager;
import co.valmetro.evlera.base.android.manager.NetworkManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import co.valmetro.evlera.base.android.util.Logger;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AttachmentVideoViewModelFactory implements Factory<AttachmentVideoViewModel> {
  /**
   * Despite its name, this field supplies the Logger, which becomes the first constructor
   * argument.
   */
  public final Provider<Logger> repositoryProvider;

  public final Provider<InitManager> initManagerProvider;

  public final Provider<AccountManager> managerProvider;

  public final Provider<NetworkManager> networkManagerProvider;

  public AttachmentVideoViewModelFactory(Provider<Logger> repositoryProvider,
      Provider<InitManager> initManagerProvider, Provider<AccountManager> managerProvider,
      Provider<NetworkManager> networkManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.initManagerProvider = initManagerProvider;
    this.managerProvider = managerProvider;
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public AttachmentVideoViewModel get() {
    // Arguments follow newInstance's parameter order: logger, init manager, account manager,
    // network manager. The Logger provider is the field named repositoryProvider.
    return newInstance(repositoryProvider.get(), initManagerProvider.get(), managerProvider.get(), networkManagerProvider.get());
  }

  /**
   * Static entry point used instead of the constructor; it stores the providers without calling
   * any of them.
   */
  public static AttachmentVideoViewModelFactory create(
      Provider<Logger> repositoryProvider, Provider<InitManager> initManagerProvider,
      Provider<AccountManager> managerProvider,
      Provider<NetworkManager> networkManagerProvider) {
    return new AttachmentVideoViewModelFactory(repositoryProvider, initManagerProvider, managerProvider, networkManagerProvider);
  }

  /**
   * Takes dependencies that are already resolved, so the view model can be built without any
   * providers.
   */
  public static AttachmentVideoViewModel newInstance(Logger repository, InitManager initManager,
      AccountManager manager, NetworkManager networkManager) {
    return new AttachmentVideoViewModel(repository, initManager, manager, networkManager);
  }
}
