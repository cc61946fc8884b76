/*
 * Dagger factory for WTvPlaybackViewModel. It holds eleven providers: a SavedStateHandle, a
 * Logger, the playback context, five use cases, a SyncScheduler, a VideoPlaybackController and
 * preference storage. Each get() resolves all of them in constructor order and builds a new view
 * model. create only stores providers, while newInstance takes values that are already resolved.
 * The qualifier metadata records that one dependency is requested under the WTvPreferenceStorage
 * qualifier.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import co.valmetro.tv.evlera.domain.GetLivePlayInfoUseCase;
import co.valmetro.tv.evlera.domain.GetMediaPostInfoUseCase;
import co.valmetro.tv.evlera.domain.GetVODPlayInfoUseCase;
import co.valmetro.tv.evlera.domain.LikeLiveUseCase;
import co.valmetro.tv.evlera.ui.playback.WTvPlaybackContext;
import co.valmetro.evlera.base.android.manager.SyncScheduler;
import co.valmetro.evlera.base.android.manager.VideoPlaybackController;
import co.valmetro.evlera.domain.playback.GetMediaGroupUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import co.valmetro.evlera.base.android.util.Logger;
import co.valmetro.evlera.base.android.prefs.PreferenceStorage;
@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.WTvPreferenceStorage")
@DaggerGenerated
public final class WTvPlaybackViewModelFactory implements Factory<WTvPlaybackViewModel> {
  /**
   * SavedStateHandle is a binding Hilt provides in ViewModelComponent, which is where
   * WTvPlaybackViewModelModule installs this view model's binding.
   */
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Supplies the Logger, as the type shows. managerProvider supplies the SyncScheduler,
   * settingsProvider the VideoPlaybackController and useCaseProvider the PreferenceStorage.
   */
  public final Provider<Logger> repositoryProvider;

  /**
   * Provider of the same WTvPlaybackContext type that the overlay view model factory also takes.
   */
  public final Provider<WTvPlaybackContext> contextProvider;

  /**
   * Supplies the GetMediaPostInfoUseCase.
   */
  public final Provider<GetMediaPostInfoUseCase> mediaPostInfoUseCaseProvider;

  /**
   * Supplies the GetVODPlayInfoUseCase.
   */
  public final Provider<GetVODPlayInfoUseCase> vodPlayInfoUseCaseProvider;

  /**
   * Supplies the GetLivePlayInfoUseCase.
   */
  public final Provider<GetLivePlayInfoUseCase> livePlayInfoUseCaseProvider;

  /**
   * Supplies the LikeLiveUseCase.
   */
  public final Provider<LikeLiveUseCase> likeLiveUseCaseProvider;

  public final Provider<SyncScheduler> managerProvider;

  /**
   * Supplies the GetMediaGroupUseCase, from a different domain package than the other four use
   * cases.
   */
  public final Provider<GetMediaGroupUseCase> mediaGroupUseCaseProvider;

  public final Provider<VideoPlaybackController> settingsProvider;

  public final Provider<PreferenceStorage> useCaseProvider;

  public WTvPlaybackViewModelFactory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Logger> repositoryProvider, Provider<WTvPlaybackContext> contextProvider,
      Provider<GetMediaPostInfoUseCase> mediaPostInfoUseCaseProvider,
      Provider<GetVODPlayInfoUseCase> vodPlayInfoUseCaseProvider,
      Provider<GetLivePlayInfoUseCase> livePlayInfoUseCaseProvider,
      Provider<LikeLiveUseCase> likeLiveUseCaseProvider, Provider<SyncScheduler> managerProvider,
      Provider<GetMediaGroupUseCase> mediaGroupUseCaseProvider,
      Provider<VideoPlaybackController> settingsProvider,
      Provider<PreferenceStorage> useCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.repositoryProvider = repositoryProvider;
    this.contextProvider = contextProvider;
    this.mediaPostInfoUseCaseProvider = mediaPostInfoUseCaseProvider;
    this.vodPlayInfoUseCaseProvider = vodPlayInfoUseCaseProvider;
    this.livePlayInfoUseCaseProvider = livePlayInfoUseCaseProvider;
    this.likeLiveUseCaseProvider = likeLiveUseCaseProvider;
    this.managerProvider = managerProvider;
    this.mediaGroupUseCaseProvider = mediaGroupUseCaseProvider;
    this.settingsProvider = settingsProvider;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public WTvPlaybackViewModel get() {
    // Each provider is called once per get(), in constructor order. Any dependency built lazily is
    // created here, so a failure in any of them surfaces from this call.
    return newInstance(savedStateHandleProvider.get(), repositoryProvider.get(), contextProvider.get(), mediaPostInfoUseCaseProvider.get(), vodPlayInfoUseCaseProvider.get(), livePlayInfoUseCaseProvider.get(), likeLiveUseCaseProvider.get(), managerProvider.get(), mediaGroupUseCaseProvider.get(), settingsProvider.get(), useCaseProvider.get());
  }

  public static WTvPlaybackViewModelFactory create(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Logger> repositoryProvider,
      Provider<WTvPlaybackContext> contextProvider,
      Provider<GetMediaPostInfoUseCase> mediaPostInfoUseCaseProvider,
      Provider<GetVODPlayInfoUseCase> vodPlayInfoUseCaseProvider,
      Provider<GetLivePlayInfoUseCase> livePlayInfoUseCaseProvider,
      Provider<LikeLiveUseCase> likeLiveUseCaseProvider, Provider<SyncScheduler> managerProvider,
      Provider<GetMediaGroupUseCase> mediaGroupUseCaseProvider,
      Provider<VideoPlaybackController> settingsProvider,
      Provider<PreferenceStorage> useCaseProvider) {
    // Only stores the eleven providers; none is resolved until get().
    return new WTvPlaybackViewModelFactory(savedStateHandleProvider, repositoryProvider, contextProvider, mediaPostInfoUseCaseProvider, vodPlayInfoUseCaseProvider, livePlayInfoUseCaseProvider, likeLiveUseCaseProvider, managerProvider, mediaGroupUseCaseProvider, settingsProvider, useCaseProvider);
  }

  public static WTvPlaybackViewModel newInstance(SavedStateHandle savedStateHandle,
      Logger repository, WTvPlaybackContext context,
      GetMediaPostInfoUseCase mediaPostInfoUseCase, GetVODPlayInfoUseCase vodPlayInfoUseCase,
      GetLivePlayInfoUseCase livePlayInfoUseCase, LikeLiveUseCase likeLiveUseCase,
      SyncScheduler manager, GetMediaGroupUseCase mediaGroupUseCase,
      VideoPlaybackController settings, PreferenceStorage useCase) {
    // Constructor order: savedStateHandle, logger, context, the four media use cases, scheduler,
    // media group use case, controller, storage. All eleven types differ, so a swap would not
    // compile.
    return new WTvPlaybackViewModel(savedStateHandle, repository, context, mediaPostInfoUseCase, vodPlayInfoUseCase, livePlayInfoUseCase, likeLiveUseCase, manager, mediaGroupUseCase, settings, useCase);
  }
}
