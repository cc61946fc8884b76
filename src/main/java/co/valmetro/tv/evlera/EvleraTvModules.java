package co.valmetro.tv.evlera;

import co.valmetro.tv.evlera.di.WTvPreferenceStorageModule;
import co.valmetro.evlera.ui.picker.grid.PickerGridFragmentComponent;
import co.valmetro.evlera.ui.picker.grid.PickerGridViewModelModule;
import co.valmetro.evlera.ui.picker.grid.PickerSharedViewModelModule;
import co.valmetro.evlera.ui.picker.grid.PickerXEyeViewModelModule;

import dagger.hilt.android.internal.managers.ViewComponentManager;

/**
 * The holders form one tree. The singleton holder is over the retained and fragment holders. The
 * retained holder is over the activity and view-with-fragment holders. The activity holder is over
 * the view and view-model holders, and the view holder is over EvleraTvHiltComponentHolder. Each
 * link is a subcomponents module named in the parent's module list.
 */
public final class EvleraTvModules {

    /**
     * This is the only holder whose module list names EvleraTvViewModelSubcomponentsModule, so
     * only it can create EvleraTvHiltComponentHolder. No other holder here implements the
     * injector interfaces listed below.
     */
    @aw.k_2(
            modules = {
                    EvleraTvViewModelSubcomponentsModule.class
            }
    )
    @pw.c_2
    public abstract static class EvleraTvViewComponentHolder
            implements co.valmetro.tv.evlera.ui.playback.fragment.VideoFragmentInjector,
            co.valmetro.evlera.common.ui.view.inappbrowser.InAppBrowserInjector,
            co.valmetro.evlera.ui.community.post.mediareport.XMediaReportFragmentEntryPoint,
            co.valmetro.evlera.ui.crop.CropFragmentComponent,
            co.valmetro.evlera.ui.crop.image.ImageCropFragmentComponent,
            co.valmetro.evlera.ui.crop.image.ImageEditFragmentComponent,
            co.valmetro.evlera.ui.picker.grid.PickerAlbumFragmentComponent,
            co.valmetro.evlera.ui.picker.grid.PickerDetailFragmentComponent,
            PickerGridFragmentComponent,
            ew.c_2,
            dagger.hilt.android.internal.lifecycle.a_2.c_2,
            ViewComponentManager.b_2,
            sw.b_2 {

        // Extends hw.c_2 so EvleraTvViewSubcomponentsModule can bind it under that type; changing
        // the supertype breaks that bind method.
        @aw.k_2.a_2
        public interface EvleraTvViewComponentBuilder extends hw.c_2 {}
    }

    /**
     * Lists no modules of its own and is reached through EvleraTvServiceSubcomponentsModule
     * inside EvleraTvActivityComponentHolder. It carries the same pw.f_2 annotation as
     * EvleraTvHiltComponentHolder.
     */
    @aw.k_2
    @pw.f_2
    public abstract static class EvleraTvViewModelComponentHolder
            implements co.valmetro.evlera.common.ui.legacy.widget.AttachmentVideoViewComponent,
            co.valmetro.evlera.common.ui.legacy.widget.AutoPlayVideoViewComponent,
            co.valmetro.evlera.common.ui.legacy.widget.StreamVideoViewComponent,
            ew.e_2,
            sw.b_2 {

        /**
         * Bound to hw.e_2 by EvleraTvServiceSubcomponentsModule.
         */
        @aw.k_2.a_2
        public interface EvleraTvViewModelComponentBuilder extends hw.e_2 {}
    }

    // View model bindings of every screen are installed here
    @aw.k_2(
            modules = {
                    co.valmetro.evlera.common.ui.compose.media.AttachmentVideoViewModelHiltModules.AttachmentVideoViewModelBindings.class,
                    co.valmetro.evlera.ui.community.join.CommunityJoinViewModelModule.CommunityJoinViewModelBinds.class,
                    dagger.hilt.android.internal.lifecycle.h_2.class,
                    co.valmetro.evlera.ui.crop.image.ImageEditViewModelHiltModules.BindingModule.class,
                    co.valmetro.evlera.ui.community.limitsee.LimitSeeOverlayViewModelModule.LimitSeeOverlayViewModelBinds.class,
                    co.valmetro.evlera.ui.livechat.LiveChatViewModelHiltModules.LiveChatViewModelBindsModule.class,
                    co.valmetro.evlera.ui.community.post.NavigatorWrapperModule.NavigatorWrapperBinds.class,
                    co.valmetro.evlera.ui.picker.grid.PickerDetailViewModelModule.ViewModelBindingModule.class,
                    PickerGridViewModelModule.ViewModelBindingModule.class,
                    PickerSharedViewModelModule.ViewModelBindingModule.class,
                    PickerXEyeViewModelModule.ViewModelBindingModule.class,
                    co.valmetro.evlera.ui.community.post.PostBottomSheetViewModelModule.ViewModelBinds.class,
                    co.valmetro.evlera.ui.community.post.feed.model.PostFeedViewModelHiltModules.ViewModelBindingModule.class,
                    co.valmetro.evlera.ui.community.password.PostPasswordDialogViewModelModule.ViewModelBinds.class,
                    co.valmetro.evlera.base.android.viewmodel.SharedViewModelModule.SharedViewModelBinding.class,
                    co.valmetro.evlera.ui.community.sms.SmsViewModelHiltModule.ViewModelBindingModule.class,
                    co.valmetro.evlera.base.android.viewmodel.ThemeViewModelModule.ThemeViewModelBinding.class,
                    co.valmetro.evlera.ui.community.exception.UIExceptionHiltModule.ViewModelBindingModule.class,
                    co.valmetro.tv.evlera.ui.artist.WTvArtistViewModelHiltModules.ViewModelBindingModule.class,
                    co.valmetro.tv.evlera.ui.community.screens.category.AdminCategoryViewModelHiltModules.BindsModule.class,
                    co.valmetro.tv.evlera.ui.community.screens.continuewatching.ContinueWatchingViewModelHiltModules.BindsModule.class,
                    co.valmetro.tv.evlera.ui.exception.join.WTvCommunityJoinViewModelHiltModules.ViewModelBindsModule.class,
                    co.valmetro.tv.evlera.ui.community.screens.posts.WTvCommunityPostGridViewModelHiltModules.ViewModelBindsModule.class,
                    co.valmetro.tv.evlera.ui.community.screens.products.WTvCommunityProductGridViewModelHiltModules.ViewModelBindsModule.class,
                    co.valmetro.tv.evlera.ui.community.screens.main.CommunityViewModelHiltModules.BindsModule.class,
                    co.valmetro.tv.evlera.ui.my.media.screens.continuewatching.ContinueWatchingViewModelModule.ViewModelBinding.class,
                    co.valmetro.tv.evlera.ui.my.media.screens.digicodehistory.DigiCodeHistoryViewModelModule.ViewModelBinding.class,
                    co.valmetro.tv.evlera.ui.home.WTvHomeViewModelHiltModule.WTvHomeViewModelBindsModule.class,
                    co.valmetro.tv.evlera.ui.login.WTvLoginViewModelHiltModule.ViewModelBindingModule.class,
                    co.valmetro.tv.evlera.ui.exception.membership.WTvMembershipWelcomeViewModelHiltModule.WTvMembershipWelcomeViewModelBindsModule.class,
                    co.valmetro.tv.evlera.ui.playback.viewmodel.WTvPlaybackOverlayViewModelModule.ViewModelBindingModule.class,
                    co.valmetro.tv.evlera.ui.playback.viewmodel.WTvPlaybackViewModelModule.ViewModelBindingModule.class,
                    co.valmetro.tv.evlera.ui.product.end.WTvProductViewModelHilt.WTvProductViewModelBinding.class,
                    co.valmetro.tv.evlera.ui.my.media.screens.purchasehistory.PurchaseHistoryViewModelModule.ViewModelBinding.class,
                    co.valmetro.tv.evlera.ui.sample.WTvSampleViewModelHiltModule.WTvSampleViewModelBindingModule.class,
                    co.valmetro.tv.evlera.ui.service.ServicePopupViewModelModule.ViewModelBindings.class,
                    co.valmetro.tv.evlera.ui.setting.SettingViewModelModule.ViewModelBindings.class,
                    co.valmetro.tv.evlera.base.viewmodel.SharedViewModelModule.ViewModelBinding.class,
                    co.valmetro.tv.evlera.ui.playback.viewmodel.WTvThumbnailSeekViewModelHilt.WTvThumbnailSeekViewModelBinding.class,
                    co.valmetro.tv.evlera.ui.playback.viewmodel.WTvVideoViewModelHilt.WTvVideoViewModelBinding.class,
                    co.valmetro.evlera.ui.community.post.mediareport.XMediaReportViewModelHiltModules.ViewModelBindingModule.class
            }
    )
    @pw.e_2
    public abstract static class EvleraTvViewWithFragmentComponentHolder
            implements ew.f_2,
            dagger.hilt.android.internal.lifecycle.d_2.c_2,
            sw.b_2 {

        // Bound to hw.f_2 by EvleraTvFragmentSubcomponentsModule, which
        // EvleraTvActivityRetainedHolder installs. Each screen binding module listed above has a
        // key module in that holder's list, in the same order. For example,
        // PickerGridViewModelModule.ViewModelBindingModule pairs with
        // PickerGridViewModelModule.ViewModelKeyProvider. Key module suffixes vary, so match them
        // by screen, not by name, and keep both lists in step.
        @aw.k_2.a_2
        public interface EvleraTvViewWithFragmentComponentBuilder extends hw.f_2 {}
    }

    /**
     * Installed by EvleraTvViewComponentHolder. It declares EvleraTvHiltComponentHolder, not
     * EvleraTvViewModelComponentHolder.
     */
    @aw.h_2(subcomponents = EvleraTvHiltComponentHolder.class)
    @bx.b_2
    public interface EvleraTvViewModelSubcomponentsModule {
        /**
         * The return type must be the interface the builder extends, here hw.g_2; the same rule
         * holds for every bind method below.
         */
        @aw.a_2
        hw.g_2 bind(EvleraTvHiltComponentHolder.EvleraTvHiltComponentBuilder builder);
    }

    /**
     * Installed by EvleraTvActivityComponentHolder, and declares
     * EvleraTvViewModelComponentHolder.
     */
    @aw.h_2(subcomponents = EvleraTvViewModelComponentHolder.class)
    @bx.b_2
    public interface EvleraTvServiceSubcomponentsModule {
        @aw.a_2
        hw.e_2 bind(EvleraTvViewModelComponentHolder.EvleraTvViewModelComponentBuilder builder);
    }

    /**
     * Installed by EvleraTvActivityComponentHolder next to EvleraTvServiceSubcomponentsModule.
     */
    @aw.h_2(subcomponents = EvleraTvViewComponentHolder.class)
    @bx.b_2
    public interface EvleraTvViewSubcomponentsModule {
        @aw.a_2
        hw.c_2 bind(EvleraTvViewComponentHolder.EvleraTvViewComponentBuilder builder);
    }

    /**
     * Installed by EvleraTvActivityRetainedHolder, not by the activity holder.
     */
    @aw.h_2(subcomponents = EvleraTvViewWithFragmentComponentHolder.class)
    @bx.b_2
    public interface EvleraTvFragmentSubcomponentsModule {
        @aw.a_2
        hw.f_2 bind(EvleraTvViewWithFragmentComponentHolder.EvleraTvViewWithFragmentComponentBuilder builder);
    }

    /**
     * Installed by EvleraTvActivityRetainedHolder, which makes the activity holder a child of the
     * retained one.
     */
    @aw.h_2(subcomponents = EvleraTvActivityComponentHolder.class)
    @bx.b_2
    public interface EvleraTvActivitySubcomponentsModule {

        @aw.a_2
        hw.a_2 bind(EvleraTvActivityComponentHolder.EvleraTvActivityComponentBuilder builder);
    }

    /**
     * A child of the retained holder. It installs the view and service modules, so the view and
     * view-model holders are created beneath it. WTvBaseHiltActivity casts its component to
     * WTvMainActivityInjector, which this holder implements.
     */
    @aw.k_2(
            modules = {
                    lw.f_2.class,
                    dagger.hilt.android.internal.lifecycle.f_2.class,
                    EvleraTvViewSubcomponentsModule.class,
                    EvleraTvServiceSubcomponentsModule.class
            }
    )
    @pw.b_2
    public abstract static class EvleraTvActivityComponentHolder
            implements WTvMainActivityInjector,
            ew.a_2,
            dagger.hilt.android.internal.lifecycle.a_2.a_3,
            dagger.hilt.android.internal.lifecycle.g_2,
            dagger.hilt.android.internal.managers.g_2.a_2,
            ViewComponentManager.a_2,
            sw.b_2 {

        @aw.k_2.a_2
        public interface EvleraTvActivityComponentBuilder extends hw.a_2 {}
    }

    // View model keys of every screen are installed here
    @aw.k_2(modules = {
            co.valmetro.tv.evlera.di.ActivityRetainedModule.class,
            co.valmetro.evlera.common.ui.compose.media.AttachmentVideoViewModelHiltModules.AttachmentVideoViewModelKeyModule.class,
            co.valmetro.evlera.ui.community.join.CommunityJoinViewModelModule.CommunityJoinViewModelKey.class,
            dagger.hilt.android.internal.managers.j_2.class,
            co.valmetro.evlera.ui.crop.image.ImageEditViewModelHiltModules.KeyModule.class,
            co.valmetro.evlera.ui.community.limitsee.LimitSeeOverlayViewModelModule.LimitSeeOverlayViewModelKey.class,
            co.valmetro.evlera.ui.livechat.LiveChatViewModelHiltModules.LiveChatViewModelKeyModule.class,
            co.valmetro.evlera.ui.community.post.NavigatorWrapperModule.ViewModelKeyModule.class,
            co.valmetro.evlera.ui.picker.grid.PickerDetailViewModelModule.ViewModelKeyProvider.class,
            PickerGridViewModelModule.ViewModelKeyProvider.class,
            PickerSharedViewModelModule.ViewModelKeyModule.class,
            PickerXEyeViewModelModule.ViewModelKeyModule.class,
            co.valmetro.evlera.ui.community.post.PostBottomSheetViewModelModule.ViewModelKey.class,
            co.valmetro.evlera.ui.community.post.feed.model.PostFeedViewModelHiltModules.ViewModelKeyModule.class,
            co.valmetro.evlera.ui.community.password.PostPasswordDialogViewModelModule.ViewModelKey.class,
            co.valmetro.evlera.base.android.viewmodel.SharedViewModelModule.SharedViewModelKey.class,
            co.valmetro.evlera.ui.community.sms.SmsViewModelHiltModule.ViewModelKeyModule.class,
            co.valmetro.evlera.base.android.viewmodel.ThemeViewModelModule.ThemeViewModelKey.class,
            co.valmetro.evlera.ui.community.exception.UIExceptionHiltModule.ViewModelKeyModule.class,
            co.valmetro.tv.evlera.ui.artist.WTvArtistViewModelHiltModules.ViewModelKeyModule.class,
            co.valmetro.tv.evlera.ui.community.screens.category.AdminCategoryViewModelHiltModules.KeyModule.class,
            co.valmetro.tv.evlera.ui.community.screens.continuewatching.ContinueWatchingViewModelHiltModules.KeyModule.class,
            co.valmetro.tv.evlera.ui.exception.join.WTvCommunityJoinViewModelHiltModules.ViewModelKeyModule.class,
            co.valmetro.tv.evlera.ui.community.screens.posts.WTvCommunityPostGridViewModelHiltModules.ViewModelKeyModule.class,
            co.valmetro.tv.evlera.ui.community.screens.products.WTvCommunityProductGridViewModelHiltModules.ViewModelKeyModule.class,
            co.valmetro.tv.evlera.ui.community.screens.main.CommunityViewModelHiltModules.KeyModule.class,
            co.valmetro.tv.evlera.ui.my.media.screens.continuewatching.ContinueWatchingViewModelModule.ViewModelKey.class,
            co.valmetro.tv.evlera.ui.my.media.screens.digicodehistory.DigiCodeHistoryViewModelModule.ViewModelKey.class,
            co.valmetro.tv.evlera.ui.home.WTvHomeViewModelHiltModule.WTvHomeViewModelKeyModule.class,
            co.valmetro.tv.evlera.ui.login.WTvLoginViewModelHiltModule.ViewModelKeyModule.class,
            co.valmetro.tv.evlera.ui.exception.membership.WTvMembershipWelcomeViewModelHiltModule.WTvMembershipWelcomeViewModelKeyModule.class,
            co.valmetro.tv.evlera.ui.playback.viewmodel.WTvPlaybackOverlayViewModelModule.ViewModelKeyProvider.class,
            co.valmetro.tv.evlera.ui.playback.viewmodel.WTvPlaybackViewModelModule.ViewModelKeyProvider.class,
            co.valmetro.tv.evlera.ui.product.end.WTvProductViewModelHilt.WTvProductViewModelKey.class,
            co.valmetro.tv.evlera.ui.my.media.screens.purchasehistory.PurchaseHistoryViewModelModule.ViewModelKey.class,
            co.valmetro.tv.evlera.ui.sample.WTvSampleViewModelHiltModule.WTvSampleViewModelKeyProvider.class,
            co.valmetro.tv.evlera.ui.service.ServicePopupViewModelModule.ViewModelKey.class,
            co.valmetro.tv.evlera.ui.setting.SettingViewModelModule.ViewModelKey.class,
            co.valmetro.tv.evlera.base.viewmodel.SharedViewModelModule.ViewModelKey.class,
            co.valmetro.tv.evlera.ui.playback.viewmodel.WTvThumbnailSeekViewModelHilt.WTvThumbnailSeekViewModelKey.class,
            co.valmetro.tv.evlera.ui.playback.viewmodel.WTvVideoViewModelHilt.WTvVideoViewModelKey.class,
            EvleraTvActivitySubcomponentsModule.class,
            EvleraTvFragmentSubcomponentsModule.class,
            co.valmetro.evlera.ui.community.post.mediareport.XMediaReportViewModelHiltModules.ViewModelKeyModule.class
    })
    @pw.a_2
    public static abstract class EvleraTvActivityRetainedHolder
            implements ew.b_2,
            dagger.hilt.android.internal.managers.a_2.a_3,
            dagger.hilt.android.internal.managers.i_2,
            sw.b_2 {
        // Bound to hw.b_2 by EvleraTvRetainedSubcomponentsModule in the singleton holder. Besides
        // the screen key modules, the list above also installs the activity and fragment
        // subcomponent modules.
        @aw.k_2.a_2
        public interface EvleraTvActivityRetainedBuilder extends hw.b_2 {}
    }

    /**
     * Lists no modules and is created through EvleraTvSingletonSubcomponentsModule. It therefore
     * sits directly under the singleton holder, not under an activity.
     */
    @aw.k_2
    @pw.d_2
    public abstract static class EvleraTvFragmentComponentHolder
            implements ew.d_2,
            sw.b_2 {

        @aw.k_2.a_2
        public interface EvleraTvFragmentComponentBuilder extends hw.d_2 {}
    }

    /**
     * Lists no modules and is reachable only through EvleraTvViewComponentHolder.
     */
    @aw.k_2
    @pw.f_2
    public abstract static class EvleraTvHiltComponentHolder
            implements ew.g_2,
            sw.b_2 {

        @aw.k_2.a_2
        public interface EvleraTvHiltComponentBuilder extends hw.g_2 {}
    }

    /**
     * The root holder; unlike the others, it has no nested builder. EvleraTVHiltApplication
     * builds it with an lw.c_2 made from the application, and lw.c_2 is in this module list. It
     * implements ApplicationInjector, the type that application casts to.
     */
    @aw.d_2(
            modules = {
                    lb.a_2.class,
                    lw.c_2.class,
                    pa.e_2.class,
                    ac.a_2.class,
                    ac.b_2.class,
                    fw.b_2.class,
                    pa.m_2.class,
                    co.valmetro.tv.evlera.di.WTvAppModule.class,
                    co.valmetro.tv.evlera.di.AnalyticsBindingModule.class,
                    WTvPreferenceStorageModule.class,
                    co.valmetro.tv.evlera.di.RepositoryBindingModule.class,
                    EvleraTvRetainedSubcomponentsModule.class,
                    EvleraTvSingletonSubcomponentsModule.class
            }
    )
    @ly.f_2
    public abstract static class EvleraTvSingletonComponentHolder
            implements ApplicationInjector,
            ja.a_2,
            pa.a_2,
            pa.b_2,
            pa.c_2,
            pa.d_2,
            pa.k_2,
            pa.l_2,
            pa.o_2,
            pa.p_2,
            pa.q_2,
            pa.r_2,
            fw.a_2.b_2,
            dagger.hilt.android.internal.managers.h_2,
            dagger.hilt.android.internal.managers.k_2.a_2,
            rw.a_2,
            sw.b_2 {
    }

    /**
     * Declares EvleraTvFragmentComponentHolder under the singleton holder.
     */
    @aw.h_2(subcomponents = EvleraTvFragmentComponentHolder.class)
    @bx.b_2
    public interface EvleraTvSingletonSubcomponentsModule {
        @aw.a_2
        hw.d_2 bind(EvleraTvFragmentComponentHolder.EvleraTvFragmentComponentBuilder builder);
    }

    /**
     * Declares EvleraTvActivityRetainedHolder under the singleton holder.
     */
    @aw.h_2(subcomponents = EvleraTvActivityRetainedHolder.class)
    @bx.b_2
    public interface EvleraTvRetainedSubcomponentsModule {
        @aw.a_2
        hw.b_2 bind(EvleraTvActivityRetainedHolder.EvleraTvActivityRetainedBuilder builder);
    }
}
