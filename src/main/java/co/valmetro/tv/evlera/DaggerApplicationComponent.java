/*
 * Wires the TV app's object graph as a tree of nested components. The application-wide component
 * sits at the root, with activity-retained, activity, view-model, fragment, view and service
 * components below it, and each child holds a reference to every component above it. Long-lived
 * objects live in provider fields wrapped by DoubleCheck, so each is built on its first get() and
 * then reused for the life of the owning component. Everything else is built anew by plain factory
 * methods on every call. Each component routes construction through its own SwitchingProvider,
 * where an integer id picks one case of a switch, and child components are created only through
 * the builder classes at the end, which refuse missing or null inputs.
 */
package co.valmetro.tv.evlera;

import android.app.Activity;
import android.app.Service;
import android.content.res.Configuration;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import picker.analytics.PickerEditorPhotoAnalytics;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import app.api.factory.AnalyticsLogApiFactory;
import app.api.factory.ApiComponent;
import app.api.factory.BannerApiFactory;
import app.api.factory.CVideoApiFactory;
import app.api.factory.ChatApiFactory;
import app.api.factory.CommentApiFactory;
import app.api.factory.CommunityApiFactory;
import app.api.factory.DmApiFactory;
import app.api.factory.EmotionApiFactory;
import app.api.factory.EnvApiFactory;
import app.api.factory.EventHistoryApiFactory;
import app.api.factory.InitApiFactory;
import app.api.factory.LoginApiFactory;
import app.api.factory.MediaApiFactory;
import app.api.factory.MemberApiFactory;
import app.api.factory.NotiApiFactory;
import app.api.factory.NoticeApiFactory;
import app.api.factory.PhotoInfraUploadApiFactory;
import app.api.factory.PhotoUploadApiFactory;
import app.api.factory.PostApiFactory;
import app.api.factory.PurchaseApiFactory;
import app.api.factory.ServicePopupApiFactory;
import app.api.factory.UserApiFactory;
import app.api.factory.VideoApiFactory;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import co.valmetro.evlera.data.cache.DeepLinkCacheFactory;
import app.di.DeepLinkCacheModule;
import app.api.EvleraApiClient;
import co.valmetro.tv.evlera.EvleraTvModules.EvleraTvActivityComponentHolder;
import co.valmetro.tv.evlera.EvleraTvModules.EvleraTvActivityRetainedHolder;
import co.valmetro.tv.evlera.EvleraTvModules.EvleraTvFragmentComponentHolder;
import co.valmetro.tv.evlera.EvleraTvModules.EvleraTvServiceComponentHolder;
import co.valmetro.tv.evlera.EvleraTvModules.EvleraTvSingletonComponentHolder;
import co.valmetro.tv.evlera.EvleraTvModules.EvleraTvViewComponentHolder;
import co.valmetro.tv.evlera.EvleraTvModules.EvleraTvViewModelComponentHolder;
import co.valmetro.tv.evlera.EvleraTvModules.EvleraTvViewWithFragmentComponentHolder;
import co.valmetro.tv.evlera.base.viewmodel.WTvSharedViewModel;
import co.valmetro.tv.evlera.data.repository.WTvCommunityRepository;
import co.valmetro.tv.evlera.data.repository.WTvLoginRepository;
import co.valmetro.tv.evlera.data.repository.WTvMediaRepository;
import co.valmetro.tv.evlera.data.repository.WTvNoticeRepository;
import co.valmetro.tv.evlera.data.repository.WTvPurchaseRepository;
import co.valmetro.tv.evlera.di.AuthManagerFactory;
import co.valmetro.tv.evlera.di.ConfigurationFactory;
import co.valmetro.tv.evlera.di.DatabaseFactory;
import co.valmetro.tv.evlera.di.ServiceFactory;
import co.valmetro.tv.evlera.di.LoggerFactory;
import co.valmetro.tv.evlera.di.NetworkManagerFactory;
import co.valmetro.tv.evlera.di.BroadcastMonitorFactory;
import co.valmetro.tv.evlera.di.BroadcastMonitorManagerFactory;
import co.valmetro.tv.evlera.di.PlayerConfigurationFactory;
import co.valmetro.tv.evlera.di.PlayerSourceLoaderFactory;
import co.valmetro.tv.evlera.di.PreferenceStorageFactory;
import co.valmetro.tv.evlera.di.AppManagerFactory;
import co.valmetro.tv.evlera.di.ServiceLanguageManagerFactory;
import co.valmetro.tv.evlera.di.SystemServiceFactory;
import co.valmetro.tv.evlera.di.WTvAppModule;
import co.valmetro.tv.evlera.di.WTvPreferenceStorageModule;
import co.valmetro.tv.evlera.domain.CheckJoinCommunityUseCase;
import co.valmetro.tv.evlera.domain.CheckProfileNameUseCase;
import co.valmetro.tv.evlera.domain.ConfirmMembershipPurchaseUseCase;
import co.valmetro.tv.evlera.domain.DeleteUserHistoryUseCase;
import co.valmetro.tv.evlera.domain.GetCategoryMediaPostsUseCase;
import co.valmetro.tv.evlera.domain.GetCommunitiesUseCase;
import co.valmetro.tv.evlera.domain.GetCommunityByIdUseCase;
import co.valmetro.tv.evlera.domain.GetCommunityLiveTabPostsPagingDataUseCase;
import co.valmetro.tv.evlera.domain.GetCommunityLiveTabPostsUseCase;
import co.valmetro.tv.evlera.domain.GetCommunityLiveTabUseCase;
import co.valmetro.tv.evlera.domain.GetCommunityMeUseCase;
import co.valmetro.tv.evlera.domain.GetCommunityMediaPostsPagingDataUseCase;
import co.valmetro.tv.evlera.domain.GetCommunityMediaPostsUseCase;
import co.valmetro.tv.evlera.domain.GetCommunityNoticeListUseCase;
import co.valmetro.tv.evlera.domain.GetCommunityNoticesUseCase;
import co.valmetro.tv.evlera.domain.GetCommunityProductUseCase;
import co.valmetro.tv.evlera.domain.GetCommunityRecomMediaPostsPagingDataUseCase;
import co.valmetro.tv.evlera.domain.GetCommunityRecomMediaPostsUseCase;
import co.valmetro.tv.evlera.domain.GetCommunityTvHomePackageMoreUseCase;
import co.valmetro.tv.evlera.domain.GetCommunityTvHomeUseCase;
import co.valmetro.tv.evlera.domain.GetEndedLivePostsUseCase;
import co.valmetro.tv.evlera.domain.GetJoinedCommunitiesUseCase;
import co.valmetro.tv.evlera.domain.GetLivePlayInfoUseCase;
import co.valmetro.tv.evlera.domain.GetLiveStatusInfoUseCase;
import co.valmetro.tv.evlera.domain.GetLiveVideoInfoUseCase;
import co.valmetro.tv.evlera.domain.GetMePurchaseCouponUseCase;
import co.valmetro.tv.evlera.domain.GetMePurchaseProductUseCase;
import co.valmetro.tv.evlera.domain.GetMediaPostInfoUseCase;
import co.valmetro.tv.evlera.domain.GetNoticeUseCase;
import co.valmetro.tv.evlera.domain.GetOnAirLivePostsUseCase;
import co.valmetro.tv.evlera.domain.GetPaidStatusUseCase;
import co.valmetro.tv.evlera.domain.GetRecentMediaMyArtistUseCase;
import co.valmetro.tv.evlera.domain.GetRecentMediaPostsUseCase;
import co.valmetro.tv.evlera.domain.GetRecentProductsUseCase;
import co.valmetro.tv.evlera.domain.GetReservedLivePostsUseCase;
import co.valmetro.tv.evlera.domain.GetServiceNoticesUseCase;
import co.valmetro.tv.evlera.domain.GetServicePopupUseCase;
import co.valmetro.tv.evlera.domain.GetUserHistoryPostsUseCase;
import co.valmetro.tv.evlera.domain.GetUserHistoryUseCase;
import co.valmetro.tv.evlera.domain.GetVODPlayInfoUseCase;
import co.valmetro.tv.evlera.domain.JoinCommunityUseCase;
import co.valmetro.tv.evlera.domain.JoinVideoUseCase;
import co.valmetro.tv.evlera.domain.LeaveVideoUseCase;
import co.valmetro.tv.evlera.domain.LikeLiveUseCase;
import co.valmetro.tv.evlera.domain.SearchCommunityUseCase;
import co.valmetro.tv.evlera.managerImpl.NoOpInsetsManager;
import co.valmetro.tv.evlera.ui.artist.WTvArtistViewModel;
import co.valmetro.tv.evlera.ui.community.screens.category.WTvCommunityAdminCategoryViewModel;
import co.valmetro.tv.evlera.ui.community.screens.continuewatching.WTvCommunityContinueWatchingViewModel;
import co.valmetro.tv.evlera.ui.community.screens.main.WTvCommunityViewModel;
import co.valmetro.tv.evlera.ui.community.screens.posts.WTvCommunityPostGridViewModel;
import co.valmetro.tv.evlera.ui.community.screens.products.WTvCommunityProductGridViewModel;
import co.valmetro.tv.evlera.ui.exception.join.WTvCommunityJoinViewModel;
import co.valmetro.tv.evlera.ui.exception.membership.WTvMembershipWelcomeViewModel;
import co.valmetro.tv.evlera.ui.home.WTvHomeViewModel;
import co.valmetro.tv.evlera.ui.login.WTvLoginViewModel;
import co.valmetro.tv.evlera.ui.my.media.screens.continuewatching.WTvContinueWatchingViewModel;
import co.valmetro.tv.evlera.ui.my.media.screens.digicodehistory.WTvDigiCodeHistoryViewModel;
import co.valmetro.tv.evlera.ui.my.media.screens.purchasehistory.WTvPurchaseHistoryViewModel;
import co.valmetro.tv.evlera.ui.playback.WTvPlaybackContext;
import co.valmetro.tv.evlera.ui.playback.WTvPlayerManagerImpl;
import co.valmetro.tv.evlera.ui.playback.fragment.WTvVideoFragment;
import co.valmetro.tv.evlera.ui.playback.fragment.WTvVideoFragment_MembersInjector;
import co.valmetro.tv.evlera.ui.playback.prismplayer.WTvPlayerConfiguration;
import co.valmetro.tv.evlera.ui.playback.viewmodel.PlaybackCounter;
import co.valmetro.tv.evlera.ui.playback.viewmodel.WTvPlaybackOverlayViewModel;
import co.valmetro.tv.evlera.ui.playback.viewmodel.WTvPlaybackViewModel;
import co.valmetro.tv.evlera.ui.playback.viewmodel.WTvThumbnailSeekViewModel;
import co.valmetro.tv.evlera.ui.playback.viewmodel.WTvVideoViewModel;
import co.valmetro.tv.evlera.ui.product.end.WTvProductViewModel;
import co.valmetro.tv.evlera.ui.sample.WTvSampleViewModel;
import co.valmetro.tv.evlera.ui.service.WTvServicePopupViewModel;
import co.valmetro.tv.evlera.ui.setting.WTvSettingViewModel;
import co.valmetro.evlera.base.android.AndroidConfig;
import co.valmetro.evlera.base.android.globalbus.GlobalBus;
import co.valmetro.evlera.base.android.manager.AccountManager;
import co.valmetro.evlera.base.android.manager.ManagerInitializer;
import co.valmetro.evlera.base.android.manager.AppInfoProvider;
import co.valmetro.evlera.base.android.manager.ConnInfoCache;
import co.valmetro.evlera.base.android.manager.ConnInfoManager;
import co.valmetro.evlera.base.android.manager.HmacManager;
import co.valmetro.evlera.base.android.manager.InAppReviewManager;
import co.valmetro.evlera.base.android.manager.InitManager;
import co.valmetro.evlera.base.android.manager.LanguageSetManager;
import co.valmetro.evlera.base.android.manager.NetworkManager;
import co.valmetro.evlera.base.android.manager.ApplicationBootstrapper;
import co.valmetro.evlera.base.android.manager.PushManager;
import co.valmetro.evlera.base.android.manager.ServiceLanguageManager;
import co.valmetro.evlera.base.android.manager.SessionIdHolder;
import co.valmetro.evlera.base.android.manager.SettingsManager;
import co.valmetro.evlera.base.android.manager.SystemUiManager;
import co.valmetro.evlera.base.android.manager.TokenStore;
import co.valmetro.evlera.base.android.manager.VideoPlaybackController;
import co.valmetro.evlera.base.android.navigator.MemoryCache;
import co.valmetro.evlera.base.android.navigator.Navigator;
import co.valmetro.evlera.base.android.util.AesUtil;
import co.valmetro.evlera.base.android.util.AesUtilFactory;
import co.valmetro.evlera.base.android.util.AesUtil_MembersInjector;
import co.valmetro.evlera.base.android.util.AppsFlyerUtil;
import co.valmetro.evlera.base.android.util.ShareHelper;
import co.valmetro.evlera.base.android.util.EvleraAppVersion;
import co.valmetro.evlera.base.android.util.image.ImageEditor;
import co.valmetro.evlera.base.android.viewmodel.ConfigurationStore;
import co.valmetro.evlera.base.android.viewmodel.SharedViewModel;
import co.valmetro.evlera.base.android.viewmodel.ThemeViewModel;
import co.valmetro.evlera.base.api.manager.ConnInfoManagerImpl;
import co.valmetro.evlera.base.api.service.AnalyticsLogApi;
import co.valmetro.evlera.base.api.service.BannerApi;
import co.valmetro.evlera.base.api.service.CVideoApi;
import co.valmetro.evlera.base.api.service.ChatApi;
import co.valmetro.evlera.base.api.service.CommentApi;
import co.valmetro.evlera.base.api.service.CommunityApi;
import co.valmetro.evlera.base.api.service.DmApi;
import co.valmetro.evlera.base.api.service.EmotionApi;
import co.valmetro.evlera.base.api.service.EnvApi;
import co.valmetro.evlera.base.api.service.EventHistoryApi;
import co.valmetro.evlera.base.api.service.InitApi;
import co.valmetro.evlera.base.api.service.MediaApi;
import co.valmetro.evlera.base.api.service.MemberApi;
import co.valmetro.evlera.base.api.service.NotiApi;
import co.valmetro.evlera.base.api.service.NoticeApi;
import co.valmetro.evlera.base.api.service.PhotoInfraUploadApi;
import co.valmetro.evlera.base.api.service.PhotoUploadApi;
import co.valmetro.evlera.base.api.service.PostApi;
import co.valmetro.evlera.base.api.service.PurchaseApi;
import co.valmetro.evlera.base.api.service.ServicePopupApi;
import co.valmetro.evlera.base.api.service.UserApi;
import co.valmetro.evlera.base.api.service.VideoApi;
import co.valmetro.evlera.base.api.servicetv.LoginApi;
import co.valmetro.evlera.base.api.upload.PhotoUploader;
import co.valmetro.evlera.base.policy.PolicyUrls;
import co.valmetro.evlera.common.shared.watchhistory.WatchedVideoManagerImpl;
import co.valmetro.evlera.common.ui.compose.media.AttachmentVideoViewModel;
import co.valmetro.evlera.common.ui.legacy.widget.AttachmentVideoView;
import co.valmetro.evlera.common.ui.legacy.widget.AttachmentVideoView_MembersInjector;
import co.valmetro.evlera.common.ui.legacy.widget.AutoPlayVideoView;
import co.valmetro.evlera.common.ui.legacy.widget.AutoPlayVideoView_MembersInjector;
import co.valmetro.evlera.common.ui.legacy.widget.StreamVideoView;
import co.valmetro.evlera.common.ui.legacy.widget.StreamVideoView_MembersInjector;
import co.valmetro.evlera.common.ui.view.inappbrowser.InAppBrowserFragment;
import co.valmetro.evlera.common.ui.view.inappbrowser.InAppBrowserFragment_MembersInjector;
import co.valmetro.evlera.data.cache.DeepLinkCache;
import co.valmetro.evlera.data.database.BlockUserDBHelper;
import co.valmetro.evlera.data.database.LiveNoticeDBHelper;
import co.valmetro.evlera.data.database.ReportChatDBHelper;
import co.valmetro.evlera.data.database.ReportPostDBHelper;
import co.valmetro.evlera.data.database.ReportProfileDBHelper;
import co.valmetro.evlera.data.database.WRoomDatabase;
import co.valmetro.evlera.data.database.WatchedVideoDBHelper;
import co.valmetro.evlera.data.repository.AuthRepositoryImpl;
import co.valmetro.evlera.data.repository.AuthRepositoryImplFactory;
import co.valmetro.evlera.data.repository.AuthRepositoryImplMembersInjector;
import co.valmetro.evlera.data.repository.CommunityLiveRepository;
import co.valmetro.evlera.data.repository.CommunityMediaRepository;
import co.valmetro.evlera.data.repository.CommunityNoticeRepository;
import co.valmetro.evlera.data.repository.DeepLinkRepositoryImpl;
import co.valmetro.evlera.data.repository.DeepLinkRepositoryImplFactory;
import co.valmetro.evlera.data.repository.DeepLinkRepositoryMembersInjector;
import co.valmetro.evlera.data.repository.InitRepositoryImpl;
import co.valmetro.evlera.data.repository.LanguageSetRepositoryImpl;
import co.valmetro.evlera.data.repository.PlaybackRepositoryImpl;
import co.valmetro.evlera.data.repository.PostBottomSheetRepository;
import co.valmetro.evlera.data.repository.PurchaseRepository;
import co.valmetro.evlera.data.repository.ServiceRepository;
import co.valmetro.evlera.data.repository.UploadRepositoryImpl;
import co.valmetro.evlera.data.repository.VideoRepository;
import co.valmetro.evlera.domain.blockuser.AddBlockUserUseCase;
import co.valmetro.evlera.domain.playback.GetMediaGroupUseCase;
import co.valmetro.evlera.domain.playback.PlaybackTimeUseCase;
import co.valmetro.evlera.domain.post.AddPostCheerUpUseCase;
import co.valmetro.evlera.domain.post.DeleteCheerUpUseCase;
import co.valmetro.evlera.domain.post.PostReadUseCase;
import co.valmetro.evlera.domain.watchedvideo.GetPostIdsUseCase;
import co.valmetro.evlera.domain.watchedvideo.UpdateMediaViewHistoryUseCase;
import co.valmetro.evlera.player.loader.PlayerSourceLoader;
import co.valmetro.evlera.ui.community.exception.UIExceptionViewModel;
import co.valmetro.evlera.ui.community.join.CommunityJoinRepository;
import co.valmetro.evlera.ui.community.join.CommunityJoinViewModel;
import co.valmetro.evlera.ui.community.limitsee.LimitSeeAnalytics;
import co.valmetro.evlera.ui.community.limitsee.LimitSeeOverlayViewModel;
import co.valmetro.evlera.ui.community.password.PostPasswordDialogViewModel;
import co.valmetro.evlera.ui.community.post.NavigatorWrapper;
import co.valmetro.evlera.ui.community.post.PostBottomSheetViewModel;
import co.valmetro.evlera.ui.community.post.feed.model.PostFeedViewModel;
import co.valmetro.evlera.ui.community.post.mediareport.XMediaReportFragment;
import co.valmetro.evlera.ui.community.post.mediareport.XMediaReportFragment_MembersInjector;
import co.valmetro.evlera.ui.community.post.mediareport.XMediaReportViewModel;
import co.valmetro.evlera.ui.community.sms.SmsVerificationAnalytics;
import co.valmetro.evlera.ui.community.sms.SmsVerificationViewModel;
import co.valmetro.evlera.ui.crop.CropFragment;
import co.valmetro.evlera.ui.crop.image.ImageCropFragment;
import co.valmetro.evlera.ui.crop.image.ImageCropFragment_MembersInjector;
import co.valmetro.evlera.ui.crop.image.ImageEditFragment;
import co.valmetro.evlera.ui.crop.image.ImageEditFragment_MembersInjector;
import co.valmetro.evlera.ui.crop.image.ImageEditViewModel;
import co.valmetro.evlera.ui.livechat.LiveChatApiRepository;
import co.valmetro.evlera.ui.livechat.LiveChatViewModel;
import co.valmetro.evlera.ui.picker.grid.MediaPickerDetailAdapter;
import co.valmetro.evlera.ui.picker.grid.PickerAlbumFragment;
import co.valmetro.evlera.ui.picker.grid.PickerAlbumFragmentMembersInjector;
import co.valmetro.evlera.ui.picker.grid.PickerDetailFragment;
import co.valmetro.evlera.ui.picker.grid.PickerDetailFragmentMembersInjector;
import co.valmetro.evlera.ui.picker.grid.PickerDetailViewModel;
import co.valmetro.evlera.ui.picker.grid.PickerGridAdapter;
import co.valmetro.evlera.ui.picker.grid.PickerGridFragment;
import co.valmetro.evlera.ui.picker.grid.PickerGridFragmentMembersInjector;
import co.valmetro.evlera.ui.picker.grid.PickerGridViewModel;
import co.valmetro.evlera.ui.picker.grid.PickerSharedViewModel;
import co.valmetro.evlera.ui.picker.grid.PickerXEyeViewModel;
import co.valmetro.evlera.ui.picker.grid.base.AlertDialogHelper;
import co.valmetro.evlera.ui.picker.grid.base.CameraUtil;
import co.valmetro.evlera.ui.picker.grid.base.MediaDiffCallback;
import co.valmetro.evlera.ui.picker.grid.util.XEyeImageUtil;
import co.evlera.common.analytics.AnalyticsManagerImpl;
import co.evlera.common.analytics.AppsFlyerAnalyticsManager;
import co.evlera.common.analytics.AppsFlyerEventTracker;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import core.LiveNoticeSource;
import co.valmetro.evlera.base.android.util.Logger;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import co.valmetro.evlera.data.repository.DeepLinkRepository;
import app.community.action.GlobalEventBus;

import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;

import modules.ApplicationContextFactory;
import modules.ApplicationModule;

import policy.PolicyManager;

import co.valmetro.evlera.base.android.prefs.PreferenceStorage;
import app.di.providers.ApplicationScopeFactory;
import app.di.providers.CoroutineModule;
import app.di.providers.DataStoreModule;
import app.di.providers.CoreComponentFactory;
import app.di.providers.DefaultDispatcherFactory;
import app.di.providers.IoDispatcherFactory;
import app.di.providers.MainDispatcherFactory;

import timebar.TimeBarTextUseCase;

import java.util.Map;
import java.util.Set;

/**
 * The outer class serves as a namespace for the component and builder classes. Nothing in this
 * file creates an instance of it, so builder() is the only way in.
 */
@DaggerGenerated
public final class DaggerApplicationComponent {
  /**
   * Returns a new, empty builder on each call. Before build() is called, the caller must set an
   * ApplicationModule through applicationContextModule(...), or build() throws.
   */
  public static ApplicationComponentBuilder builder() {
    return new ApplicationComponentBuilder();
  }

  /**
   * Collects the two module instances the application component keeps. The other setters take a
   * module, null-check it and then drop it. No field or later code reads those arguments, so
   * passing them has no effect on the graph.
   */
  public static final class ApplicationComponentBuilder {
    /**
     * Stays null until a caller sets it or build() puts a default ApiComponent in its place. Every
     * *ApiFactory.provide call in the singleton SwitchingProvider receives whatever instance ends
     * up here.
     */
    public ApiComponent apiServiceModule;

    /**
     * This module is required, and build() fails while it is still null. Every
     * ApplicationContextFactory.provideApplicationContext call in the graph reads its Context
     * through the instance stored here, in every component.
     */
    public ApplicationModule applicationContextModule;

    private ApplicationComponentBuilder() {
    }

    public EvleraTvSingletonComponentHolder build() {
      // ApiComponent is optional. When the caller supplied none, a default instance is created
      // here, so every API factory still receives a non-null module.
      if (apiServiceModule == null) {
        this.apiServiceModule = new ApiComponent();
      }
      // ApplicationModule has no default. checkBuilderRequirement throws IllegalStateException
      // naming ApplicationModule if it was never set, and this happens before any provider exists.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationModule.class);
      // The constructor stores both modules and runs initialize(), which creates providers only.
      // No manager, API or database object exists until something calls get() on a provider or on
      // one of the component's accessor methods.
      return new SingletonComponentImpl(apiServiceModule, applicationContextModule);
    }

    public ApplicationComponentBuilder apiServiceModule(ApiComponent apiServiceModule) {
      // Null is rejected here with NullPointerException at the call site. Without this, a null
      // would reach build(), which would replace it with a default module.
      this.apiServiceModule = Preconditions.checkNotNull(apiServiceModule);
      return this;
    }

    public ApplicationComponentBuilder applicationContextModule(
        ApplicationModule applicationContextModule) {
      // Null is refused here with NullPointerException. The IllegalStateException in build() can
      // therefore come only from never calling this setter, not from passing null to it.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Accepted for callers that still pass this module. The argument is null-checked and then
     * discarded, so calling this setter changes nothing in the built graph, and omitting it
     * changes nothing either.
     */
    @Deprecated
    public ApplicationComponentBuilder coroutinesModule(CoroutineModule coroutinesModule) {
      Preconditions.checkNotNull(coroutinesModule);
      return this;
    }

    /**
     * Null-checks the DeepLinkCacheModule and discards it. DeepLinkCache (id 32) is built through
     * DeepLinkCacheFactory without any module instance.
     */
    @Deprecated
    public ApplicationComponentBuilder deepLinkCacheModule(DeepLinkCacheModule deepLinkCacheModule) {
      Preconditions.checkNotNull(deepLinkCacheModule);
      return this;
    }

    /**
     * Null-checks and discards the argument, like the other deprecated setters. Nothing in the
     * singleton component stores or reads it.
     */
    @Deprecated
    public ApplicationComponentBuilder fragmentGetContextFixModule(
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule fragmentGetContextFixModule) {
      Preconditions.checkNotNull(fragmentGetContextFixModule);
      return this;
    }

    /**
     * Null-checks and discards the DataStoreModule. Both PreferenceStorage bindings (ids 1 and 10)
     * are built through static factories that take no module instance.
     */
    @Deprecated
    public ApplicationComponentBuilder preferencesStorageModule(
        DataStoreModule preferencesStorageModule) {
      Preconditions.checkNotNull(preferencesStorageModule);
      return this;
    }

    /**
     * Null-checks and discards the WTvAppModule. The bindings built through static factories do
     * not need it.
     */
    @Deprecated
    public ApplicationComponentBuilder wTvAppModule(WTvAppModule wTvAppModule) {
      Preconditions.checkNotNull(wTvAppModule);
      return this;
    }

    /**
     * Null-checks and discards the WTvPreferenceStorageModule. The builder keeps only
     * apiServiceModule and applicationContextModule.
     */
    @Deprecated
    public ApplicationComponentBuilder wTvPreferenceStorageModule(
        WTvPreferenceStorageModule wTvPreferenceStorageModule) {
      Preconditions.checkNotNull(wTvPreferenceStorageModule);
      return this;
    }
  }

  /**
   * Application-wide component. initialize() assigns each Provider field below once and wraps it
   * in DoubleCheck, so each binding yields one instance per SingletonComponentImpl. Methods with
   * no field behind them build a new object on every call. Child components reach these fields
   * directly through their singletonCImpl reference, so a child never holds a separate copy of an
   * application-wide object.
   */
  public static final class SingletonComponentImpl extends EvleraTvSingletonComponentHolder {
    /**
     * The one database instance (id 25). Every DB helper built in this file is a new object per
     * call, but each one wraps this same database.
     */
    public Provider<WRoomDatabase> roomDatabaseProvider;

    /**
     * WatchedVideoManagerImpl (id 23). It is built with a fresh WatchedVideoDBHelper, so the first
     * request also builds the database and the application scope.
     */
    public Provider<WatchedVideoManagerImpl> watchedVideoManagerProvider;

    /**
     * The player manager singleton (id 13). Accessor methods and injectors hand it out under three
     * roles: getServiceManager() as VideoPlaybackController, the video widgets as their playback
     * controller, and ThemeViewModel and WTvPlaybackViewModel as a player manager.
     */
    public Provider<WTvPlayerManagerImpl> wTvPlayerManagerProvider;

    /**
     * The analytics log API (id 27). Like every *Api field in this class, it is created lazily
     * from the shared EvleraApiClient, and declaring or assigning the field builds nothing.
     */
    public Provider<AnalyticsLogApi> analyticsLogApiProvider;

    /**
     * AnalyticsManagerImpl (id 26). analyticsManager(), SmsVerificationAnalytics,
     * LimitSeeAnalytics and PickerEditorPhotoAnalytics all receive this one instance.
     */
    public Provider<AnalyticsManagerImpl> analyticsManagerProvider;

    /**
     * GlobalBus (id 28) is a different binding from globalEventBusProvider (id 40).
     * WTvSettingViewModel and WTvSharedViewModel receive this one, while the community and post
     * view models receive the other, so an object must read the same field as its peers to share a
     * bus.
     */
    public Provider<GlobalBus> globalBusProvider;

    public Provider<NotiApi> notiApiProvider;

    /**
     * Typed as ApplicationBootstrapper but filled by BroadcastMonitorFactory (id 31). PushManager
     * (id 29) is the only binding here that reads it.
     */
    public Provider<ApplicationBootstrapper> notificationHandlerProvider;

    /**
     * PushManager (id 29). Its first get() also builds NotiApi, and through it EvleraApiClient and
     * AccountManager, plus the id 31 object.
     */
    public Provider<PushManager> pushManagerProvider;

    /**
     * DeepLinkCache (id 32). It is shared by every DeepLinkRepositoryImpl that
     * deepLinkRepositoryImpl() creates, even though the repositories themselves are new per call.
     */
    public Provider<DeepLinkCache> deepLinkCacheProvider;

    public Provider<CommunityApi> communityApiProvider;

    public Provider<CommentApi> commentApiProvider;

    public Provider<NoticeApi> noticeApiProvider;

    public Provider<MemberApi> memberApiProvider;

    public Provider<DmApi> dmApiProvider;

    public Provider<PhotoUploadApi> photoUploadApiProvider;

    public Provider<PhotoInfraUploadApi> photoInfraUploadApiProvider;

    /**
     * GlobalEventBus (id 40) needs no dependencies. Every view model or repository that receives
     * it gets this same object for the whole application.
     */
    public Provider<GlobalEventBus> globalEventBusProvider;

    public Provider<ChatApi> chatApiProvider;

    public Provider<ShareHelper> shareHelperProvider;

    public Provider<EmotionApi> emotionApiProvider;

    public Provider<InAppReviewManager> inAppReviewManagerProvider;

    public Provider<AppsFlyerUtil> appsFlyerUtilProvider;

    public Provider<BannerApi> bannerApiProvider;

    public Provider<PurchaseApi> purchaseApiProvider;

    public Provider<LoginApi> loginApiProvider;

    /**
     * LiveNoticeSource (id 49) is built by ServiceFactory with no arguments. PlaybackTimeUseCase
     * and TimeBarTextUseCase read it.
     */
    public Provider<LiveNoticeSource> liveNoticeSourceProvider;

    public Provider<ServicePopupApi> servicePopupApiProvider;

    public Provider<Logger> loggerProvider;

    /**
     * AesUtil (id 2). Its case builds the logger first, because the logger is set by field
     * injection right after construction.
     */
    public Provider<AesUtil> aesUtilProvider;

    /**
     * One of two PreferenceStorage bindings (id 1, from PreferenceStorageFactory). AccountManager
     * reads this field, as do WTvPlaybackOverlayViewModel, WTvPlaybackViewModel,
     * WTvSettingViewModel and WTvVideoViewModel.
     */
    public Provider<PreferenceStorage> preferenceStorageProvider;

    public Provider<HmacManager> hmacManagerProvider;

    /**
     * AccountManager (id 0). EvleraApiClient, ConnInfoManagerImpl, PushManager, Navigator and many
     * view models depend on it. On most request paths that touch the network, it is therefore the
     * first object constructed.
     */
    public Provider<AccountManager> authManagerProvider;

    /**
     * TokenStore (id 7), produced by SystemServiceFactory from the application Context.
     * PolicyManager, InitRepositoryImpl, PlaybackRepositoryImpl and Navigator all receive this
     * single instance.
     */
    public Provider<TokenStore> tokenStoreProvider;

    /**
     * SessionIdHolder (id 8). PolicyManager is unscoped, but every PolicyManager it produces is
     * handed this same holder.
     */
    public Provider<SessionIdHolder> sessionIdHolderProvider;

    /**
     * The second PreferenceStorage binding (id 10, from CoreComponentFactory), held in its own
     * provider apart from id 1. Most consumers in this file read this field, so which storage
     * object a class gets depends on which of the two fields its constructor call reads.
     */
    public Provider<PreferenceStorage> preferenceStoreProvider;

    /**
     * ServiceLanguageManager (id 11). It is built from preferenceStoreProvider (id 10), not from
     * id 1.
     */
    public Provider<ServiceLanguageManager> serviceLanguageManagerProvider;

    public Provider<NetworkManager> networkManagerProvider;

    /**
     * ConnInfoManagerImpl (id 9). getMediaManager() also exposes it as the ConnInfoManager
     * interface, and PhotoUploader, CommunityJoinRepository, InAppBrowserFragment and
     * XMediaReportViewModel use it.
     */
    public Provider<ConnInfoManagerImpl> connInfoManagerProvider;

    /**
     * EvleraApiClient (id 5). Every *Api case calls get() on this field, so all API interfaces
     * share one client, and building any of them first builds this client.
     */
    public Provider<EvleraApiClient> apiClientProvider;

    public Provider<UserApi> userApiProvider;

    public Provider<PostApi> postApiProvider;

    public Provider<VideoApi> videoApiProvider;

    public Provider<MediaApi> mediaApiProvider;

    public Provider<CVideoApi> cVideoApiProvider;

    public Provider<EventHistoryApi> eventHistoryApiProvider;

    public Provider<InitApi> initApiProvider;

    public Provider<EnvApi> envApiProvider;

    public Provider<LanguageSetManager> languageSetManagerProvider;

    /**
     * InitManager (id 19). AttachmentVideoViewModel, AutoPlayVideoView and every
     * PlaybackRepositoryImpl resolve it, and its first get() reaches InitApi and EnvApi.
     */
    public Provider<InitManager> initManagerProvider;

    /**
     * One CoroutineScope (id 24) on the default dispatcher. GlobalBus, WTvPlayerManagerImpl,
     * WatchedVideoManagerImpl, PlayerSourceLoader, getPlayerConfiguration() and WTvPlaybackContext
     * all receive it.
     */
    public Provider<CoroutineScope> coroutineScopeProvider;

    /**
     * Self-reference under the name that the SwitchingProvider and the child components use. Every
     * provider can then be handed the same handle, including inside initialize() before the
     * constructor returns.
     */
    public final SingletonComponentImpl singletonCImpl = this;

    /**
     * Read by every case and method that needs the application Context. It stays final, so the
     * Context source cannot change after build().
     */
    public final ApplicationModule applicationContextModule;

    /**
     * Passed unchanged to each *ApiFactory.provide call as its module argument.
     */
    public final ApiComponent apiServiceModule;

    public SingletonComponentImpl(ApiComponent apiServiceModuleParam,
        ApplicationModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      this.apiServiceModule = apiServiceModuleParam;
      initialize(apiServiceModuleParam, applicationContextModuleParam);
    }

    /**
     * Creates one provider per scoped binding and stores it in its field. No binding is
     * constructed here: a SwitchingProvider only records its id, and DoubleCheck defers the real
     * work to the first get(). Each case reads sibling fields through singletonCImpl when it runs,
     * so every field must be assigned before any get() happens. That holds because the constructor
     * finishes this method first, and the ids therefore need not follow assignment order.
     */
    public final void initialize(final ApiComponent apiServiceModuleParam,
        final ApplicationModule applicationContextModuleParam) {
      // Each line pairs a field with the id of the SwitchingProvider case that builds it. The id,
      // not the field name, selects the constructor, so a field given the wrong id returns another
      // binding's object. That mismatch then shows up as a ClassCastException wherever the value
      // is used.
      this.loggerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 3));
      this.aesUtilProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 2));
      this.preferenceStorageProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 1));
      this.hmacManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 6));
      this.tokenStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 7));
      this.sessionIdHolderProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 8));
      this.preferenceStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 10));
      this.serviceLanguageManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 11));
      this.networkManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 12));
      // ConnInfoManagerImpl gets id 9 but is assigned after ids 10 to 12. Only the id decides what
      // get() builds, so this ordering has no effect.
      this.connInfoManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 9));
      this.apiClientProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 5));
      this.userApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 4));
      // Building AccountManager (id 0) pulls in preferenceStorage, the application Context, a new
      // AuthRepositoryImpl and the logger. It does not touch EvleraApiClient, which itself
      // depends on this binding.
      this.authManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 0));
      this.postApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 14));
      this.videoApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 15));
      this.mediaApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 16));
      this.cVideoApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 17));
      this.eventHistoryApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 18));
      this.initApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 20));
      this.envApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 22));
      this.languageSetManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 21));
      this.initManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 19));
      // The application scope (id 24) is assigned here, after InitManager. The cases that need it
      // resolve it lazily at get() time, so the assignment order is irrelevant.
      this.coroutineScopeProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 24));
      this.roomDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 25));
      this.watchedVideoManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 23));
      // The player manager's provider is assigned late because its dependencies are read only when
      // get() runs. By then every field in this method has been set.
      this.wTvPlayerManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 13));
      this.analyticsLogApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 27));
      this.analyticsManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 26));
      this.globalBusProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 28));
      this.notiApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 30));
      this.notificationHandlerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 31));
      this.pushManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 29));
      this.deepLinkCacheProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 32));
      this.communityApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 33));
      this.commentApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 34));
      this.noticeApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 35));
      this.memberApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 36));
      this.dmApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 37));
      this.photoUploadApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 38));
      this.photoInfraUploadApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 39));
      this.globalEventBusProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 40));
      this.chatApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 41));
      this.shareHelperProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 42));
      this.emotionApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 43));
      this.inAppReviewManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 44));
      this.appsFlyerUtilProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 45));
      this.bannerApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 46));
      this.purchaseApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 47));
      this.loginApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 48));
      this.liveNoticeSourceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 49));
      this.servicePopupApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 50));
    }

    /**
     * Sets seven API providers on an already constructed repository. Each argument is a Provider,
     * not a resolved API, so no API and no EvleraApiClient is built until the repository itself
     * calls get() on one of them. The same instance comes back for chaining.
     */
    @CanIgnoreReturnValue
    public final DeepLinkRepositoryImpl injectDeepLinkRepositoryImpl(DeepLinkRepositoryImpl instance) {
      DeepLinkRepositoryMembersInjector.injectCommunityApiProvider(instance, communityApiProvider);
      DeepLinkRepositoryMembersInjector.injectCommentApiProvider(instance, commentApiProvider);
      DeepLinkRepositoryMembersInjector.injectNoticeApiProvider(instance, noticeApiProvider);
      DeepLinkRepositoryMembersInjector.injectEnvApiProvider(instance, envApiProvider);
      DeepLinkRepositoryMembersInjector.injectPostApiProvider(instance, postApiProvider);
      DeepLinkRepositoryMembersInjector.injectMemberApiProvider(instance, memberApiProvider);
      DeepLinkRepositoryMembersInjector.injectDmApiProvider(instance, dmApiProvider);
      return instance;
    }

    public final DeepLinkRepositoryImpl deepLinkRepositoryImpl() {
      // Unscoped, so each call constructs a new DeepLinkRepositoryImpl. The constructor receives
      // the cache (id 32, which resolves preference storage id 10) and AccountManager. The API
      // providers are then injected before return, so callers never see the repository without
      // them.
      return injectDeepLinkRepositoryImpl(DeepLinkRepositoryImplFactory.newInstance(deepLinkCacheProvider.get(), authManagerProvider.get()));
    }

    public final InitRepositoryImpl initRepositoryImpl() {
      // Builds a new InitRepositoryImpl per call, and InitManager (id 19) is its only caller.
      // Resolving initApiProvider here builds EvleraApiClient and AccountManager if they do not
      // yet exist.
      return new InitRepositoryImpl(initApiProvider.get(), IoDispatcherFactory.provideIoDispatcher(), loggerProvider.get(), authManagerProvider.get(), preferenceStoreProvider.get(), tokenStoreProvider.get());
    }

    @CanIgnoreReturnValue
    public final AesUtil injectAesUtil(AesUtil instance) {
      // The logger reaches AesUtil by field injection after AesUtilFactory.newInstance(). Building
      // AesUtil (id 2) therefore resolves the logger (id 3) before returning, and every caller of
      // aesUtilProvider gets an AesUtil whose logger is already set.
      AesUtil_MembersInjector.injectLogger(instance, loggerProvider.get());
      return instance;
    }

    /**
     * This injection is what keeps the auth and API bindings from forming a loop. AccountManager
     * (id 0) needs an AuthRepositoryImpl. UserApi (id 4) needs EvleraApiClient (id 5).
     * EvleraApiClient needs AccountManager again. Handing the repository userApiProvider itself,
     * rather than the value of userApiProvider.get(), means building AuthRepositoryImpl never asks
     * for UserApi. So AccountManager can finish construction before any API object exists. Passing
     * a resolved UserApi here would re-enter the id 0 provider while it is still being built.
     */
    @CanIgnoreReturnValue
    public final AuthRepositoryImpl injectAuthRepositoryImpl(AuthRepositoryImpl instance) {
      // The provider object itself is stored, so this line never calls get() on UserApi.
      AuthRepositoryImplMembersInjector.injectLazyUserProvider(instance, userApiProvider);
      return instance;
    }

    @CanIgnoreReturnValue
    public final EvleraTVApplication injectEvleraTVApplication(EvleraTVApplication instance) {
      // Resolving authManagerProvider during application injection builds AccountManager together
      // with preference storage id 1, AesUtil and the logger. EvleraApiClient and every API
      // interface are not built at this point.
      EvleraTVApplication_MembersInjector.injectAuthManager(instance, authManagerProvider.get());
      return instance;
    }

    public final LanguageSetRepositoryImpl languageSetRepositoryImpl() {
      // Builds a new repository per call, and only LanguageSetManager (id 21) calls it. The EnvApi
      // argument (id 22) pulls in EvleraApiClient the first time.
      return new LanguageSetRepositoryImpl(envApiProvider.get());
    }

    public final LiveNoticeDBHelper liveNoticeDBHelper() {
      // Builds a new helper per call over the single database. PlaybackRepositoryImpl is its only
      // caller, so each playback repository carries its own helper.
      return new LiveNoticeDBHelper(roomDatabaseProvider.get());
    }

    public final UploadRepositoryImpl uploadRepositoryImpl() {
      // Builds a new repository per call over three API singletons. PhotoUploader and
      // PickerXEyeViewModel call it, and PickerXEyeViewModel ends up holding two: one inside its
      // PhotoUploader and one passed directly.
      return new UploadRepositoryImpl(photoUploadApiProvider.get(), dmApiProvider.get(), photoInfraUploadApiProvider.get());
    }

    public final PlaybackRepositoryImpl playbackRepositoryImpl() {
      // Unscoped and costly. Each call resolves five API providers, InitManager,
      // WatchedVideoManagerImpl and TokenStore, and wraps the database in two fresh DB helpers.
      // PlayerSourceLoader, the player manager and every playback use case call it, so each of
      // them holds a different repository over the same shared dependencies.
      return new PlaybackRepositoryImpl(postApiProvider.get(), videoApiProvider.get(), mediaApiProvider.get(), cVideoApiProvider.get(), eventHistoryApiProvider.get(), initManagerProvider.get(), watchedVideoManagerProvider.get(), liveNoticeDBHelper(), watchedVideoDBHelper(),
          tokenStoreProvider.get());
    }

    public final PlayerSourceLoader playerSourceLoader() {
      // Builds a new PlayerSourceLoader per call, each with its own PlaybackRepositoryImpl. Every
      // AutoPlayVideoView, every StreamVideoView and every getPlayerConfiguration() call therefore
      // gets a separate loader and repository.
      return PlayerSourceLoaderFactory.provideSourceLoader(loggerProvider.get(), playbackRepositoryImpl(), coroutineScopeProvider.get());
    }

    public final WatchedVideoDBHelper watchedVideoDBHelper() {
      // Builds a new helper per call. PlaybackRepositoryImpl and WatchedVideoManagerImpl (id 23)
      // call it, and the scoped manager receives its helper only once.
      return new WatchedVideoDBHelper(roomDatabaseProvider.get(), IoDispatcherFactory.provideIoDispatcher());
    }

    /**
     * This method is not scoped, so each call creates a new PolicyManager. The callers are
     * policyUrls(), EvleraApiClient (id 5), ConnInfoManagerImpl (id 9), AnalyticsManagerImpl (id
     * 26) and every InAppBrowserFragment. These are distinct objects that share only the scoped
     * TokenStore and SessionIdHolder passed in.
     */
    public final PolicyManager policyManager() {
      // The EvleraAppVersion is new for each PolicyManager. The Context comes from the stored
      // module, and both holders come from scoped providers.
      return new PolicyManager(ApplicationContextFactory.provideApplicationContext(applicationContextModule), new EvleraAppVersion(), tokenStoreProvider.get(), sessionIdHolderProvider.get());
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // Returns a new builder each time. The ServiceCImpl it builds holds only this singleton
      // reference.
      return new ServiceCBuilder(singletonCImpl);
    }

    @Override
    public VideoPlaybackController getServiceManager() {
      // Exposes the player manager singleton (id 13) as a VideoPlaybackController. The first call
      // builds the large playback graph behind it, including EvleraApiClient and AccountManager.
      return wTvPlayerManagerProvider.get();
    }

    @Override
    public void inject(EvleraTVApplication evleraTVApplication) {
      // Delegates to injectEvleraTVApplication, which sets only the AccountManager field on the
      // application.
      injectEvleraTVApplication(evleraTVApplication);
    }

    @Override
    public Logger getReactor() {
      // Returns the logger singleton (id 3). It has no dependencies, so this call never triggers
      // other construction.
      return loggerProvider.get();
    }

    @Override
    public ConnInfoManager getMediaManager() {
      // Returns the scoped ConnInfoManagerImpl (id 9) through its ConnInfoManager interface. The
      // first call also builds AccountManager, a PolicyManager, a ConnInfoCache, NetworkManager
      // and ServiceLanguageManager.
      return connInfoManagerProvider.get();
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // An empty immutable set: no binding in this component contributes an element to it.
      return ImmutableSet.of();
    }

    @Override
    public AccountManager getAndroidManager() {
      // Returns the AccountManager singleton (id 0), building its chain the first time but not the
      // API client.
      return authManagerProvider.get();
    }

    @Override
    public WTvPlayerConfiguration getPlayerConfiguration() {
      // Not scoped: every call returns a new WTvPlayerConfiguration with a new PlayerSourceLoader,
      // and hence a new PlaybackRepositoryImpl. The player manager, WatchedVideoManagerImpl,
      // InitManager, AccountManager and the scope are the shared singletons.
      return PlayerConfigurationFactory.provideConfiguration(ApplicationContextFactory.provideApplicationContext(applicationContextModule), wTvPlayerManagerProvider.get(), watchedVideoManagerProvider.get(), playerSourceLoader(), initManagerProvider.get(), authManagerProvider.get(), coroutineScopeProvider.get());
    }

    @Override
    public PolicyUrls getPolicy() {
      // Returns a new PolicyManager on every call, typed as PolicyUrls. Two calls give two
      // distinct objects that share only TokenStore and SessionIdHolder.
      return policyManager();
    }

    @Override
    public PreferenceStorage getPreferenceStore() {
      // Returns preference storage id 10, not id 1. Callers of this accessor and classes built
      // with preferenceStorageProvider receive objects from different providers.
      return preferenceStoreProvider.get();
    }

    @Override
    public GlobalBus getGlobalBus() {
      // Returns the GlobalBus at id 28, which is a different binding from GlobalEventBus at id 40.
      return globalBusProvider.get();
    }

    @Override
    public AndroidConfig getFeature() {
      // A new EvleraTvAppConfig is created on each call. It takes no dependencies.
      return new EvleraTvAppConfig();
    }

    @Override
    public DeepLinkRepository getTracker() {
      // Each call builds and injects a new DeepLinkRepositoryImpl, so state kept inside one
      // repository is not seen through the next call.
      return deepLinkRepositoryImpl();
    }

    @Override
    public PushManager getActivityManager() {
      // Returns the PushManager singleton (id 29). The first call builds NotiApi, and with it
      // EvleraApiClient, plus the id 31 object.
      return pushManagerProvider.get();
    }

    /**
     * Exposes the scoped AnalyticsManagerImpl (id 26) as a ManagerInitializer. The first call
     * builds AnalyticsLogApi and therefore EvleraApiClient.
     */
    public ManagerInitializer analyticsManager() {
      return analyticsManagerProvider.get();
    }

    @Override
    public ServiceLanguageManager getLanguageManager() {
      // Returns ServiceLanguageManager (id 11). It depends only on preference storage id 10, the
      // logger and an IO dispatcher, so no API is built here.
      return serviceLanguageManagerProvider.get();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call returns a new builder, and each build() on it returns a new
      // ActivityRetainedCImpl with its own Navigator, playback context and UI managers.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    public final AppsFlyerAnalyticsManager appsFlyerAnalyticsManager() {
      // Builds a new AppsFlyerAnalyticsManager per call, and only createAppsFlyerEventTracker
      // calls it. Each tracker therefore owns its own manager over the shared AppsFlyerUtil,
      // logger, AccountManager and ServiceLanguageManager.
      return new AppsFlyerAnalyticsManager(appsFlyerUtilProvider.get(), loggerProvider.get(), authManagerProvider.get(), serviceLanguageManagerProvider.get());
    }

    /**
     * AuthRepositoryImplFactory.newInstance() takes no arguments. The user API reaches the
     * repository only afterwards, as a provider field set by injectAuthRepositoryImpl. That
     * deferral is what allows AccountManager to be built before EvleraApiClient.
     */
    public final AuthRepositoryImpl authRepositoryImpl() {
      // A new AuthRepositoryImpl per call. Case 0 is its only caller, and case 0 is scoped, so in
      // practice one repository is made.
      return injectAuthRepositoryImpl(AuthRepositoryImplFactory.newInstance());
    }

    public final Configuration configuration() {
      // Builds a new Configuration from the application Context per call. Only
      // createConfigurationStore() reads it.
      return ConfigurationFactory.provideConfiguration(ApplicationContextFactory.provideApplicationContext(applicationContextModule));
    }

    public final ConnInfoCache connInfoCache() {
      // Builds a new cache per call. Its only caller is case 9, whose result is scoped, so
      // normally one cache exists for the life of ConnInfoManagerImpl.
      return new ConnInfoCache(ApplicationContextFactory.provideApplicationContext(applicationContextModule), aesUtilProvider.get(), preferenceStoreProvider.get(), IoDispatcherFactory.provideIoDispatcher(), loggerProvider.get());
    }

    /**
     * One Provider class for every application-wide binding. An instance remembers only its id and
     * the component, and get() builds the object for that id on every call. Scoping comes solely
     * from the DoubleCheck wrapper that initialize() places around each instance, so calling get()
     * on an unwrapped instance would construct a fresh object each time.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      public final SingletonComponentImpl singletonCImpl;

      public final int id;

      public SwitchingProvider(SingletonComponentImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        // Must match a case label below. An id with no case reaches the default branch and throws
        // AssertionError carrying the id, but only on the first get(), not when the provider is
        // created.
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // The unchecked (T) casts trust that each case builds the type the matching field
        // declares. A mismatch is not caught inside get() but surfaces as ClassCastException where
        // the caller first uses the value.
        switch (id) {
          // AccountManager. Its chain is preferenceStorage (id 1), then AesUtil (id 2), then the
          // logger (id 3), plus a fresh authRepositoryImpl() that holds only a provider for
          // UserApi. None of these reach EvleraApiClient, so this binding can complete on its
          // own.
          case 0:
          return (T) AuthManagerFactory.provideAuthManager(singletonCImpl.preferenceStorageProvider.get(), ApplicationContextFactory.provideApplicationContext(singletonCImpl.applicationContextModule), singletonCImpl.authRepositoryImpl(), singletonCImpl.loggerProvider.get());

          case 1:
          // PreferenceStorage id 1 needs AesUtil (id 2), and through it the logger. It touches no
          // API and no AccountManager, which is why case 0 can resolve it while still under
          // construction.
          return (T) PreferenceStorageFactory.providePreferenceStorage(ApplicationContextFactory.provideApplicationContext(singletonCImpl.applicationContextModule), singletonCImpl.aesUtilProvider.get(), IoDispatcherFactory.provideIoDispatcher());

          case 2:
          // AesUtil is built with no constructor arguments. It then receives the logger through
          // injectAesUtil before being cached by DoubleCheck.
          return (T) singletonCImpl.injectAesUtil(AesUtilFactory.newInstance());

          case 3:
          // The logger takes no dependencies, so every chain that reaches it ends here.
          return (T) LoggerFactory.provideLogger();

          case 4:
          // UserApi is built through the shared client. In this file only SmsVerificationViewModel
          // calls get() on it directly. AuthRepositoryImpl keeps the provider and resolves UserApi
          // only when it calls get() itself.
          return (T) UserApiFactory.provide(singletonCImpl.apiServiceModule, singletonCImpl.apiClientProvider.get());

          // EvleraApiClient needs AccountManager. The first request for any API object therefore
          // builds id 0 first, if it does not exist yet. It also builds ConnInfoManagerImpl (id 9)
          // and a new PolicyManager. Every *ApiFactory.provide case below goes through this single
          // scoped client.
          case 5:
          return (T) new EvleraApiClient(ApplicationContextFactory.provideApplicationContext(singletonCImpl.applicationContextModule), singletonCImpl.hmacManagerProvider.get(), singletonCImpl.authManagerProvider.get(), singletonCImpl.policyManager(), singletonCImpl.connInfoManagerProvider.get(), singletonCImpl.serviceLanguageManagerProvider.get());

          case 6:
          // HmacManager needs only the logger. EvleraApiClient and InitManager both receive this
          // instance.
          return (T) new HmacManager(singletonCImpl.loggerProvider.get());

          case 7:
          // TokenStore is produced by SystemServiceFactory from the application Context alone, so
          // building it never re-enters another binding.
          return (T) SystemServiceFactory.provideSystemService(ApplicationContextFactory.provideApplicationContext(singletonCImpl.applicationContextModule));

          case 8:
          // Takes no dependencies. Because this case is wrapped in DoubleCheck, one holder exists
          // per component.
          return (T) new SessionIdHolder();

          // ConnInfoManagerImpl depends on AccountManager, PolicyManager, NetworkManager,
          // ServiceLanguageManager and a fresh ConnInfoCache. None of these lead back to the API
          // client, which is why EvleraApiClient can request this binding without recursion.
          case 9:
          return (T) new ConnInfoManagerImpl(singletonCImpl.connInfoCache(), IoDispatcherFactory.provideIoDispatcher(), singletonCImpl.loggerProvider.get(), singletonCImpl.serviceLanguageManagerProvider.get(), singletonCImpl.networkManagerProvider.get(), singletonCImpl.policyManager(), singletonCImpl.authManagerProvider.get(), singletonCImpl.preferenceStoreProvider.get());

          case 10:
          // The second PreferenceStorage, built by CoreComponentFactory from the same three kinds
          // of input as id 1, the Context, AesUtil and an IO dispatcher, but stored under its own
          // provider.
          return (T) CoreComponentFactory.provideCoreComponent(ApplicationContextFactory.provideApplicationContext(singletonCImpl.applicationContextModule), singletonCImpl.aesUtilProvider.get(), IoDispatcherFactory.provideIoDispatcher());

          case 11:
          // ServiceLanguageManager reads preference storage id 10, the logger and an IO
          // dispatcher. It reaches no API, so EvleraApiClient and ConnInfoManagerImpl can request
          // it without recursion.
          return (T) ServiceLanguageManagerFactory.provideServiceLanguageManager(singletonCImpl.preferenceStoreProvider.get(), singletonCImpl.loggerProvider.get(), IoDispatcherFactory.provideIoDispatcher());

          case 12:
          // NetworkManager depends only on the Context and the logger.
          return (T) NetworkManagerFactory.provideNetworkManager(ApplicationContextFactory.provideApplicationContext(singletonCImpl.applicationContextModule), singletonCImpl.loggerProvider.get());

          // WTvPlayerManagerImpl calls playbackRepositoryImpl(). That call resolves InitManager
          // (id 19), WatchedVideoManagerImpl (id 23), the database and several APIs. The first
          // request for the player manager therefore builds a large part of the graph, including
          // EvleraApiClient and AccountManager.
          case 13:
          return (T) new WTvPlayerManagerImpl(singletonCImpl.playbackRepositoryImpl(), singletonCImpl.coroutineScopeProvider.get(), singletonCImpl.networkManagerProvider.get(), singletonCImpl.loggerProvider.get());

          case 14:
          // Every API case follows this shape: the ApiComponent from the builder plus the single
          // EvleraApiClient. The first API requested anywhere pays for building the client and
          // AccountManager, and later API requests reuse them.
          return (T) PostApiFactory.provide(singletonCImpl.apiServiceModule, singletonCImpl.apiClientProvider.get());

          case 15:
          return (T) VideoApiFactory.provide(singletonCImpl.apiServiceModule, singletonCImpl.apiClientProvider.get());

          case 16:
          return (T) MediaApiFactory.provide(singletonCImpl.apiServiceModule, singletonCImpl.apiClientProvider.get());

          case 17:
          return (T) CVideoApiFactory.provide(singletonCImpl.apiServiceModule, singletonCImpl.apiClientProvider.get());

          case 18:
          return (T) EventHistoryApiFactory.provide(singletonCImpl.apiServiceModule, singletonCImpl.apiClientProvider.get());

          // InitManager uses the scoped connection-info, network, HMAC and language managers, plus
          // a fresh InitRepositoryImpl. Through LanguageSetManager (id 21) it also pulls in EnvApi
          // (id 22), and through the repository it pulls in InitApi (id 20). Both routes go
          // through EvleraApiClient.
          case 19:
          return (T) new InitManager(singletonCImpl.connInfoManagerProvider.get(), singletonCImpl.preferenceStoreProvider.get(), singletonCImpl.networkManagerProvider.get(), singletonCImpl.hmacManagerProvider.get(), singletonCImpl.initRepositoryImpl(), singletonCImpl.languageSetManagerProvider.get(), singletonCImpl.loggerProvider.get());

          case 20:
          // Reached from InitRepositoryImpl when InitManager (id 19) is first built.
          return (T) InitApiFactory.provide(singletonCImpl.apiServiceModule, singletonCImpl.apiClientProvider.get());

          case 21:
          // LanguageSetManager receives a fresh LanguageSetRepositoryImpl, whose EnvApi argument
          // (id 22) resolves EvleraApiClient on the first build.
          return (T) new LanguageSetManager(ApplicationContextFactory.provideApplicationContext(singletonCImpl.applicationContextModule), singletonCImpl.loggerProvider.get(), singletonCImpl.preferenceStoreProvider.get(), singletonCImpl.languageSetRepositoryImpl());

          case 22:
          return (T) EnvApiFactory.provide(singletonCImpl.apiServiceModule, singletonCImpl.apiClientProvider.get());

          case 23:
          // WatchedVideoManagerImpl receives the application scope, a new WatchedVideoDBHelper
          // (which resolves the database, id 25) and the logger.
          return (T) new WatchedVideoManagerImpl(singletonCImpl.coroutineScopeProvider.get(), singletonCImpl.watchedVideoDBHelper(), singletonCImpl.loggerProvider.get());

          case 24:
          // The default dispatcher is passed straight into ApplicationScopeFactory. DoubleCheck
          // then keeps the resulting scope for every holder listed at the field.
          return (T) ApplicationScopeFactory.provideApplicationScope(DefaultDispatcherFactory.provideDefaultDispatcher());

          case 25:
          // The database needs only the application Context, so the DB helpers can request it
          // without touching any manager or API.
          return (T) DatabaseFactory.provideDatabase(ApplicationContextFactory.provideApplicationContext(singletonCImpl.applicationContextModule));

          // AnalyticsManagerImpl needs AnalyticsLogApi (id 27), and therefore EvleraApiClient. It
          // also receives a new PolicyManager and a new EvleraAppVersion.
          case 26:
          // The only case that creates EvleraAppVersion directly.
          return (T) new AnalyticsManagerImpl(singletonCImpl.loggerProvider.get(), new EvleraAppVersion(), singletonCImpl.networkManagerProvider.get(), singletonCImpl.serviceLanguageManagerProvider.get(), singletonCImpl.policyManager(), singletonCImpl.authManagerProvider.get(), singletonCImpl.analyticsLogApiProvider.get());

          case 27:
          // Resolving it pulls in EvleraApiClient, and through that AccountManager, if
          // AnalyticsManagerImpl is the first thing to need the network.
          return (T) AnalyticsLogApiFactory.provide(singletonCImpl.apiServiceModule, singletonCImpl.apiClientProvider.get());

          case 28:
          // GlobalBus takes only the application scope (id 24).
          return (T) new GlobalBus(singletonCImpl.coroutineScopeProvider.get());

          case 29:
          // PushManager takes eight arguments: the Context, AccountManager, preference storage id
          // 10, NotiApi (id 30), the logger, an IO dispatcher, ServiceLanguageManager and the id
          // 31 object. NotiApi is the link that builds the API client.
          return (T) AppManagerFactory.provideAppManager(ApplicationContextFactory.provideApplicationContext(singletonCImpl.applicationContextModule), singletonCImpl.authManagerProvider.get(), singletonCImpl.preferenceStoreProvider.get(), singletonCImpl.notiApiProvider.get(), singletonCImpl.loggerProvider.get(), IoDispatcherFactory.provideIoDispatcher(), singletonCImpl.serviceLanguageManagerProvider.get(), singletonCImpl.notificationHandlerProvider.get());

          case 30:
          return (T) NotiApiFactory.provide(singletonCImpl.apiServiceModule, singletonCImpl.apiClientProvider.get());

          case 31:
          // The id 31 object is made by BroadcastMonitorFactory from the result of
          // BroadcastMonitorManagerFactory.provideManager(). It is stored in
          // notificationHandlerProvider.
          return (T) BroadcastMonitorFactory.provideBroadcastMonitor(BroadcastMonitorManagerFactory.provideManager());

          case 32:
          // DeepLinkCache is built from preference storage id 10 and an IO dispatcher, not from id
          // 1.
          return (T) DeepLinkCacheFactory.newInstance(singletonCImpl.preferenceStoreProvider.get(), IoDispatcherFactory.provideIoDispatcher());

          case 33:
          return (T) CommunityApiFactory.provide(singletonCImpl.apiServiceModule, singletonCImpl.apiClientProvider.get());

          case 34:
          return (T) CommentApiFactory.provide(singletonCImpl.apiServiceModule, singletonCImpl.apiClientProvider.get());

          case 35:
          return (T) NoticeApiFactory.provide(singletonCImpl.apiServiceModule, singletonCImpl.apiClientProvider.get());

          case 36:
          return (T) MemberApiFactory.provide(singletonCImpl.apiServiceModule, singletonCImpl.apiClientProvider.get());

          case 37:
          return (T) DmApiFactory.provide(singletonCImpl.apiServiceModule, singletonCImpl.apiClientProvider.get());

          case 38:
          return (T) PhotoUploadApiFactory.provide(singletonCImpl.apiServiceModule, singletonCImpl.apiClientProvider.get());

          case 39:
          return (T) PhotoInfraUploadApiFactory.provide(singletonCImpl.apiServiceModule, singletonCImpl.apiClientProvider.get());

          case 40:
          // GlobalEventBus has no constructor arguments, so the DoubleCheck wrapper alone is what
          // makes it shared.
          return (T) new GlobalEventBus();

          case 41:
          return (T) ChatApiFactory.provide(singletonCImpl.apiServiceModule, singletonCImpl.apiClientProvider.get());

          case 42:
          // ShareHelper depends on the Context and the logger. The post bottom sheet and shared
          // view models receive this one instance.
          return (T) new ShareHelper(ApplicationContextFactory.provideApplicationContext(singletonCImpl.applicationContextModule), singletonCImpl.loggerProvider.get());

          case 43:
          return (T) EmotionApiFactory.provide(singletonCImpl.apiServiceModule, singletonCImpl.apiClientProvider.get());

          case 44:
          // InAppReviewManager reads preference storage id 10, and SharedViewModel is its consumer
          // here.
          return (T) new InAppReviewManager(singletonCImpl.loggerProvider.get(), singletonCImpl.preferenceStoreProvider.get());

          case 45:
          // AppsFlyerUtil is scoped, while the AppsFlyerAnalyticsManager wrapped around it is not.
          return (T) new AppsFlyerUtil(ApplicationContextFactory.provideApplicationContext(singletonCImpl.applicationContextModule), singletonCImpl.loggerProvider.get());

          case 46:
          return (T) BannerApiFactory.provide(singletonCImpl.apiServiceModule, singletonCImpl.apiClientProvider.get());

          case 47:
          return (T) PurchaseApiFactory.provide(singletonCImpl.apiServiceModule, singletonCImpl.apiClientProvider.get());

          case 48:
          return (T) LoginApiFactory.provide(singletonCImpl.apiServiceModule, singletonCImpl.apiClientProvider.get());

          case 49:
          // LiveNoticeSource comes from ServiceFactory.provideService(), which takes no arguments.
          return (T) ServiceFactory.provideService();

          case 50:
          return (T) ServicePopupApiFactory.provide(singletonCImpl.apiServiceModule, singletonCImpl.apiClientProvider.get());

          // Reached only when a provider was created with an id that has no case. The
          // AssertionError message is that id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Service-level component. It defines no bindings of its own and keeps only the singleton
   * reference. Its builder requires a Service, and the constructor does not store it.
   */
  public static final class ServiceCImpl extends EvleraTvServiceComponentHolder {
    public final ServiceCImpl serviceCImpl = this;

    public final SingletonComponentImpl singletonCImpl;

    public ServiceCImpl(SingletonComponentImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;
    }
  }

  /**
   * Component that lives across configuration changes of an activity. Its scoped fields give one
   * WTvPlaybackContext, Navigator, SettingsManager and SystemUiManager per instance, shared by the
   * activity, fragment and view-model components built under it.
   */
  public static final class ActivityRetainedCImpl extends EvleraTvActivityRetainedHolder {
    public Provider<ActivityRetainedLifecycle> activityRetainedLifecycleProvider;

    public Provider<WTvPlaybackContext> wTvPlaybackContextProvider;

    public Provider<Navigator> navigatorProvider;

    public Provider<NoOpInsetsManager> noOpInsetsManagerProvider;

    public Provider<SettingsManager> settingsManagerProvider;

    public Provider<SystemUiManager> systemUiManagerProvider;

    public final ActivityRetainedCImpl activityRetainedCImpl = this;

    public final SingletonComponentImpl singletonCImpl;

    public ActivityRetainedCImpl(SingletonComponentImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
      initialize();
    }

    public final void initialize() {
      // The lifecycle object for this retained component. DoubleCheck makes
      // getActivityRetainedLifecycle() return the same instance every time.
      this.activityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, 0));
      // WTvPlaybackContext is scoped to this retained component. WTvMainActivity, WTvVideoFragment
      // and the playback view models created under it therefore share one context.
      this.wTvPlaybackContextProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, 1));
      // One Navigator per retained component. Fragments and view models that navigate receive this
      // instance rather than building their own.
      this.navigatorProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, 2));
      // This provider is deliberately left unwrapped, so calling it directly would build a new
      // NoOpInsetsManager each time.
      this.noOpInsetsManagerProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, 3);
      // SettingsManager is bound to the NoOpInsetsManager provider through DoubleCheck, so every
      // SettingsManager consumer in this retained component shares one NoOpInsetsManager. The raw
      // Provider cast lets a Provider<NoOpInsetsManager> fill a Provider<SettingsManager> field,
      // and it relies on NoOpInsetsManager being usable as a SettingsManager.
      this.settingsManagerProvider = DoubleCheck.provider((Provider) noOpInsetsManagerProvider);
      // SystemUiManager has no dependencies and is scoped to this component. SharedViewModel and
      // ThemeViewModel receive the same instance.
      this.systemUiManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, 4));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each call returns a new builder bound to this retained component. Every activity component
      // built from it therefore sees the same retained objects.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // Returns the lifecycle created once for this component (id 0).
      return activityRetainedLifecycleProvider.get();
    }

    /**
     * Works the same way as the singleton SwitchingProvider, with ids local to this component. Its
     * cases reach application-wide bindings through singletonCImpl.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      public final SingletonComponentImpl singletonCImpl;

      public final ActivityRetainedCImpl activityRetainedCImpl;

      public final int id;

      public SwitchingProvider(SingletonComponentImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          case 1: // co.valmetro.tv.evlera.ui.playback.WTvPlaybackContext
          // The context receives the application-wide scope and logger. Only this component's
          // DoubleCheck makes it per-retained-component rather than per-request.
          return (T) new WTvPlaybackContext(singletonCImpl.coroutineScopeProvider.get(), singletonCImpl.loggerProvider.get());

          case 2: // co.valmetro.evlera.base.android.navigator.Navigator
          // A new MemoryCache is created with each Navigator and reached only through it. The
          // cache is therefore per retained component, while TokenStore, AccountManager and
          // ServiceLanguageManager are shared across the application.
          return (T) new Navigator(new MemoryCache(), MainDispatcherFactory.provideMainDispatcher(), singletonCImpl.loggerProvider.get(), singletonCImpl.serviceLanguageManagerProvider.get(), singletonCImpl.tokenStoreProvider.get(), singletonCImpl.authManagerProvider.get());

          case 3: // co.valmetro.tv.evlera.managerImpl.NoOpInsetsManager
          return (T) new NoOpInsetsManager();

          case 4: // co.valmetro.evlera.base.android.manager.SystemUiManager
          return (T) new SystemUiManager();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Per-view-model component, built with a SavedStateHandle and a ViewModelLifecycle. None of its
   * providers is wrapped in DoubleCheck, so every get() constructs a new view model with a new set
   * of use cases and repositories. API interfaces, managers and retained objects still come from
   * the parent components.
   */
  public static final class ViewModelCImpl extends EvleraTvViewModelComponentHolder {
    public Provider<WTvCommunityProductGridViewModel> wTvCommunityProductGridViewModelProvider;

    public Provider<WTvCommunityViewModel> wTvCommunityViewModelProvider;

    public Provider<WTvContinueWatchingViewModel> wTvContinueWatchingViewModelProvider;

    public Provider<WTvDigiCodeHistoryViewModel> wTvDigiCodeHistoryViewModelProvider;

    public Provider<WTvHomeViewModel> wTvHomeViewModelProvider;

    public Provider<WTvLoginViewModel> wTvLoginViewModelProvider;

    public Provider<WTvMembershipWelcomeViewModel> wTvMembershipWelcomeViewModelProvider;

    public Provider<WTvPlaybackOverlayViewModel> wTvPlaybackOverlayViewModelProvider;

    public Provider<WTvPlaybackViewModel> wTvPlaybackViewModelProvider;

    public Provider<WTvProductViewModel> wTvProductViewModelProvider;

    public Provider<WTvPurchaseHistoryViewModel> wTvPurchaseHistoryViewModelProvider;

    public Provider<WTvSampleViewModel> wTvSampleViewModelProvider;

    public Provider<WTvServicePopupViewModel> wTvServicePopupViewModelProvider;

    public Provider<WTvSettingViewModel> wTvSettingViewModelProvider;

    public Provider<WTvSharedViewModel> wTvSharedViewModelProvider;

    public Provider<WTvThumbnailSeekViewModel> wTvThumbnailSeekViewModelProvider;

    public Provider<WTvVideoViewModel> wTvVideoViewModelProvider;

    public Provider<XMediaReportViewModel> xMediaReportViewModelProvider;

    public Provider<AttachmentVideoViewModel> attachmentVideoViewModelProvider;

    public Provider<CommunityJoinViewModel> communityJoinViewModelProvider;

    public Provider<ImageEditViewModel> imageEditViewModelProvider;

    public Provider<LimitSeeOverlayViewModel> limitSeeOverlayViewModelProvider;

    public Provider<LiveChatViewModel> liveChatViewModelProvider;

    public Provider<NavigatorWrapper> navigatorWrapperProvider;

    public Provider<PickerDetailViewModel> pickerDetailViewModelProvider;

    public Provider<PickerGridViewModel> pickerGridViewModelProvider;

    public Provider<PickerSharedViewModel> pickerSharedViewModelProvider;

    public Provider<PickerXEyeViewModel> pickerXEyeViewModelProvider;

    public Provider<PostBottomSheetViewModel> postBottomSheetViewModelProvider;

    public Provider<PostFeedViewModel> postFeedViewModelProvider;

    public Provider<PostPasswordDialogViewModel> postPasswordDialogViewModelProvider;

    public Provider<SharedViewModel> sharedViewModelProvider;

    public Provider<SmsVerificationViewModel> smsVerificationViewModelProvider;

    public Provider<ThemeViewModel> themeViewModelProvider;

    public Provider<UIExceptionViewModel> uIExceptionViewModelProvider;

    public Provider<WTvArtistViewModel> wTvArtistViewModelProvider;

    public Provider<WTvCommunityAdminCategoryViewModel> wTvCommunityAdminCategoryViewModelProvider;

    public Provider<WTvCommunityContinueWatchingViewModel> wTvCommunityContinueWatchingViewModelProvider;

    public Provider<WTvCommunityJoinViewModel> wTvCommunityJoinViewModelProvider;

    public Provider<WTvCommunityPostGridViewModel> wTvCommunityPostGridViewModelProvider;

    public final ViewModelCImpl viewModelCImpl = this;

    public final SingletonComponentImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * The handle this component was built with. Every view-model case that needs saved state reads
     * this same object.
     */
    public final SavedStateHandle savedStateHandle;

    public ViewModelCImpl(SingletonComponentImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      initialize(savedStateHandleParam, viewModelLifecycleParam);
    }

    public final void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Assigns a provider to each of the 40 view-model fields. Ids 0 to 39 match the case labels
      // in the SwitchingProvider below, and none is wrapped because view models are not cached by
      // this component.
      this.attachmentVideoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.communityJoinViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.imageEditViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.limitSeeOverlayViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.liveChatViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.navigatorWrapperProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.pickerDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.pickerGridViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.pickerSharedViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.pickerXEyeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.postBottomSheetViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.postFeedViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.postPasswordDialogViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.sharedViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.smsVerificationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.themeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.uIExceptionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.wTvArtistViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.wTvCommunityAdminCategoryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.wTvCommunityContinueWatchingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.wTvCommunityJoinViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.wTvCommunityPostGridViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.wTvCommunityProductGridViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.wTvCommunityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.wTvContinueWatchingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
      this.wTvDigiCodeHistoryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.wTvHomeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.wTvLoginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.wTvMembershipWelcomeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
      this.wTvPlaybackOverlayViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
      this.wTvPlaybackViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
      this.wTvProductViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31);
      this.wTvPurchaseHistoryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
      this.wTvSampleViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 33);
      this.wTvServicePopupViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 34);
      this.wTvSettingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 35);
      this.wTvSharedViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 36);
      this.wTvThumbnailSeekViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 37);
      this.wTvVideoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 38);
      this.xMediaReportViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 39);
    }

    public final CommunityMediaRepository createCommunityMediaRepository() {
      // A new repository per call over four API singletons. DeleteUserHistory, GetUserHistory and
      // both recommended-media use cases call it, and each gets its own repository.
      return new CommunityMediaRepository(singletonCImpl.mediaApiProvider.get(), singletonCImpl.bannerApiProvider.get(),
          singletonCImpl.postApiProvider.get(), singletonCImpl.eventHistoryApiProvider.get());
    }

    public final PhotoUploader createPhotoUploader() {
      // A new PhotoUploader per call, each with a new UploadRepositoryImpl.
      // CommunityJoinRepository and PickerXEyeViewModel receive separate uploaders.
      return new PhotoUploader(ApplicationContextFactory.provideApplicationContext(singletonCImpl.applicationContextModule), singletonCImpl.connInfoManagerProvider.get(),
          singletonCImpl.uploadRepositoryImpl(), singletonCImpl.loggerProvider.get(), IoDispatcherFactory.provideIoDispatcher());
    }

    public final CommunityNoticeRepository createCommunityNoticeRepository() {
      // A new repository over NoticeApi and CommunityApi. Only the community notice-list use case
      // calls it.
      return new CommunityNoticeRepository(singletonCImpl.noticeApiProvider.get(), singletonCImpl.communityApiProvider.get());
    }

    public final PostBottomSheetRepository createPostBottomSheetRepository() {
      // A new repository over four API singletons, used only by PostBottomSheetViewModel.
      return new PostBottomSheetRepository(singletonCImpl.postApiProvider.get(), singletonCImpl.commentApiProvider.get(),
          singletonCImpl.memberApiProvider.get(), singletonCImpl.envApiProvider.get());
    }

    public final ConfigurationStore createConfigurationStore() {
      // Wraps a new Configuration from ConfigurationFactory. SharedViewModel is the only caller,
      // so each shared view model gets its own store.
      return new ConfigurationStore(singletonCImpl.configuration());
    }

    public final PostReadUseCase createPostReadUseCase() {
      // A new use case per call. PostApi is shared, and the IO dispatcher comes from
      // IoDispatcherFactory each time.
      return new PostReadUseCase(singletonCImpl.postApiProvider.get(), IoDispatcherFactory.provideIoDispatcher(), singletonCImpl.loggerProvider.get());
    }

    public final ConfirmMembershipPurchaseUseCase createConfirmMembershipPurchaseUseCase() {
      // Confirms a membership purchase through its own new WTvCommunityRepository. Only
      // WTvMembershipWelcomeViewModel calls it.
      return new ConfirmMembershipPurchaseUseCase(createWTvCommunityRepository(), IoDispatcherFactory.provideIoDispatcher());
    }

    public final PurchaseRepository createPurchaseRepository() {
      // A new repository over PurchaseApi. The coupon and product purchase use cases each create
      // their own.
      return new PurchaseRepository(singletonCImpl.purchaseApiProvider.get());
    }

    public final DeleteCheerUpUseCase createDeleteCheerUpUseCase() {
      return new DeleteCheerUpUseCase(singletonCImpl.emotionApiProvider.get(), IoDispatcherFactory.provideIoDispatcher(), singletonCImpl.loggerProvider.get());
    }

    public final ReportChatDBHelper createReportChatDBHelper() {
      // A new helper per call over the shared database. LiveChatViewModel receives one.
      return new ReportChatDBHelper(singletonCImpl.roomDatabaseProvider.get(), IoDispatcherFactory.provideIoDispatcher());
    }

    public final DeleteUserHistoryUseCase createDeleteUserHistoryUseCase() {
      return new DeleteUserHistoryUseCase(createCommunityMediaRepository(), IoDispatcherFactory.provideIoDispatcher());
    }

    public final ReportPostDBHelper createReportPostDBHelper() {
      // Called separately by PostBottomSheetViewModel and XMediaReportViewModel, so each gets its
      // own helper over the one database.
      return new ReportPostDBHelper(singletonCImpl.roomDatabaseProvider.get(), IoDispatcherFactory.provideIoDispatcher());
    }

    public final GetCategoryMediaPostsUseCase createGetCategoryMediaPostsUseCase() {
      return new GetCategoryMediaPostsUseCase(createWTvMediaRepository(), IoDispatcherFactory.provideIoDispatcher());
    }

    public final ReportProfileDBHelper createReportProfileDBHelper() {
      return new ReportProfileDBHelper(singletonCImpl.roomDatabaseProvider.get(), IoDispatcherFactory.provideIoDispatcher());
    }

    public final GetCommunitiesUseCase createGetCommunitiesUseCase() {
      return new GetCommunitiesUseCase(createWTvCommunityRepository(), IoDispatcherFactory.provideIoDispatcher());
    }

    public final SearchCommunityUseCase createSearchCommunityUseCase() {
      return new SearchCommunityUseCase(createWTvCommunityRepository(), IoDispatcherFactory.provideIoDispatcher());
    }

    public final GetCommunityByIdUseCase createGetCommunityByIdUseCase() {
      return new GetCommunityByIdUseCase(createWTvCommunityRepository(), IoDispatcherFactory.provideIoDispatcher());
    }

    public final PlaybackTimeUseCase createPlaybackTimeUseCase() {
      // Unlike the repository-backed use cases, this one runs on the main dispatcher. It reads the
      // shared LiveNoticeSource (id 49).
      return new PlaybackTimeUseCase(singletonCImpl.liveNoticeSourceProvider.get(), MainDispatcherFactory.provideMainDispatcher(),
          singletonCImpl.loggerProvider.get());
    }

    public final GetCommunityLiveTabPostsPagingDataUseCase createGetCommunityLiveTabPostsPagingDataUseCase() {
      return new GetCommunityLiveTabPostsPagingDataUseCase(createCommunityLiveRepository(), IoDispatcherFactory.provideIoDispatcher());
    }

    public final ServiceRepository createServiceRepository() {
      // A new repository over ServicePopupApi, used only through GetServicePopupUseCase.
      return new ServiceRepository(singletonCImpl.servicePopupApiProvider.get());
    }

    public final GetCommunityLiveTabPostsUseCase createGetCommunityLiveTabPostsUseCase() {
      return new GetCommunityLiveTabPostsUseCase(createCommunityLiveRepository(), IoDispatcherFactory.provideIoDispatcher());
    }

    public final SmsVerificationAnalytics createSmsVerificationAnalytics() {
      // Wraps the shared AnalyticsManagerImpl. The first call builds it, and with it
      // AnalyticsLogApi and EvleraApiClient.
      return new SmsVerificationAnalytics(singletonCImpl.analyticsManagerProvider.get());
    }

    public final GetCommunityLiveTabUseCase createGetCommunityLiveTabUseCase() {
      return new GetCommunityLiveTabUseCase(createCommunityLiveRepository(), IoDispatcherFactory.provideIoDispatcher());
    }

    public final TimeBarTextUseCase createTimeBarTextUseCase() {
      // Takes the same three inputs as createPlaybackTimeUseCase: LiveNoticeSource, the main
      // dispatcher and the logger.
      return new TimeBarTextUseCase(singletonCImpl.liveNoticeSourceProvider.get(), MainDispatcherFactory.provideMainDispatcher(), singletonCImpl.loggerProvider.get());
    }

    public final GetCommunityMeUseCase createGetCommunityMeUseCase() {
      return new GetCommunityMeUseCase(createWTvCommunityRepository(), IoDispatcherFactory.provideIoDispatcher());
    }

    public final UpdateMediaViewHistoryUseCase createUpdateMediaViewHistoryUseCase() {
      // Builds a fresh PlaybackRepositoryImpl for this use case alone. WTvHomeViewModel is its
      // caller.
      return new UpdateMediaViewHistoryUseCase(singletonCImpl.playbackRepositoryImpl(), IoDispatcherFactory.provideIoDispatcher(), singletonCImpl.loggerProvider.get());
    }

    public final GetCommunityMediaPostsPagingDataUseCase createGetCommunityMediaPostsPagingDataUseCase() {
      return new GetCommunityMediaPostsPagingDataUseCase(createWTvMediaRepository(), IoDispatcherFactory.provideIoDispatcher());
    }

    public final VideoRepository createVideoRepository() {
      // A new repository over VideoApi and EventHistoryApi, used only by LikeLiveUseCase.
      return new VideoRepository(singletonCImpl.videoApiProvider.get(), singletonCImpl.eventHistoryApiProvider.get());
    }

    public final GetCommunityMediaPostsUseCase createGetCommunityMediaPostsUseCase() {
      return new GetCommunityMediaPostsUseCase(createWTvMediaRepository(), IoDispatcherFactory.provideIoDispatcher());
    }

    public final WTvCommunityRepository createWTvCommunityRepository() {
      // A new repository per call over three API singletons. Many community use cases call this,
      // and each ends up with its own WTvCommunityRepository.
      return new WTvCommunityRepository(singletonCImpl.communityApiProvider.get(), singletonCImpl.memberApiProvider.get(),
          singletonCImpl.postApiProvider.get());
    }

    public final GetCommunityNoticeListUseCase createGetCommunityNoticeListUseCase() {
      return new GetCommunityNoticeListUseCase(createCommunityNoticeRepository(), IoDispatcherFactory.provideIoDispatcher());
    }

    public final WTvLoginRepository createWTvLoginRepository() {
      // A new repository over LoginApi. Only WTvLoginViewModel receives one.
      return new WTvLoginRepository(singletonCImpl.loginApiProvider.get());
    }

    public final GetCommunityNoticesUseCase createGetCommunityNoticesUseCase() {
      return new GetCommunityNoticesUseCase(createWTvNoticeRepository(), IoDispatcherFactory.provideIoDispatcher());
    }

    public final WTvMediaRepository createWTvMediaRepository() {
      // A new repository over MediaApi and PostApi. Each media, product or history use case that
      // calls it gets a separate instance.
      return new WTvMediaRepository(singletonCImpl.mediaApiProvider.get(), singletonCImpl.postApiProvider.get());
    }

    public final GetCommunityProductUseCase createGetCommunityProductUseCase() {
      return new GetCommunityProductUseCase(createWTvMediaRepository(), IoDispatcherFactory.provideIoDispatcher());
    }

    public final WTvNoticeRepository createWTvNoticeRepository() {
      // A new repository over NoticeApi. WTvSettingViewModel receives three use cases, each
      // holding its own.
      return new WTvNoticeRepository(singletonCImpl.noticeApiProvider.get());
    }

    public final GetCommunityRecomMediaPostsPagingDataUseCase createGetCommunityRecomMediaPostsPagingDataUseCase() {
      return new GetCommunityRecomMediaPostsPagingDataUseCase(createCommunityMediaRepository(), IoDispatcherFactory.provideIoDispatcher());
    }

    public final WTvPurchaseRepository createWTvPurchaseRepository() {
      // A new repository over PurchaseApi, separate from createPurchaseRepository(). Only
      // GetRecentProductsUseCase uses this one.
      return new WTvPurchaseRepository(singletonCImpl.purchaseApiProvider.get());
    }

    public final GetCommunityRecomMediaPostsUseCase createGetCommunityRecomMediaPostsUseCase() {
      return new GetCommunityRecomMediaPostsUseCase(createCommunityMediaRepository(), IoDispatcherFactory.provideIoDispatcher());
    }

    public final XEyeImageUtil createXEyeImageUtil() {
      // Needs only the Context and the logger, so building it triggers no API construction.
      return new XEyeImageUtil(ApplicationContextFactory.provideApplicationContext(singletonCImpl.applicationContextModule), singletonCImpl.loggerProvider.get());
    }

    public final GetCommunityTvHomePackageMoreUseCase createGetCommunityTvHomePackageMoreUseCase() {
      return new GetCommunityTvHomePackageMoreUseCase(createWTvMediaRepository(), IoDispatcherFactory.provideIoDispatcher());
    }

    public final GetCommunityTvHomeUseCase createGetCommunityTvHomeUseCase() {
      return new GetCommunityTvHomeUseCase(createWTvMediaRepository(), IoDispatcherFactory.provideIoDispatcher());
    }

    public final GetEndedLivePostsUseCase createGetEndedLivePostsUseCase() {
      return new GetEndedLivePostsUseCase(createWTvCommunityRepository(), IoDispatcherFactory.provideIoDispatcher());
    }

    public final GetJoinedCommunitiesUseCase createGetJoinedCommunitiesUseCase() {
      return new GetJoinedCommunitiesUseCase(createWTvCommunityRepository(), IoDispatcherFactory.provideIoDispatcher());
    }

    public final GetLivePlayInfoUseCase createGetLivePlayInfoUseCase() {
      // Every use case built on singletonCImpl.playbackRepositoryImpl() gets its own repository,
      // constructed at this moment with the five playback APIs.
      return new GetLivePlayInfoUseCase(singletonCImpl.playbackRepositoryImpl(), IoDispatcherFactory.provideIoDispatcher());
    }

    public final GetLiveStatusInfoUseCase createGetLiveStatusInfoUseCase() {
      return new GetLiveStatusInfoUseCase(singletonCImpl.playbackRepositoryImpl(), IoDispatcherFactory.provideIoDispatcher());
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // Maps each view model's fully qualified class name to its provider, so moving or renaming a
      // view model class means updating its key string here. The expected size is only a sizing
      // hint. build() throws IllegalArgumentException if a key appears twice. The raw Provider
      // casts widen each typed provider to Provider<ViewModel>.
      return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(40)
          .put("co.valmetro.evlera.common.ui.compose.media.AttachmentVideoViewModel", (Provider) attachmentVideoViewModelProvider)
          .put("co.valmetro.evlera.ui.community.join.CommunityJoinViewModel", (Provider) communityJoinViewModelProvider)
          .put("co.valmetro.evlera.ui.crop.image.ImageEditViewModel", (Provider) imageEditViewModelProvider)
          .put("co.valmetro.evlera.ui.community.limitsee.LimitSeeOverlayViewModel", (Provider) limitSeeOverlayViewModelProvider)
          .put("co.valmetro.evlera.ui.livechat.LiveChatViewModel", (Provider) liveChatViewModelProvider)
          .put("co.valmetro.evlera.ui.community.post.NavigatorWrapper", (Provider) navigatorWrapperProvider)
          .put("co.valmetro.evlera.ui.picker.grid.PickerDetailViewModel", (Provider) pickerDetailViewModelProvider)
          .put("co.valmetro.evlera.ui.picker.grid.PickerGridViewModel", (Provider) pickerGridViewModelProvider)
          .put("co.valmetro.evlera.ui.picker.grid.PickerSharedViewModel", (Provider) pickerSharedViewModelProvider)
          .put("co.valmetro.evlera.ui.picker.grid.PickerXEyeViewModel", (Provider) pickerXEyeViewModelProvider)
          .put("co.valmetro.evlera.ui.community.post.PostBottomSheetViewModel", (Provider) postBottomSheetViewModelProvider)
          .put("co.valmetro.evlera.ui.community.post.feed.model.PostFeedViewModel", (Provider) postFeedViewModelProvider)
          .put("co.valmetro.evlera.ui.community.password.PostPasswordDialogViewModel", (Provider) postPasswordDialogViewModelProvider)
          .put("co.valmetro.evlera.base.android.viewmodel.SharedViewModel", (Provider) sharedViewModelProvider)
          .put("co.valmetro.evlera.ui.community.sms.SmsVerificationViewModel", (Provider) smsVerificationViewModelProvider)
          .put("co.valmetro.evlera.base.android.viewmodel.ThemeViewModel", (Provider) themeViewModelProvider)
          .put("co.valmetro.evlera.ui.community.exception.UIExceptionViewModel", (Provider) uIExceptionViewModelProvider)
          .put("co.valmetro.tv.evlera.ui.artist.WTvArtistViewModel", (Provider) wTvArtistViewModelProvider)
          .put("co.valmetro.tv.evlera.ui.community.screens.category.WTvCommunityAdminCategoryViewModel", (Provider) wTvCommunityAdminCategoryViewModelProvider)
          .put("co.valmetro.tv.evlera.ui.community.screens.continuewatching.WTvCommunityContinueWatchingViewModel",
          (Provider) wTvCommunityContinueWatchingViewModelProvider).put("co.valmetro.tv.evlera.ui.exception.join.WTvCommunityJoinViewModel", (Provider) wTvCommunityJoinViewModelProvider)
          .put("co.valmetro.tv.evlera.ui.community.screens.posts.WTvCommunityPostGridViewModel", (Provider) wTvCommunityPostGridViewModelProvider)
          .put("co.valmetro.tv.evlera.ui.community.screens.products.WTvCommunityProductGridViewModel", (Provider) wTvCommunityProductGridViewModelProvider)
          .put("co.valmetro.tv.evlera.ui.community.screens.main.WTvCommunityViewModel", (Provider) wTvCommunityViewModelProvider)
          .put("co.valmetro.tv.evlera.ui.my.media.screens.continuewatching.WTvContinueWatchingViewModel", (Provider) wTvContinueWatchingViewModelProvider)
          .put("co.valmetro.tv.evlera.ui.my.media.screens.digicodehistory.WTvDigiCodeHistoryViewModel", (Provider) wTvDigiCodeHistoryViewModelProvider)
          .put("co.valmetro.tv.evlera.ui.home.WTvHomeViewModel", (Provider) wTvHomeViewModelProvider)
          .put("co.valmetro.tv.evlera.ui.login.WTvLoginViewModel", (Provider) wTvLoginViewModelProvider)
          .put("co.valmetro.tv.evlera.ui.exception.membership.WTvMembershipWelcomeViewModel", (Provider) wTvMembershipWelcomeViewModelProvider)
          .put("co.valmetro.tv.evlera.ui.playback.viewmodel.WTvPlaybackOverlayViewModel", (Provider) wTvPlaybackOverlayViewModelProvider)
          .put("co.valmetro.tv.evlera.ui.playback.viewmodel.WTvPlaybackViewModel", (Provider) wTvPlaybackViewModelProvider)
          .put("co.valmetro.tv.evlera.ui.product.end.WTvProductViewModel", (Provider) wTvProductViewModelProvider)
          .put("co.valmetro.tv.evlera.ui.my.media.screens.purchasehistory.WTvPurchaseHistoryViewModel", (Provider) wTvPurchaseHistoryViewModelProvider)
          .put("co.valmetro.tv.evlera.ui.sample.WTvSampleViewModel", (Provider) wTvSampleViewModelProvider)
          .put("co.valmetro.tv.evlera.ui.service.WTvServicePopupViewModel", (Provider) wTvServicePopupViewModelProvider)
          .put("co.valmetro.tv.evlera.ui.setting.WTvSettingViewModel", (Provider) wTvSettingViewModelProvider)
          .put("co.valmetro.tv.evlera.base.viewmodel.WTvSharedViewModel", (Provider) wTvSharedViewModelProvider)
          .put("co.valmetro.tv.evlera.ui.playback.viewmodel.WTvThumbnailSeekViewModel", (Provider) wTvThumbnailSeekViewModelProvider)
          .put("co.valmetro.tv.evlera.ui.playback.viewmodel.WTvVideoViewModel", (Provider) wTvVideoViewModelProvider)
          .put("co.valmetro.evlera.ui.community.post.mediareport.XMediaReportViewModel", (Provider) xMediaReportViewModelProvider).build();
    }

    public final GetLiveVideoInfoUseCase createGetLiveVideoInfoUseCase() {
      // Another separate PlaybackRepositoryImpl, used only by WTvSampleViewModel.
      return new GetLiveVideoInfoUseCase(singletonCImpl.playbackRepositoryImpl(), IoDispatcherFactory.provideIoDispatcher());
    }

    public final GetMePurchaseCouponUseCase createGetMePurchaseCouponUseCase() {
      // Coupon history goes through a new PurchaseRepository. WTvDigiCodeHistoryViewModel is the
      // TV caller.
      return new GetMePurchaseCouponUseCase(createPurchaseRepository(), IoDispatcherFactory.provideIoDispatcher());
    }

    public final GetMePurchaseProductUseCase createGetMePurchaseProductUseCase() {
      return new GetMePurchaseProductUseCase(createPurchaseRepository(), IoDispatcherFactory.provideIoDispatcher());
    }

    public final GetMediaGroupUseCase createGetMediaGroupUseCase() {
      // A separate PlaybackRepositoryImpl. WTvPlaybackViewModel and WTvSampleViewModel each build
      // one through this call.
      return new GetMediaGroupUseCase(singletonCImpl.playbackRepositoryImpl(), IoDispatcherFactory.provideIoDispatcher());
    }

    public final GetMediaPostInfoUseCase createGetMediaPostInfoUseCase() {
      return new GetMediaPostInfoUseCase(createWTvMediaRepository(), IoDispatcherFactory.provideIoDispatcher());
    }

    public final GetNoticeUseCase createGetNoticeUseCase() {
      return new GetNoticeUseCase(createWTvNoticeRepository(), IoDispatcherFactory.provideIoDispatcher());
    }

    public final GetOnAirLivePostsUseCase createGetOnAirLivePostsUseCase() {
      return new GetOnAirLivePostsUseCase(createWTvCommunityRepository(), IoDispatcherFactory.provideIoDispatcher());
    }

    public final GetPaidStatusUseCase createGetPaidStatusUseCase() {
      return new GetPaidStatusUseCase(singletonCImpl.playbackRepositoryImpl(), IoDispatcherFactory.provideIoDispatcher());
    }

    public final GetPostIdsUseCase createGetPostIdsUseCase() {
      // Takes only an IO dispatcher, no repository. Each view model that lists watched posts gets
      // its own instance.
      return new GetPostIdsUseCase(IoDispatcherFactory.provideIoDispatcher());
    }

    public final GetRecentMediaMyArtistUseCase createGetRecentMediaMyArtistUseCase() {
      return new GetRecentMediaMyArtistUseCase(createWTvMediaRepository(), IoDispatcherFactory.provideIoDispatcher());
    }

    public final GetRecentMediaPostsUseCase createGetRecentMediaPostsUseCase() {
      return new GetRecentMediaPostsUseCase(createWTvMediaRepository(), IoDispatcherFactory.provideIoDispatcher());
    }

    public final GetRecentProductsUseCase createGetRecentProductsUseCase() {
      return new GetRecentProductsUseCase(createWTvPurchaseRepository(), IoDispatcherFactory.provideIoDispatcher());
    }

    public final GetReservedLivePostsUseCase createGetReservedLivePostsUseCase() {
      return new GetReservedLivePostsUseCase(createWTvCommunityRepository(), IoDispatcherFactory.provideIoDispatcher());
    }

    public final GetServiceNoticesUseCase createGetServiceNoticesUseCase() {
      return new GetServiceNoticesUseCase(createWTvNoticeRepository(), IoDispatcherFactory.provideIoDispatcher());
    }

    public final GetServicePopupUseCase createGetServicePopupUseCase() {
      // Popup retrieval goes through a new ServiceRepository over the shared ServicePopupApi.
      return new GetServicePopupUseCase(createServiceRepository(), IoDispatcherFactory.provideIoDispatcher());
    }

    public final GetUserHistoryPostsUseCase createGetUserHistoryPostsUseCase() {
      return new GetUserHistoryPostsUseCase(createWTvMediaRepository(), IoDispatcherFactory.provideIoDispatcher());
    }

    public final GetUserHistoryUseCase createGetUserHistoryUseCase() {
      return new GetUserHistoryUseCase(createCommunityMediaRepository(), IoDispatcherFactory.provideIoDispatcher());
    }

    public final GetVODPlayInfoUseCase createGetVODPlayInfoUseCase() {
      return new GetVODPlayInfoUseCase(singletonCImpl.playbackRepositoryImpl(), IoDispatcherFactory.provideIoDispatcher());
    }

    public final AddBlockUserUseCase createAddBlockUserUseCase() {
      // Combines the shared EnvApi with a new BlockUserDBHelper, so each call produces its own
      // helper over the one database.
      return new AddBlockUserUseCase(singletonCImpl.envApiProvider.get(), createBlockUserDBHelper(), IoDispatcherFactory.provideIoDispatcher(), singletonCImpl.loggerProvider.get());
    }

    public final ImageEditor createImageEditor() {
      // A new ImageEditor per call. ImageEditViewModel, PickerDetailViewModel and
      // PickerGridViewModel each receive a separate editor.
      return new ImageEditor(ApplicationContextFactory.provideApplicationContext(singletonCImpl.applicationContextModule), singletonCImpl.loggerProvider.get());
    }

    public final AddPostCheerUpUseCase createAddPostCheerUpUseCase() {
      return new AddPostCheerUpUseCase(singletonCImpl.emotionApiProvider.get(), IoDispatcherFactory.provideIoDispatcher(), singletonCImpl.loggerProvider.get());
    }

    public final AppsFlyerEventTracker createAppsFlyerEventTracker() {
      // Each tracker receives a new AppsFlyerAnalyticsManager from appsFlyerAnalyticsManager().
      // UIExceptionViewModel is the caller.
      return new AppsFlyerEventTracker(singletonCImpl.appsFlyerAnalyticsManager());
    }

    public final JoinCommunityUseCase createJoinCommunityUseCase() {
      return new JoinCommunityUseCase(createWTvCommunityRepository(), IoDispatcherFactory.provideIoDispatcher());
    }

    public final BlockUserDBHelper createBlockUserDBHelper() {
      return new BlockUserDBHelper(singletonCImpl.roomDatabaseProvider.get(), IoDispatcherFactory.provideIoDispatcher(), singletonCImpl.loggerProvider.get());
    }

    public final JoinVideoUseCase createJoinVideoUseCase() {
      // Join and leave each receive a separate PlaybackRepositoryImpl, even within the one view
      // model that takes both.
      return new JoinVideoUseCase(singletonCImpl.playbackRepositoryImpl(), singletonCImpl.loggerProvider.get(), IoDispatcherFactory.provideIoDispatcher());
    }

    public final CheckJoinCommunityUseCase createCheckJoinCommunityUseCase() {
      return new CheckJoinCommunityUseCase(createWTvCommunityRepository(), IoDispatcherFactory.provideIoDispatcher());
    }

    public final LeaveVideoUseCase createLeaveVideoUseCase() {
      return new LeaveVideoUseCase(singletonCImpl.playbackRepositoryImpl(), IoDispatcherFactory.provideIoDispatcher(), singletonCImpl.loggerProvider.get());
    }

    public final CheckProfileNameUseCase createCheckProfileNameUseCase() {
      return new CheckProfileNameUseCase(createWTvCommunityRepository(), IoDispatcherFactory.provideIoDispatcher());
    }

    public final LikeLiveUseCase createLikeLiveUseCase() {
      // Like-live requests go through a new VideoRepository rather than a PlaybackRepositoryImpl.
      return new LikeLiveUseCase(createVideoRepository(), singletonCImpl.loggerProvider.get(), IoDispatcherFactory.provideIoDispatcher());
    }

    public final CommunityJoinRepository createCommunityJoinRepository() {
      // The new PhotoUploader created here carries its own UploadRepositoryImpl.
      // CommunityJoinViewModel is the only caller.
      return new CommunityJoinRepository(singletonCImpl.memberApiProvider.get(), createPhotoUploader(),
          singletonCImpl.connInfoManagerProvider.get(), singletonCImpl.loggerProvider.get());
    }

    public final LimitSeeAnalytics createLimitSeeAnalytics() {
      // Wraps the shared AnalyticsManagerImpl, used by LimitSeeOverlayViewModel.
      return new LimitSeeAnalytics(singletonCImpl.analyticsManagerProvider.get());
    }

    public final CommunityLiveRepository createCommunityLiveRepository() {
      // A new repository over four API singletons. The three live-tab use cases each build their
      // own.
      return new CommunityLiveRepository(singletonCImpl.postApiProvider.get(), singletonCImpl.videoApiProvider.get(),
          singletonCImpl.mediaApiProvider.get(), singletonCImpl.eventHistoryApiProvider.get());
    }

    public final LiveChatApiRepository createLiveChatApiRepository() {
      // A new repository over MemberApi, ChatApi and PostApi, used only by LiveChatViewModel.
      return new LiveChatApiRepository(singletonCImpl.memberApiProvider.get(), singletonCImpl.chatApiProvider.get(),
          singletonCImpl.postApiProvider.get());
    }

    /**
     * Unlike the other two SwitchingProvider classes, the instances here are never wrapped, so
     * get() amounts to the constructor call itself. Two get() calls on one provider return two
     * distinct view models.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      public final SingletonComponentImpl singletonCImpl;

      public final ActivityRetainedCImpl activityRetainedCImpl;

      public final ViewModelCImpl viewModelCImpl;

      public final int id;

      public SwitchingProvider(SingletonComponentImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // co.valmetro.evlera.common.ui.compose.media.AttachmentVideoViewModel
          // Resolves InitManager on first use, so creating this view model can be what first
          // builds EvleraApiClient and AccountManager.
          return (T) new AttachmentVideoViewModel(singletonCImpl.loggerProvider.get(), singletonCImpl.initManagerProvider.get(), singletonCImpl.authManagerProvider.get(), singletonCImpl.networkManagerProvider.get());

          case 1: // co.valmetro.evlera.ui.community.join.CommunityJoinViewModel
          // SettingsManager and Navigator come from the retained component, so this view model
          // shares them with the screens of the same activity.
          return (T) new CommunityJoinViewModel(viewModelCImpl.createCommunityJoinRepository(), activityRetainedCImpl.settingsManagerProvider.get(), singletonCImpl.globalEventBusProvider.get(), singletonCImpl.loggerProvider.get(), singletonCImpl.authManagerProvider.get(), activityRetainedCImpl.navigatorProvider.get());

          case 2: // co.valmetro.evlera.ui.crop.image.ImageEditViewModel
          return (T) new ImageEditViewModel(singletonCImpl.loggerProvider.get(), viewModelCImpl.createImageEditor());

          case 3: // co.valmetro.evlera.ui.community.limitsee.LimitSeeOverlayViewModel
          return (T) new LimitSeeOverlayViewModel(activityRetainedCImpl.navigatorProvider.get(), viewModelCImpl.createLimitSeeAnalytics());

          case 4: // co.valmetro.evlera.ui.livechat.LiveChatViewModel
          // Gets a new EvleraAppVersion, a new ReportChatDBHelper and a new LiveChatApiRepository.
          // The LanguageSetManager, AccountManager and SettingsManager are shared.
          return (T) new LiveChatViewModel(ApplicationContextFactory.provideApplicationContext(singletonCImpl.applicationContextModule), singletonCImpl.authManagerProvider.get(), activityRetainedCImpl.settingsManagerProvider.get(), viewModelCImpl.createLiveChatApiRepository(), singletonCImpl.loggerProvider.get(), singletonCImpl.languageSetManagerProvider.get(), viewModelCImpl.createReportChatDBHelper(), new EvleraAppVersion());

          case 5: // co.valmetro.evlera.ui.community.post.NavigatorWrapper
          return (T) new NavigatorWrapper(activityRetainedCImpl.navigatorProvider.get());

          case 6: // co.valmetro.evlera.ui.picker.grid.PickerDetailViewModel
          // Reads the component's SavedStateHandle and receives its own ImageEditor.
          return (T) new PickerDetailViewModel(ApplicationContextFactory.provideApplicationContext(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle, viewModelCImpl.createImageEditor(), singletonCImpl.loggerProvider.get());

          case 7: // co.valmetro.evlera.ui.picker.grid.PickerGridViewModel
          return (T) new PickerGridViewModel(viewModelCImpl.createImageEditor(), singletonCImpl.loggerProvider.get(), viewModelCImpl.savedStateHandle);

          case 8: // co.valmetro.evlera.ui.picker.grid.PickerSharedViewModel
          // Uses the component's SavedStateHandle and the shared EnvApi, together with the
          // application Context.
          return (T) new PickerSharedViewModel(ApplicationContextFactory.provideApplicationContext(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle, singletonCImpl.envApiProvider.get());

          case 9: // co.valmetro.evlera.ui.picker.grid.PickerXEyeViewModel
          // Ends up with two separate UploadRepositoryImpl instances: one inside the new
          // PhotoUploader and one passed as its own argument. It reads preference storage id 10.
          return (T) new PickerXEyeViewModel(singletonCImpl.loggerProvider.get(), viewModelCImpl.createXEyeImageUtil(), viewModelCImpl.createPhotoUploader(), singletonCImpl.uploadRepositoryImpl(), singletonCImpl.preferenceStoreProvider.get(), singletonCImpl.networkManagerProvider.get());

          case 10: // co.valmetro.evlera.ui.community.post.PostBottomSheetViewModel
          // Receives a new repository, AddBlockUserUseCase and ReportPostDBHelper. The
          // ShareHelper, GlobalEventBus, ServiceLanguageManager and AccountManager are shared.
          return (T) new PostBottomSheetViewModel(ApplicationContextFactory.provideApplicationContext(singletonCImpl.applicationContextModule), singletonCImpl.loggerProvider.get(), viewModelCImpl.createPostBottomSheetRepository(), viewModelCImpl.createAddBlockUserUseCase(), singletonCImpl.shareHelperProvider.get(), singletonCImpl.globalEventBusProvider.get(), viewModelCImpl.createReportPostDBHelper(), singletonCImpl.serviceLanguageManagerProvider.get(), singletonCImpl.authManagerProvider.get());

          case 11: // co.valmetro.evlera.ui.community.post.feed.model.PostFeedViewModel
          // Gets a fresh ReportProfileDBHelper, while PostApi, EmotionApi, GlobalEventBus and
          // LanguageSetManager are shared.
          return (T) new PostFeedViewModel(singletonCImpl.postApiProvider.get(), singletonCImpl.emotionApiProvider.get(), singletonCImpl.loggerProvider.get(), singletonCImpl.globalEventBusProvider.get(), singletonCImpl.languageSetManagerProvider.get(), viewModelCImpl.createReportProfileDBHelper());

          case 12: // co.valmetro.evlera.ui.community.password.PostPasswordDialogViewModel
          return (T) new PostPasswordDialogViewModel(singletonCImpl.postApiProvider.get(), singletonCImpl.loggerProvider.get());

          case 13: // co.valmetro.evlera.base.android.viewmodel.SharedViewModel
          // Pulls in PushManager, which builds NotiApi and EvleraApiClient if needed.
          // SystemUiManager and SettingsManager are retained-scope, and the ConfigurationStore is
          // new.
          return (T) new SharedViewModel(activityRetainedCImpl.systemUiManagerProvider.get(), viewModelCImpl.createConfigurationStore(), singletonCImpl.loggerProvider.get(), singletonCImpl.pushManagerProvider.get(), singletonCImpl.authManagerProvider.get(), activityRetainedCImpl.settingsManagerProvider.get(), singletonCImpl.globalEventBusProvider.get(), singletonCImpl.shareHelperProvider.get(), singletonCImpl.inAppReviewManagerProvider.get());

          case 14: // co.valmetro.evlera.ui.community.sms.SmsVerificationViewModel
          // The only place in this file that resolves UserApi directly.
          return (T) new SmsVerificationViewModel(singletonCImpl.userApiProvider.get(), singletonCImpl.loggerProvider.get(), viewModelCImpl.createSmsVerificationAnalytics());

          case 15: // co.valmetro.evlera.base.android.viewmodel.ThemeViewModel
          // Resolving the player manager singleton builds the whole playback graph on first use,
          // even though this view model deals with settings and system UI.
          return (T) new ThemeViewModel(activityRetainedCImpl.settingsManagerProvider.get(), activityRetainedCImpl.systemUiManagerProvider.get(), singletonCImpl.wTvPlayerManagerProvider.get());

          case 16: // co.valmetro.evlera.ui.community.exception.UIExceptionViewModel
          return (T) new UIExceptionViewModel(singletonCImpl.memberApiProvider.get(), activityRetainedCImpl.navigatorProvider.get(), viewModelCImpl.createAppsFlyerEventTracker());

          case 17: // co.valmetro.tv.evlera.ui.artist.WTvArtistViewModel
          // Each of the three use cases wraps its own WTvCommunityRepository.
          return (T) new WTvArtistViewModel(viewModelCImpl.createGetJoinedCommunitiesUseCase(), viewModelCImpl.createGetCommunitiesUseCase(), viewModelCImpl.createSearchCommunityUseCase());

          case 18: // co.valmetro.tv.evlera.ui.community.screens.category.WTvCommunityAdminCategoryViewModel
          // Needs nothing but the SavedStateHandle, so creating it triggers no other construction.
          return (T) new WTvCommunityAdminCategoryViewModel(viewModelCImpl.savedStateHandle);

          case 19: // co.valmetro.tv.evlera.ui.community.screens.continuewatching.WTvCommunityContinueWatchingViewModel
          // The user-history and history-posts use cases wrap different repositories: a
          // CommunityMediaRepository and a WTvMediaRepository.
          return (T) new WTvCommunityContinueWatchingViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.createGetUserHistoryUseCase(), viewModelCImpl.createGetPostIdsUseCase(), viewModelCImpl.createGetUserHistoryPostsUseCase());

          case 20: // co.valmetro.tv.evlera.ui.exception.join.WTvCommunityJoinViewModel
          return (T) new WTvCommunityJoinViewModel(viewModelCImpl.createCheckProfileNameUseCase(), viewModelCImpl.createJoinCommunityUseCase(), singletonCImpl.authManagerProvider.get());

          case 21: // co.valmetro.tv.evlera.ui.community.screens.posts.WTvCommunityPostGridViewModel
          return (T) new WTvCommunityPostGridViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.createGetCommunityMediaPostsPagingDataUseCase(), viewModelCImpl.createGetCommunityLiveTabPostsPagingDataUseCase());

          case 22: // co.valmetro.tv.evlera.ui.community.screens.products.WTvCommunityProductGridViewModel
          return (T) new WTvCommunityProductGridViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.createGetCommunityRecomMediaPostsPagingDataUseCase());

          case 23: // co.valmetro.tv.evlera.ui.community.screens.main.WTvCommunityViewModel
          // Receives eleven fresh use cases and the shared WatchedVideoManagerImpl. Several of
          // them build their own repository over the same API singletons, so constructing this
          // view model creates many short-lived repository objects.
          return (T) new WTvCommunityViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.createGetCommunityLiveTabUseCase(), viewModelCImpl.createGetCommunityLiveTabPostsUseCase(), viewModelCImpl.createGetCommunityMediaPostsUseCase(), viewModelCImpl.createGetCommunityRecomMediaPostsUseCase(), viewModelCImpl.createGetJoinedCommunitiesUseCase(), viewModelCImpl.createGetPostIdsUseCase(), viewModelCImpl.createGetUserHistoryUseCase(), viewModelCImpl.createGetUserHistoryPostsUseCase(), viewModelCImpl.createGetCommunityTvHomeUseCase(), viewModelCImpl.createCheckJoinCommunityUseCase(), singletonCImpl.watchedVideoManagerProvider.get());

          case 24: // co.valmetro.tv.evlera.ui.my.media.screens.continuewatching.WTvContinueWatchingViewModel
          // The get and delete user-history use cases each hold a separate
          // CommunityMediaRepository.
          return (T) new WTvContinueWatchingViewModel(viewModelCImpl.createGetUserHistoryUseCase(), viewModelCImpl.createDeleteUserHistoryUseCase(), viewModelCImpl.createGetPostIdsUseCase(), viewModelCImpl.createGetUserHistoryPostsUseCase());

          case 25: // co.valmetro.tv.evlera.ui.my.media.screens.digicodehistory.WTvDigiCodeHistoryViewModel
          return (T) new WTvDigiCodeHistoryViewModel(viewModelCImpl.createGetMePurchaseCouponUseCase());

          case 26: // co.valmetro.tv.evlera.ui.home.WTvHomeViewModel
          // UpdateMediaViewHistoryUseCase brings in a fresh PlaybackRepositoryImpl. The other nine
          // use cases wrap community, media or purchase repositories.
          return (T) new WTvHomeViewModel(viewModelCImpl.createGetRecentMediaPostsUseCase(), viewModelCImpl.createGetUserHistoryUseCase(), viewModelCImpl.createGetUserHistoryPostsUseCase(), viewModelCImpl.createGetMePurchaseProductUseCase(), viewModelCImpl.createGetOnAirLivePostsUseCase(), viewModelCImpl.createGetReservedLivePostsUseCase(), viewModelCImpl.createGetEndedLivePostsUseCase(), viewModelCImpl.createGetRecentMediaMyArtistUseCase(), viewModelCImpl.createGetRecentProductsUseCase(), viewModelCImpl.createUpdateMediaViewHistoryUseCase(), singletonCImpl.watchedVideoManagerProvider.get());

          case 27: // co.valmetro.tv.evlera.ui.login.WTvLoginViewModel
          // Login goes through a new WTvLoginRepository over LoginApi, with the shared
          // AccountManager.
          return (T) new WTvLoginViewModel(viewModelCImpl.createWTvLoginRepository(), singletonCImpl.authManagerProvider.get(), singletonCImpl.loggerProvider.get());

          case 28: // co.valmetro.tv.evlera.ui.exception.membership.WTvMembershipWelcomeViewModel
          return (T) new WTvMembershipWelcomeViewModel(viewModelCImpl.createConfirmMembershipPurchaseUseCase());

          case 29: // co.valmetro.tv.evlera.ui.playback.viewmodel.WTvPlaybackOverlayViewModel
          // Reads preference storage id 1 and creates a new PlaybackCounter per view model. The
          // playback context is shared with the activity and the other playback view models.
          return (T) new WTvPlaybackOverlayViewModel(singletonCImpl.loggerProvider.get(), activityRetainedCImpl.wTvPlaybackContextProvider.get(), viewModelCImpl.createTimeBarTextUseCase(), singletonCImpl.preferenceStorageProvider.get(), new PlaybackCounter());

          case 30: // co.valmetro.tv.evlera.ui.playback.viewmodel.WTvPlaybackViewModel
          // Shares the retained WTvPlaybackContext and the player manager singleton. Five of its
          // arguments are fresh use cases, three of them backed by their own
          // PlaybackRepositoryImpl.
          return (T) new WTvPlaybackViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.loggerProvider.get(), activityRetainedCImpl.wTvPlaybackContextProvider.get(), viewModelCImpl.createGetMediaPostInfoUseCase(), viewModelCImpl.createGetVODPlayInfoUseCase(), viewModelCImpl.createGetLivePlayInfoUseCase(), viewModelCImpl.createLikeLiveUseCase(), singletonCImpl.watchedVideoManagerProvider.get(), viewModelCImpl.createGetMediaGroupUseCase(), singletonCImpl.wTvPlayerManagerProvider.get(), singletonCImpl.preferenceStorageProvider.get());

          case 31: // co.valmetro.tv.evlera.ui.product.end.WTvProductViewModel
          return (T) new WTvProductViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.createGetCommunityProductUseCase());

          case 32: // co.valmetro.tv.evlera.ui.my.media.screens.purchasehistory.WTvPurchaseHistoryViewModel
          return (T) new WTvPurchaseHistoryViewModel(viewModelCImpl.createGetMePurchaseProductUseCase());

          case 33: // co.valmetro.tv.evlera.ui.sample.WTvSampleViewModel
          // Every use-case argument is built anew for this one view model. Eight of them each
          // construct a PlaybackRepositoryImpl, so creating it is costly.
          return (T) new WTvSampleViewModel(viewModelCImpl.createGetCategoryMediaPostsUseCase(), viewModelCImpl.createCheckJoinCommunityUseCase(), viewModelCImpl.createGetCommunityLiveTabUseCase(), viewModelCImpl.createGetCommunityLiveTabPostsPagingDataUseCase(), viewModelCImpl.createGetCommunityMediaPostsPagingDataUseCase(), viewModelCImpl.createGetCommunityRecomMediaPostsPagingDataUseCase(),
              viewModelCImpl.createGetCommunityTvHomeUseCase(), viewModelCImpl.createGetCommunityTvHomePackageMoreUseCase(), viewModelCImpl.createGetCommunitiesUseCase(), viewModelCImpl.createGetCommunityByIdUseCase(), viewModelCImpl.createGetCommunityMeUseCase(), viewModelCImpl.createGetCommunityNoticeListUseCase(), viewModelCImpl.createGetCommunityProductUseCase(), viewModelCImpl.createGetEndedLivePostsUseCase(),
              viewModelCImpl.createGetEndedLivePostsUseCase(), viewModelCImpl.createGetJoinedCommunitiesUseCase(), viewModelCImpl.createGetLivePlayInfoUseCase(), viewModelCImpl.createGetLiveStatusInfoUseCase(), viewModelCImpl.createGetLiveVideoInfoUseCase(), viewModelCImpl.createGetMePurchaseProductUseCase(), viewModelCImpl.createGetMediaPostInfoUseCase(), viewModelCImpl.createGetServiceNoticesUseCase(),
              viewModelCImpl.createGetOnAirLivePostsUseCase(), viewModelCImpl.createGetPaidStatusUseCase(), viewModelCImpl.createGetPostIdsUseCase(), viewModelCImpl.createGetRecentMediaMyArtistUseCase(), viewModelCImpl.createGetRecentMediaPostsUseCase(), viewModelCImpl.createGetRecentProductsUseCase(), viewModelCImpl.createGetReservedLivePostsUseCase(), viewModelCImpl.createGetUserHistoryUseCase(),
              viewModelCImpl.createGetUserHistoryPostsUseCase(), viewModelCImpl.createGetVODPlayInfoUseCase(), viewModelCImpl.createSearchCommunityUseCase(), viewModelCImpl.createAddPostCheerUpUseCase(), viewModelCImpl.createPostReadUseCase(), viewModelCImpl.createDeleteCheerUpUseCase(), viewModelCImpl.createDeleteUserHistoryUseCase(), viewModelCImpl.createGetMediaGroupUseCase(),
              viewModelCImpl.createJoinCommunityUseCase(), viewModelCImpl.createJoinVideoUseCase(), viewModelCImpl.createLeaveVideoUseCase(), viewModelCImpl.createLikeLiveUseCase(), viewModelCImpl.savedStateHandle, singletonCImpl.loggerProvider.get());

          case 34: // co.valmetro.tv.evlera.ui.service.WTvServicePopupViewModel
          // The popup use case gets a new ServiceRepository, and preference storage id 10 is
          // shared.
          return (T) new WTvServicePopupViewModel(viewModelCImpl.createGetServicePopupUseCase(), ApplicationContextFactory.provideApplicationContext(singletonCImpl.applicationContextModule), singletonCImpl.preferenceStoreProvider.get());

          case 35: // co.valmetro.tv.evlera.ui.setting.WTvSettingViewModel
          // Reads preference storage id 1 and the GlobalBus at id 28. The three notice-related use
          // cases each wrap their own WTvNoticeRepository.
          return (T) new WTvSettingViewModel(singletonCImpl.globalBusProvider.get(), singletonCImpl.serviceLanguageManagerProvider.get(), singletonCImpl.preferenceStorageProvider.get(), viewModelCImpl.createGetJoinedCommunitiesUseCase(), viewModelCImpl.createGetCommunityNoticesUseCase(), viewModelCImpl.createGetServiceNoticesUseCase(), viewModelCImpl.createGetNoticeUseCase());

          case 36: // co.valmetro.tv.evlera.base.viewmodel.WTvSharedViewModel
          // Uses GlobalBus id 28 and preference storage id 10 alongside WatchedVideoManagerImpl
          // and AccountManager.
          return (T) new WTvSharedViewModel(singletonCImpl.preferenceStoreProvider.get(), singletonCImpl.networkManagerProvider.get(), singletonCImpl.authManagerProvider.get(), singletonCImpl.globalBusProvider.get(), singletonCImpl.watchedVideoManagerProvider.get());

          case 37: // co.valmetro.tv.evlera.ui.playback.viewmodel.WTvThumbnailSeekViewModel
          // PlaybackTimeUseCase runs on the main dispatcher, while this view model also receives a
          // separate IO dispatcher.
          return (T) new WTvThumbnailSeekViewModel(activityRetainedCImpl.wTvPlaybackContextProvider.get(), viewModelCImpl.createPlaybackTimeUseCase(), IoDispatcherFactory.provideIoDispatcher(), singletonCImpl.loggerProvider.get());

          case 38: // co.valmetro.tv.evlera.ui.playback.viewmodel.WTvVideoViewModel
          // Reads preference storage id 1 and the retained playback context shared with the other
          // playback view models.
          return (T) new WTvVideoViewModel(activityRetainedCImpl.wTvPlaybackContextProvider.get(), singletonCImpl.preferenceStorageProvider.get(), singletonCImpl.networkManagerProvider.get(), singletonCImpl.loggerProvider.get());

          case 39: // co.valmetro.evlera.ui.community.post.mediareport.XMediaReportViewModel
          // Gets its own report helpers and the SavedStateHandle. GlobalEventBus and
          // ConnInfoManagerImpl are shared.
          return (T) new XMediaReportViewModel(viewModelCImpl.createReportPostDBHelper(), viewModelCImpl.createReportProfileDBHelper(), singletonCImpl.globalEventBusProvider.get(), singletonCImpl.connInfoManagerProvider.get(), viewModelCImpl.savedStateHandle);

          // Reached only for an id outside 0 to 39.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Per-activity component with no scoped bindings of its own. It supplies the view-model factory
   * and key set, and creates view and fragment components that carry its singleton and retained
   * references.
   */
  public static final class ActivityCImpl extends EvleraTvActivityComponentHolder {
    public final ActivityCImpl activityCImpl = this;

    public final SingletonComponentImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    @CanIgnoreReturnValue
    public final WTvMainActivity injectWTvMainActivity2(WTvMainActivity instance) {
      // Sets four fields. The playback context comes from the retained component, so the activity
      // shares it with WTvVideoFragment and the playback view models built under the same retained
      // component. AccountManager, ServiceLanguageManager and the player manager are application
      // singletons.
      WTvMainActivity_MembersInjector.injectAuthManager(instance, singletonCImpl.authManagerProvider.get());
      WTvMainActivity_MembersInjector.injectServiceLanguageManager(instance, singletonCImpl.serviceLanguageManagerProvider.get());
      WTvMainActivity_MembersInjector.injectPlaybackContext(instance, activityRetainedCImpl.wTvPlaybackContextProvider.get());
      WTvMainActivity_MembersInjector.injectPlayerManager(instance, singletonCImpl.wTvPlayerManagerProvider.get());
      return instance;
    }

    public ActivityCImpl(SingletonComponentImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Each call creates a new InternalFactoryFactory from the current key set and a new
      // ViewModelCBuilder. Each build() on that builder then yields a separate ViewModelCImpl.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Set<String> getViewModelKeys() {
      // Gathers one key from each of 40 key-set providers into an ImmutableSet. ImmutableSet.of
      // drops repeated elements instead of failing, so two providers returning the same key would
      // shrink the set without any error.
      return ImmutableSet.of(co.valmetro.evlera.common.ui.compose.media.ViewModelKeySetFactory.provideKeySet(),
          co.valmetro.evlera.ui.community.join.CommunityJoinViewModelKeySetFactory.provideKeySet(),
          co.valmetro.evlera.ui.crop.image.HiltViewModelMapKeySet_Factory.provideKeySet(),
          co.valmetro.evlera.ui.community.limitsee.LimitSeeOverlayKeySetFactory.provideKeySet(),
          co.valmetro.evlera.ui.livechat.ViewModelKeySetFactory.keySet(),
          co.valmetro.evlera.ui.community.post.NavigatorWrapperKeySetFactory.provideKeySet(),
          co.valmetro.evlera.ui.picker.grid.PickerDetailKeySetProvider.keySet(),
          co.valmetro.evlera.ui.picker.grid.ViewModelKeySetProvider.provideKeySet(),
          co.valmetro.evlera.ui.picker.grid.PickerSharedKeySetProvider.keySet(),
          co.valmetro.evlera.ui.picker.grid.PickerXEyeKeySetProvider.keySet(),
          co.valmetro.evlera.ui.community.post.PostBottomSheetKeySetFactory.provideKeySet(),
          co.valmetro.evlera.ui.community.post.feed.model.PostFeedViewModelKeyFactory.provideKeySet(),
          co.valmetro.evlera.ui.community.password.PostPasswordDialogKeySetFactory.provideKeySet(),
          co.valmetro.evlera.base.android.viewmodel.SharedViewModelKeySetFactory.provideKeySet(),
          co.valmetro.evlera.ui.community.sms.SmsViewModelKeySetProvider.provideKeySet(),
          co.valmetro.evlera.base.android.viewmodel.ThemeViewModelKeySetFactory.provideKeySet(),
          co.valmetro.evlera.ui.community.exception.ViewModelKeySetProvider.provideKeySet(),
          co.valmetro.tv.evlera.ui.artist.WTvArtistViewModelKeySetFactory.keySet(),
          co.valmetro.tv.evlera.ui.community.screens.category.AdminCategoryViewModelKeySetProvider.provideKeySet(),
          co.valmetro.tv.evlera.ui.community.screens.continuewatching.ContinueWatchingViewModelKeySetProvider.provideKeySet(),
          co.valmetro.tv.evlera.ui.exception.join.WTvCommunityJoinKeySetFactory.keySet(),
          co.valmetro.tv.evlera.ui.community.screens.posts.WTvCommunityPostGridViewModelKeySetFactory.keySet(),
          co.valmetro.tv.evlera.ui.community.screens.products.WTvCommunityProductGridViewModelKeySetFactory.keySet(),
          co.valmetro.tv.evlera.ui.community.screens.main.CommunityViewModelKeySetProvider.provideKeySet(),
          co.valmetro.tv.evlera.ui.my.media.screens.continuewatching.ContinueWatchingKeySetProvider.provideKeySet(),
          co.valmetro.tv.evlera.ui.my.media.screens.digicodehistory.DigiCodeHistoryKeySetProvider.provideKeySet(),
          co.valmetro.tv.evlera.ui.home.HomeViewModelKeySetFactory.provideKeySet(),
          co.valmetro.tv.evlera.ui.login.ViewModelKeySetFactory.keySet(),
          co.valmetro.tv.evlera.ui.exception.membership.MembershipViewModelKeySetFactory.provideKeySet(),
          co.valmetro.tv.evlera.ui.playback.viewmodel.HiltViewModelKeyFactory.provideKey(),
          co.valmetro.tv.evlera.ui.playback.viewmodel.WTvPlaybackViewModelKeyFactory.provideKey(),
          co.valmetro.tv.evlera.ui.product.end.WTvProductViewModelKeySetProvider.keySetValue(),
          co.valmetro.tv.evlera.ui.my.media.screens.purchasehistory.PurchaseHistoryKeySetProvider.provideKeySet(),
          co.valmetro.tv.evlera.ui.sample.ViewModelKeySetFactory.provideKeySet(),
          co.valmetro.tv.evlera.ui.service.ServicePopupKeySetProvider.keySet(),
          co.valmetro.tv.evlera.ui.setting.SettingKeySetProvider.keySet(),
          co.valmetro.tv.evlera.base.viewmodel.ViewModelKeySetProvider.provideKeySet(),
          co.valmetro.tv.evlera.ui.playback.viewmodel.WTvThumbnailSeekViewModelKeySetProvider.keySetValue(),
          co.valmetro.tv.evlera.ui.playback.viewmodel.WTvVideoViewModelKeySetProvider.keySetValue(),
          co.valmetro.evlera.ui.community.post.mediareport.XMediaReportViewModelKeyFactory.provideKeySet());
    }

    @Override
    public void injectMainActivity(WTvMainActivity wTvMainActivity) {
      // Delegates to injectWTvMainActivity2, discarding the returned instance.
      injectWTvMainActivity2(wTvMainActivity);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // Returns a new builder for each view. View components share this activity's references.
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // A new builder per call. Nothing is built until both required inputs are set and build()
      // runs.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // A new builder per call, bound to this activity and its retained component.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }
  }

  /**
   * Per-view component for the custom video widgets, with no scoped bindings. Each inject method
   * resolves its dependencies at the moment it is called.
   */
  public static final class ViewCImpl extends EvleraTvViewComponentHolder {
    public final ViewCImpl viewCImpl = this;

    public final SingletonComponentImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final ActivityCImpl activityCImpl;

    @CanIgnoreReturnValue
    public final AutoPlayVideoView injectAutoPlayVideoView2(AutoPlayVideoView instance) {
      AutoPlayVideoView_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      // Each injected AutoPlayVideoView receives a new PlayerSourceLoader, and with it a new
      // PlaybackRepositoryImpl. Injecting many such views repeats that cost for each one, while
      // its other five fields are application singletons.
      AutoPlayVideoView_MembersInjector.injectPlayerSourceLoader(instance, singletonCImpl.playerSourceLoader());
      AutoPlayVideoView_MembersInjector.injectInitManager(instance, singletonCImpl.initManagerProvider.get());
      AutoPlayVideoView_MembersInjector.injectVideoPlaybackController(instance,
          singletonCImpl.wTvPlayerManagerProvider.get());
      AutoPlayVideoView_MembersInjector.injectAuthManager(instance,
          singletonCImpl.authManagerProvider.get());
      AutoPlayVideoView_MembersInjector.injectNetworkManager(instance, singletonCImpl.networkManagerProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    public final StreamVideoView injectStreamVideoView2(StreamVideoView instance) {
      StreamVideoView_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      // Like AutoPlayVideoView, each StreamVideoView gets its own PlayerSourceLoader and
      // PlaybackRepositoryImpl, but it receives only three fields.
      StreamVideoView_MembersInjector.injectPlayerSourceLoader(instance, singletonCImpl.playerSourceLoader());
      StreamVideoView_MembersInjector.injectVideoPlaybackController(instance,
          singletonCImpl.wTvPlayerManagerProvider.get());
      return instance;
    }

    public ViewCImpl(SingletonComponentImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public void injectAttachmentVideoView(AttachmentVideoView arg0) {
      // Delegates to the matching inject...2 method, which returns the instance for chaining.
      injectAttachmentVideoView2(arg0);
    }

    @Override
    public void injectAutoPlayVideoView(AutoPlayVideoView arg0) {
      // Delegates to injectAutoPlayVideoView2. That call may build the player manager and the
      // playback graph behind it on first use.
      injectAutoPlayVideoView2(arg0);
    }

    @Override
    public void injectStreamVideoView(StreamVideoView arg0) {
      // Delegates to injectStreamVideoView2.
      injectStreamVideoView2(arg0);
    }

    @CanIgnoreReturnValue
    public final AttachmentVideoView injectAttachmentVideoView2(AttachmentVideoView instance) {
      // AttachmentVideoView receives only the logger, so injecting it builds nothing else.
      AttachmentVideoView_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      return instance;
    }
  }

  /**
   * Per-fragment component with no scoped bindings. Adapters, helpers and analytics objects are
   * created fresh for each injected fragment, while Navigator and the playback context come from
   * the retained component.
   */
  public static final class FragmentCImpl extends EvleraTvFragmentComponentHolder {
    public final FragmentCImpl fragmentCImpl = this;

    public final SingletonComponentImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final ActivityCImpl activityCImpl;

    @CanIgnoreReturnValue
    public final ImageCropFragment injectImageCropFragment2(ImageCropFragment instance) {
      // The Navigator comes from the retained component, so this fragment navigates through the
      // same instance as its activity.
      ImageCropFragment_MembersInjector.injectNavigator(instance, activityRetainedCImpl.navigatorProvider.get());
      ImageCropFragment_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    public final InAppBrowserFragment injectInAppBrowserFragment2(InAppBrowserFragment instance) {
      // Each InAppBrowserFragment gets a new PolicyManager. AccountManager,
      // ServiceLanguageManager, the logger and ConnInfoManagerImpl are shared, and the first
      // injection may build ConnInfoManagerImpl.
      InAppBrowserFragment_MembersInjector.injectPolicyManager(instance, singletonCImpl.policyManager());
      InAppBrowserFragment_MembersInjector.injectAuthManager(instance,
          singletonCImpl.authManagerProvider.get());
      InAppBrowserFragment_MembersInjector.injectServiceLanguageManager(instance, singletonCImpl.serviceLanguageManagerProvider.get());
      InAppBrowserFragment_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      InAppBrowserFragment_MembersInjector.injectConnInfoManager(instance,
          singletonCImpl.connInfoManagerProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    public final PickerDetailFragment injectPickerDetailFragment2(PickerDetailFragment instance) {
      // Gets a new adapter with its own MediaDiffCallback and a new AlertDialogHelper on each
      // injection.
      PickerDetailFragmentMembersInjector.injectAdapter(instance, mediaPickerDetailAdapter());
      PickerDetailFragmentMembersInjector.injectNavigator(instance, activityRetainedCImpl.navigatorProvider.get());
      PickerDetailFragmentMembersInjector.injectAlertDialogHelper(instance, new AlertDialogHelper());
      return instance;
    }

    @CanIgnoreReturnValue
    public final PickerGridFragment injectPickerGridFragment2(PickerGridFragment instance) {
      // Receives a new adapter, CameraUtil, AlertDialogHelper and PickerEditorPhotoAnalytics per
      // injection. Only the Navigator and logger are shared.
      PickerGridFragmentMembersInjector.injectAdapter(instance, pickerGridAdapter());
      PickerGridFragmentMembersInjector.injectNavigator(instance, activityRetainedCImpl.navigatorProvider.get());
      PickerGridFragmentMembersInjector.injectCameraUtil(instance, cameraUtil());
      PickerGridFragmentMembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      PickerGridFragmentMembersInjector.injectAlertDialogHelper(instance, new AlertDialogHelper());
      PickerGridFragmentMembersInjector.injectAnalytics(instance, pickerEditorPhotoAnalytics());
      return instance;
    }

    @CanIgnoreReturnValue
    public final WTvVideoFragment injectWTvVideoFragment2(WTvVideoFragment instance) {
      WTvVideoFragment_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      // Shares the retained WTvPlaybackContext with WTvMainActivity and the playback view models.
      WTvVideoFragment_MembersInjector.injectPlaybackContext(instance, activityRetainedCImpl.wTvPlaybackContextProvider.get());
      return instance;
    }

    public FragmentCImpl(SingletonComponentImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Fragments reuse the activity's factory path rather than building their own. Fragment and
      // activity view-model lookups therefore use the same key set, though each call still creates
      // a new factory object.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public void injectInAppBrowserFragment(InAppBrowserFragment arg0) {
      // Delegates to injectInAppBrowserFragment2, which creates the fragment's own PolicyManager.
      injectInAppBrowserFragment2(arg0);
    }

    @Override
    public void inject(WTvVideoFragment arg0) {
      // Delegates to injectWTvVideoFragment2.
      injectWTvVideoFragment2(arg0);
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Returns a new builder carrying all four enclosing components.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    @Override
    public void inject(PickerGridFragment arg0) {
      // Delegates to injectPickerGridFragment2.
      injectPickerGridFragment2(arg0);
    }

    @Override
    public void inject(CropFragment arg0) {
    }

    @Override
    public void injectXMediaReportFragment(XMediaReportFragment arg0) {
      // Delegates to injectXMediaReportFragment2, which sets only the Navigator.
      injectXMediaReportFragment2(arg0);
    }

    @Override
    public void inject(PickerAlbumFragment arg0) {
      // Delegates to injectPickerAlbumFragment2.
      injectPickerAlbumFragment2(arg0);
    }

    @Override
    public void inject(ImageCropFragment arg0) {
      // Delegates to injectImageCropFragment2.
      injectImageCropFragment2(arg0);
    }

    @Override
    public void inject(ImageEditFragment arg0) {
      // Delegates to injectImageEditFragment2.
      injectImageEditFragment2(arg0);
    }

    @Override
    public void inject(PickerDetailFragment arg0) {
      // Delegates to injectPickerDetailFragment2.
      injectPickerDetailFragment2(arg0);
    }

    public final CameraUtil cameraUtil() {
      // A new CameraUtil per call, built from the application Context rather than the fragment.
      return new CameraUtil(ApplicationContextFactory.provideApplicationContext(singletonCImpl.applicationContextModule));
    }

    @CanIgnoreReturnValue
    public final ImageEditFragment injectImageEditFragment2(ImageEditFragment instance) {
      // The Navigator is the only field injected here.
      ImageEditFragment_MembersInjector.injectNavigator(instance, activityRetainedCImpl.navigatorProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    public final PickerAlbumFragment injectPickerAlbumFragment2(PickerAlbumFragment instance) {
      // The Navigator is the only field injected here, taken from the retained component.
      PickerAlbumFragmentMembersInjector.injectNavigator(instance, activityRetainedCImpl.navigatorProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    public final XMediaReportFragment injectXMediaReportFragment2(XMediaReportFragment instance) {
      XMediaReportFragment_MembersInjector.injectNavigator(instance, activityRetainedCImpl.navigatorProvider.get());
      return instance;
    }

    public final MediaPickerDetailAdapter mediaPickerDetailAdapter() {
      // Each adapter gets its own MediaDiffCallback instance.
      return new MediaPickerDetailAdapter(new MediaDiffCallback());
    }

    public final PickerEditorPhotoAnalytics pickerEditorPhotoAnalytics() {
      // A new analytics object per PickerGridFragment. It wraps the shared AnalyticsManagerImpl,
      // preference storage id 10 and the logger.
      return new PickerEditorPhotoAnalytics(singletonCImpl.analyticsManagerProvider.get(), singletonCImpl.preferenceStoreProvider.get(),
          singletonCImpl.loggerProvider.get());
    }

    public final PickerGridAdapter pickerGridAdapter() {
      // Like the detail adapter, this one receives a new MediaDiffCallback.
      return new PickerGridAdapter(new MediaDiffCallback());
    }
  }

  /**
   * Holds references to all four enclosing components and defines no bindings or inject methods of
   * its own.
   */
  public static final class ViewWithFragmentCImpl extends EvleraTvViewWithFragmentComponentHolder {
    public final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    public final SingletonComponentImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final ActivityCImpl activityCImpl;

    public final FragmentCImpl fragmentCImpl;

    public ViewWithFragmentCImpl(SingletonComponentImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }
  }

  /**
   * Builder for the service component. A component is never created without a non-null Service.
   */
  public static final class ServiceCBuilder implements EvleraTvServiceComponentHolder.Builder {
    public Service service;

    public final SingletonComponentImpl singletonCImpl;

    public ServiceCBuilder(SingletonComponentImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public EvleraTvServiceComponentHolder build() {
      // Throws IllegalStateException naming Service if service(...) was never called.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }

    @Override
    public ServiceCBuilder service(Service service) {
      // Null is refused here with NullPointerException before the builder is updated.
      this.service = Preconditions.checkNotNull(service);
      return this;
    }
  }

  /**
   * Builder for the per-view-model component. Both inputs are mandatory, and the builder keeps
   * whatever was set last.
   */
  public static final class ViewModelCBuilder implements EvleraTvViewModelComponentHolder.Builder {
    public SavedStateHandle savedStateHandle;

    public ViewModelLifecycle viewModelLifecycle;

    public final SingletonComponentImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public ViewModelCBuilder(SingletonComponentImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public EvleraTvViewModelComponentHolder build() {
      // The handle is checked before the lifecycle. When both are missing, the
      // IllegalStateException therefore names SavedStateHandle.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // Overwrites any earlier handle. To reuse one builder for several view models, a new handle
      // must be set before each build().
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      // Null is rejected with NullPointerException, and each call replaces the previous lifecycle.
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }
  }

  /**
   * Builder for the per-view component. It requires a non-null View before build().
   */
  public static final class ViewCBuilder implements EvleraTvViewComponentHolder.Builder {
    public View view;

    public final SingletonComponentImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final ActivityCImpl activityCImpl;

    public ViewCBuilder(SingletonComponentImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public EvleraTvViewComponentHolder build() {
      // Throws IllegalStateException naming View when view(...) was never called.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }
  }

  /**
   * Builder for views hosted inside a fragment. It carries all four parent components and requires
   * a View.
   */
  public static final class ViewWithFragmentCBuilder implements EvleraTvViewWithFragmentComponentHolder.Builder {
    public View view;

    public final SingletonComponentImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final ActivityCImpl activityCImpl;

    public final FragmentCImpl fragmentCImpl;

    public ViewWithFragmentCBuilder(SingletonComponentImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public EvleraTvViewWithFragmentComponentHolder build() {
      // Fails with IllegalStateException if no View was set. The View is passed to the constructor
      // but is not stored there.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }
  }

  /**
   * Builder for the per-fragment component. A non-null Fragment is mandatory.
   */
  public static final class FragmentCBuilder implements EvleraTvFragmentComponentHolder.Builder {
    public Fragment fragment;

    public final SingletonComponentImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final ActivityCImpl activityCImpl;

    public FragmentCBuilder(SingletonComponentImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public EvleraTvFragmentComponentHolder build() {
      // Throws IllegalStateException naming Fragment if fragment(...) was never called.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }
  }

  /**
   * Builder for the per-activity component. It requires a non-null Activity.
   */
  public static final class ActivityCBuilder implements EvleraTvActivityComponentHolder.Builder {
    public Activity activity;

    public final SingletonComponentImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public ActivityCBuilder(SingletonComponentImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public EvleraTvActivityComponentHolder build() {
      // Throws IllegalStateException naming Activity if activity(...) was never called.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }
  }

  /**
   * Builder with no inputs: build() cannot fail for lack of arguments.
   */
  public static final class ActivityRetainedCBuilder implements EvleraTvActivityRetainedHolder.Builder {
    public final SingletonComponentImpl singletonCImpl;

    public ActivityRetainedCBuilder(SingletonComponentImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public EvleraTvActivityRetainedHolder build() {
      // Each build() returns a new component with its own scoped Navigator, playback context,
      // lifecycle and UI managers. Calling it twice therefore gives two independent sets.
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }
}
