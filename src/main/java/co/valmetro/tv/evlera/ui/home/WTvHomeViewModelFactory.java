/*
 * Builds WTvHomeViewModel for Dagger from eleven providers: ten use cases and a SyncScheduler. The
 * constructor and create() only store the providers, so building the factory creates no
 * dependency. get() then reads one value from each provider and hands all eleven to newInstance,
 * which passes them unchanged to the view model's constructor. Each get() therefore yields a new
 * view model, while whether dependencies are shared among those view models depends on how each
 * provider is bound.
 */
package co.valmetro.tv.evlera.ui.home;

import co.valmetro.tv.evlera.domain.GetEndedLivePostsUseCase;
import co.valmetro.tv.evlera.domain.GetMePurchaseProductUseCase;
import co.valmetro.tv.evlera.domain.GetOnAirLivePostsUseCase;
import co.valmetro.tv.evlera.domain.GetRecentMediaMyArtistUseCase;
import co.valmetro.tv.evlera.domain.GetRecentMediaPostsUseCase;
import co.valmetro.tv.evlera.domain.GetRecentProductsUseCase;
import co.valmetro.tv.evlera.domain.GetReservedLivePostsUseCase;
import co.valmetro.tv.evlera.domain.GetUserHistoryPostsUseCase;
import co.valmetro.tv.evlera.domain.GetUserHistoryUseCase;
import co.valmetro.evlera.base.android.manager.SyncScheduler;
import co.valmetro.evlera.domain.watchedvideo.UpdateMediaViewHistoryUseCase;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@dagger.internal.DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class WTvHomeViewModelFactory implements Factory<WTvHomeViewModel> {
  /**
   * Each field holds a provider, not a value, so the dependency is fetched anew on every get()
   * call.
   */
  public final Provider<GetRecentMediaPostsUseCase> recentMediaPostsUseCaseProvider;

  public final Provider<GetUserHistoryUseCase> userHistoryUseCaseProvider;

  public final Provider<GetUserHistoryPostsUseCase> userHistoryPostsUseCaseProvider;

  public final Provider<GetMePurchaseProductUseCase> mePurchaseProductUseCaseProvider;

  public final Provider<GetOnAirLivePostsUseCase> onAirLivePostsUseCaseProvider;

  public final Provider<GetReservedLivePostsUseCase> reservedLivePostsUseCaseProvider;

  public final Provider<GetEndedLivePostsUseCase> endedLivePostsUseCaseProvider;

  public final Provider<GetRecentMediaMyArtistUseCase> recentMediaMyArtistUseCaseProvider;

  public final Provider<GetRecentProductsUseCase> recentProductsUseCaseProvider;

  public final Provider<UpdateMediaViewHistoryUseCase> updateMediaViewHistoryUseCaseProvider;

  /**
   * Provides the SyncScheduler that reaches the view model as its last constructor argument, named
   * appSessionManager there.
   */
  public final Provider<SyncScheduler> appSessionManagerProvider;

  /**
   * Stores the providers without calling any of them. Because Provider is generic and invariant
   * and the eleven type arguments differ, passing them in the wrong order fails to compile.
   */
  public WTvHomeViewModelFactory(
      Provider<GetRecentMediaPostsUseCase> recentMediaPostsUseCaseProvider,
      Provider<GetUserHistoryUseCase> userHistoryUseCaseProvider,
      Provider<GetUserHistoryPostsUseCase> userHistoryPostsUseCaseProvider,
      Provider<GetMePurchaseProductUseCase> mePurchaseProductUseCaseProvider,
      Provider<GetOnAirLivePostsUseCase> onAirLivePostsUseCaseProvider,
      Provider<GetReservedLivePostsUseCase> reservedLivePostsUseCaseProvider,
      Provider<GetEndedLivePostsUseCase> endedLivePostsUseCaseProvider,
      Provider<GetRecentMediaMyArtistUseCase> recentMediaMyArtistUseCaseProvider,
      Provider<GetRecentProductsUseCase> recentProductsUseCaseProvider,
      Provider<UpdateMediaViewHistoryUseCase> updateMediaViewHistoryUseCaseProvider,
      Provider<SyncScheduler> appSessionManagerProvider) {
    // No provider is checked for null here, so a null provider fails only when get() reads it.
    this.recentMediaPostsUseCaseProvider = recentMediaPostsUseCaseProvider;
    this.userHistoryUseCaseProvider = userHistoryUseCaseProvider;
    this.userHistoryPostsUseCaseProvider = userHistoryPostsUseCaseProvider;
    this.mePurchaseProductUseCaseProvider = mePurchaseProductUseCaseProvider;
    this.onAirLivePostsUseCaseProvider = onAirLivePostsUseCaseProvider;
    this.reservedLivePostsUseCaseProvider = reservedLivePostsUseCaseProvider;
    this.endedLivePostsUseCaseProvider = endedLivePostsUseCaseProvider;
    this.recentMediaMyArtistUseCaseProvider = recentMediaMyArtistUseCaseProvider;
    this.recentProductsUseCaseProvider = recentProductsUseCaseProvider;
    this.updateMediaViewHistoryUseCaseProvider = updateMediaViewHistoryUseCaseProvider;
    this.appSessionManagerProvider = appSessionManagerProvider;
  }

  @Override
  public WTvHomeViewModel get() {
    // Java evaluates these get() calls left to right, so dependencies are obtained in parameter
    // order. If one provider throws, those after it are not called and no view model is built. The
    // argument order must match newInstance exactly, since position is the only link between each
    // provider and its parameter.
    return newInstance(recentMediaPostsUseCaseProvider.get(), userHistoryUseCaseProvider.get(), userHistoryPostsUseCaseProvider.get(), mePurchaseProductUseCaseProvider.get(), onAirLivePostsUseCaseProvider.get(), reservedLivePostsUseCaseProvider.get(), endedLivePostsUseCaseProvider.get(), recentMediaMyArtistUseCaseProvider.get(), recentProductsUseCaseProvider.get(), updateMediaViewHistoryUseCaseProvider.get(), appSessionManagerProvider.get());
  }

  /**
   * Static counterpart of the constructor with the same parameter order. It adds no caching or
   * checks, so each call returns a separate factory.
   */
  public static WTvHomeViewModelFactory create(
      Provider<GetRecentMediaPostsUseCase> recentMediaPostsUseCaseProvider,
      Provider<GetUserHistoryUseCase> userHistoryUseCaseProvider,
      Provider<GetUserHistoryPostsUseCase> userHistoryPostsUseCaseProvider,
      Provider<GetMePurchaseProductUseCase> mePurchaseProductUseCaseProvider,
      Provider<GetOnAirLivePostsUseCase> onAirLivePostsUseCaseProvider,
      Provider<GetReservedLivePostsUseCase> reservedLivePostsUseCaseProvider,
      Provider<GetEndedLivePostsUseCase> endedLivePostsUseCaseProvider,
      Provider<GetRecentMediaMyArtistUseCase> recentMediaMyArtistUseCaseProvider,
      Provider<GetRecentProductsUseCase> recentProductsUseCaseProvider,
      Provider<UpdateMediaViewHistoryUseCase> updateMediaViewHistoryUseCaseProvider,
      Provider<SyncScheduler> appSessionManagerProvider) {
    return new WTvHomeViewModelFactory(recentMediaPostsUseCaseProvider, userHistoryUseCaseProvider, userHistoryPostsUseCaseProvider, mePurchaseProductUseCaseProvider, onAirLivePostsUseCaseProvider, reservedLivePostsUseCaseProvider, endedLivePostsUseCaseProvider, recentMediaMyArtistUseCaseProvider, recentProductsUseCaseProvider, updateMediaViewHistoryUseCaseProvider, appSessionManagerProvider);
  }

  /**
   * Creates the view model from ready instances instead of providers, forwarding the eleven
   * arguments in the same order to WTvHomeViewModel's constructor. get() goes through here, so any
   * change to that constructor's parameters must be carried into this signature, get(), the fields
   * and create().
   */
  public static WTvHomeViewModel newInstance(
      GetRecentMediaPostsUseCase recentMediaPostsUseCase,
      GetUserHistoryUseCase userHistoryUseCase, GetUserHistoryPostsUseCase userHistoryPostsUseCase,
      GetMePurchaseProductUseCase mePurchaseProductUseCase,
      GetOnAirLivePostsUseCase onAirLivePostsUseCase,
      GetReservedLivePostsUseCase reservedLivePostsUseCase,
      GetEndedLivePostsUseCase endedLivePostsUseCase,
      GetRecentMediaMyArtistUseCase recentMediaMyArtistUseCase,
      GetRecentProductsUseCase recentProductsUseCase,
      UpdateMediaViewHistoryUseCase updateMediaViewHistoryUseCase,
      SyncScheduler appSessionManager) {
    return new WTvHomeViewModel(recentMediaPostsUseCase, userHistoryUseCase, userHistoryPostsUseCase, mePurchaseProductUseCase, onAirLivePostsUseCase, reservedLivePostsUseCase, endedLivePostsUseCase, recentMediaMyArtistUseCase, recentProductsUseCase, updateMediaViewHistoryUseCase, appSessionManager);
  }
}
