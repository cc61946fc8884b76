/*
 * Builds a PickerXEyeViewModel for Dagger from six providers: an XEyeRepository, an XEyeImageUtil,
 * a PhotoUploader, an UploadRepository, a PreferenceStorage and a NetworkManager. create only
 * stores the providers without resolving any of them. Each get call resolves all six afresh and
 * passes them to newInstance, so every call constructs a new view model. newInstance can also be
 * called directly with ready dependencies, bypassing the providers.
 */
package co.valmetro.evlera.ui.picker.grid;

import co.valmetro.evlera.base.android.manager.NetworkManager;
import co.valmetro.evlera.base.api.upload.PhotoUploader;
import co.valmetro.evlera.ui.picker.grid.util.XEyeImageUtil;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;
import co.valmetro.evlera.base.android.prefs.PreferenceStorage;
import repository.XEyeRepository;
import co.valmetro.evlera.data.repository.UploadRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PickerXEyeViewModelFactory implements Factory<PickerXEyeViewModel> {
  /**
   * Providers are held unresolved so each dependency is fetched only when get runs, once per call,
   * rather than when the factory is built.
   */
  public final Provider<XEyeRepository> repositoryProvider;

  public final Provider<XEyeImageUtil> xEyeImageUtilProvider;

  public final Provider<PhotoUploader> photoUploaderProvider;

  /**
   * The UploadRepository provider is named session and fills the view model's session parameter,
   * so match the types rather than the names when changing this wiring.
   */
  public final Provider<UploadRepository> sessionProvider;

  public final Provider<PreferenceStorage> settingsProvider;

  public final Provider<NetworkManager> networkManagerProvider;

  public PickerXEyeViewModelFactory(Provider<XEyeRepository> repositoryProvider,
      Provider<XEyeImageUtil> xEyeImageUtilProvider, Provider<PhotoUploader> photoUploaderProvider,
      Provider<UploadRepository> sessionProvider, Provider<PreferenceStorage> settingsProvider,
      Provider<NetworkManager> networkManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.xEyeImageUtilProvider = xEyeImageUtilProvider;
    this.photoUploaderProvider = photoUploaderProvider;
    this.sessionProvider = sessionProvider;
    this.settingsProvider = settingsProvider;
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public PickerXEyeViewModel get() {
    // Every provider is resolved, in declaration order, before the constructor runs, so a provider
    // that throws stops the build before any view model exists.
    return newInstance(repositoryProvider.get(), xEyeImageUtilProvider.get(), photoUploaderProvider.get(), sessionProvider.get(), settingsProvider.get(), networkManagerProvider.get());
  }

  public static PickerXEyeViewModelFactory create(Provider<XEyeRepository> repositoryProvider,
      Provider<XEyeImageUtil> xEyeImageUtilProvider, Provider<PhotoUploader> photoUploaderProvider,
      Provider<UploadRepository> sessionProvider, Provider<PreferenceStorage> settingsProvider,
      Provider<NetworkManager> networkManagerProvider) {
    return new PickerXEyeViewModelFactory(repositoryProvider, xEyeImageUtilProvider, photoUploaderProvider, sessionProvider, settingsProvider, networkManagerProvider);
  }

  public static PickerXEyeViewModel newInstance(XEyeRepository repository,
      XEyeImageUtil xEyeImageUtil, PhotoUploader photoUploader, UploadRepository session,
      PreferenceStorage settings, NetworkManager networkManager) {
    return new PickerXEyeViewModel(repository, xEyeImageUtil, photoUploader, session, settings, networkManager);
  }
}
