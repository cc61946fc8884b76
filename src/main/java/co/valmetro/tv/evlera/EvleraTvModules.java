/*
 * Defines the Dagger component tree used by Hilt: one root Component and seven subcomponents, each
 * an abstract holder with a Builder interface. A holder becomes a child only when a parent lists a
 * module whose subcomponents attribute names it. Read that attribute rather than the module name;
 * EvleraTvServiceSubcomponentsModule, for example, declares the view holder. Each such module
 * binds the child Builder to a Hilt builder interface, and builder entry points on the holders
 * pass it to the Hilt component managers. A screen view model needs a binding module in the
 * view-model holder and a key module in the retained holder.
 */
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
 * the view and view-model holders, and the view holder is over EvleraTvViewWithFragmentComponentHolder. Each
 * link is a subcomponents module named in the parent's module list.
 */
public final class EvleraTvModules {

    /**
     * This is the only holder whose module list names EvleraTvViewModelSubcomponentsModule, so
     * only it can create EvleraTvViewWithFragmentComponentHolder. No other holder here implements the
     * injector interfaces listed below.
     */
    @dagger.Subcomponent(
            modules = {
                    EvleraTvViewModelSubcomponentsModule.class
            }
    )
    @dagger.hilt.android.scopes.FragmentScoped
    public abstract static class EvleraTvFragmentComponentHolder
            implements co.valmetro.tv.evlera.ui.playback.fragment.VideoFragmentInjector,
            co.valmetro.evlera.common.ui.view.inappbrowser.InAppBrowserInjector,
            co.valmetro.evlera.ui.community.post.mediareport.XMediaReportFragmentEntryPoint,
            co.valmetro.evlera.ui.crop.CropFragmentComponent,
            co.valmetro.evlera.ui.crop.image.ImageCropFragmentComponent,
            co.valmetro.evlera.ui.crop.image.ImageEditFragmentComponent,
            co.valmetro.evlera.ui.picker.grid.PickerAlbumFragmentComponent,
            co.valmetro.evlera.ui.picker.grid.PickerDetailFragmentComponent,
            PickerGridFragmentComponent,
            dagger.hilt.android.components.FragmentComponent,
            dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint,
            ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
            dagger.hilt.internal.GeneratedComponent {

        // Extends dagger.hilt.android.internal.builders.FragmentComponentBuilder so EvleraTvViewSubcomponentsModule can bind it under that type; changing
        // the supertype breaks that bind method.
        @dagger.Subcomponent.Builder
        public interface Builder extends dagger.hilt.android.internal.builders.FragmentComponentBuilder {}
    }

    /**
     * Lists no modules of its own and is reached through EvleraTvServiceSubcomponentsModule
     * inside EvleraTvActivityComponentHolder. It carries the same dagger.hilt.android.scopes.ViewScoped annotation as
     * EvleraTvViewWithFragmentComponentHolder.
     */
    @dagger.Subcomponent
    @dagger.hilt.android.scopes.ViewScoped
    public abstract static class EvleraTvViewComponentHolder
            implements co.valmetro.evlera.common.ui.legacy.widget.AttachmentVideoViewComponent,
            co.valmetro.evlera.common.ui.legacy.widget.AutoPlayVideoViewComponent,
            co.valmetro.evlera.common.ui.legacy.widget.StreamVideoViewComponent,
            dagger.hilt.android.components.ViewComponent,
            dagger.hilt.internal.GeneratedComponent {

        /**
         * Bound to dagger.hilt.android.internal.builders.ViewComponentBuilder by EvleraTvServiceSubcomponentsModule.
         */
        @dagger.Subcomponent.Builder
        public interface Builder extends dagger.hilt.android.internal.builders.ViewComponentBuilder {}
    }

    // View model bindings of every screen are installed here
    @dagger.Subcomponent(
            modules = {
                    co.valmetro.evlera.common.ui.compose.media.AttachmentVideoViewModelHiltModules.AttachmentVideoViewModelBindings.class,
                    co.valmetro.evlera.ui.community.join.CommunityJoinViewModelModule.BindsModule.class,
                    dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
                    co.valmetro.evlera.ui.crop.image.ImageEditViewModelHiltModules.BindingModule.class,
                    co.valmetro.evlera.ui.community.limitsee.LimitSeeOverlayViewModelModule.BindsModule.class,
                    co.valmetro.evlera.ui.livechat.LiveChatViewModelHiltModules.LiveChatViewModelBindsModule.class,
                    co.valmetro.evlera.ui.community.post.NavigatorWrapperModule.BindsModule.class,
                    co.valmetro.evlera.ui.picker.grid.PickerDetailViewModelModule.PickerDetailViewModelBinding.class,
                    PickerGridViewModelModule.PickerGridViewModelBinding.class,
                    PickerSharedViewModelModule.PickerSharedViewModelBinding.class,
                    PickerXEyeViewModelModule.PickerXEyeViewModelBindingModule.class,
                    co.valmetro.evlera.ui.community.post.PostBottomSheetViewModelModule.BindsModule.class,
                    co.valmetro.evlera.ui.community.post.feed.model.PostFeedViewModelHiltModules.BindsModule.class,
                    co.valmetro.evlera.ui.community.password.PostPasswordDialogViewModelModule.BindsModule.class,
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
                    co.valmetro.tv.evlera.ui.my.media.screens.continuewatching.ContinueWatchingViewModelModule.ContinueWatchingViewModelBinds.class,
                    co.valmetro.tv.evlera.ui.my.media.screens.digicodehistory.DigiCodeHistoryViewModelModule.DigiCodeHistoryViewModelBinds.class,
                    co.valmetro.tv.evlera.ui.home.WTvHomeViewModelHiltModule.WTvHomeViewModelBindsModule.class,
                    co.valmetro.tv.evlera.ui.login.WTvLoginViewModelHiltModule.ViewModelBindingModule.class,
                    co.valmetro.tv.evlera.ui.exception.membership.WTvMembershipWelcomeViewModelHiltModule.WTvMembershipWelcomeViewModelBindsModule.class,
                    co.valmetro.tv.evlera.ui.playback.viewmodel.WTvPlaybackOverlayViewModelModule.WTvPlaybackOverlayViewModelBinding.class,
                    co.valmetro.tv.evlera.ui.playback.viewmodel.WTvPlaybackViewModelModule.WTvPlaybackViewModelBinding.class,
                    co.valmetro.tv.evlera.ui.product.end.WTvProductViewModelHilt.WTvProductViewModelBinding.class,
                    co.valmetro.tv.evlera.ui.my.media.screens.purchasehistory.PurchaseHistoryViewModelModule.PurchaseHistoryViewModelBinds.class,
                    co.valmetro.tv.evlera.ui.sample.WTvSampleViewModelHiltModule.BindingModule.class,
                    co.valmetro.tv.evlera.ui.service.ServicePopupViewModelModule.BindsModule.class,
                    co.valmetro.tv.evlera.ui.setting.SettingViewModelModule.BindsModule.class,
                    co.valmetro.tv.evlera.base.viewmodel.SharedViewModelModule.SharedViewModelBinding.class,
                    co.valmetro.tv.evlera.ui.playback.viewmodel.WTvThumbnailSeekViewModelHilt.WTvThumbnailSeekViewModelBinding.class,
                    co.valmetro.tv.evlera.ui.playback.viewmodel.WTvVideoViewModelHilt.WTvVideoViewModelBinding.class,
                    co.valmetro.evlera.ui.community.post.mediareport.XMediaReportViewModelHiltModules.BindsModule.class
            }
    )
    @dagger.hilt.android.scopes.ViewModelScoped
    public abstract static class EvleraTvViewModelComponentHolder
            implements dagger.hilt.android.components.ViewModelComponent,
            dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint,
            dagger.hilt.internal.GeneratedComponent {

        // Bound to dagger.hilt.android.internal.builders.ViewModelComponentBuilder by EvleraTvFragmentSubcomponentsModule, which
        // EvleraTvActivityRetainedHolder installs. Each screen binding module listed above has a
        // key module in that holder's list, in the same order. For example,
        // PickerGridViewModelModule.ViewModelBindingModule pairs with
        // PickerGridViewModelModule.ViewModelKeyProvider. Key module suffixes vary, so match them
        // by screen, not by name, and keep both lists in step.
        @dagger.Subcomponent.Builder
        public interface Builder extends dagger.hilt.android.internal.builders.ViewModelComponentBuilder {}
    }

    /**
     * Installed by EvleraTvFragmentComponentHolder. It declares EvleraTvViewWithFragmentComponentHolder, not
     * EvleraTvViewComponentHolder.
     */
    @dagger.Module(subcomponents = EvleraTvViewWithFragmentComponentHolder.class)
    @dagger.hilt.migration.DisableInstallInCheck
    public interface EvleraTvViewModelSubcomponentsModule {
        /**
         * The return type must be the interface the builder extends, here dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder; the same rule
         * holds for every bind method below.
         */
        @dagger.Binds
        dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder bind(EvleraTvViewWithFragmentComponentHolder.Builder builder);
    }

    /**
     * Installed by EvleraTvActivityComponentHolder, and declares
     * EvleraTvViewComponentHolder.
     */
    @dagger.Module(subcomponents = EvleraTvViewComponentHolder.class)
    @dagger.hilt.migration.DisableInstallInCheck
    public interface EvleraTvServiceSubcomponentsModule {
        /**
         * The activity holder installs this module and implements
         * ViewComponentManager.ViewComponentBuilderEntryPoint. Through that entry point the Hilt
         * view component manager gets a ViewComponentBuilder, and this bind is what supplies it.
         * Dagger can inject EvleraTvViewComponentHolder.Builder here only because the enclosing
         * module names that holder in subcomponents. Removing either the attribute or this method
         * leaves the entry point unbound and the build fails. The view holder inherits every
         * binding of the activity, retained and singleton holders above it.
         */
        @dagger.Binds
        dagger.hilt.android.internal.builders.ViewComponentBuilder bind(EvleraTvViewComponentHolder.Builder builder);
    }

    /**
     * Installed by EvleraTvActivityComponentHolder next to EvleraTvServiceSubcomponentsModule.
     */
    @dagger.Module(subcomponents = EvleraTvFragmentComponentHolder.class)
    @dagger.hilt.migration.DisableInstallInCheck
    public interface EvleraTvViewSubcomponentsModule {
        /**
         * Supplies the FragmentComponentBuilder that the activity holder exposes through
         * FragmentComponentManager.FragmentComponentBuilderEntryPoint. As a result each fragment
         * component is a child of its host activity component and can use activity-scoped
         * bindings. FragmentScoped on the fragment holder must stay distinct from the
         * ActivityScoped, ActivityRetainedScoped and Singleton scopes above it, or Dagger rejects
         * the tree.
         */
        @dagger.Binds
        dagger.hilt.android.internal.builders.FragmentComponentBuilder bind(EvleraTvFragmentComponentHolder.Builder builder);
    }

    /**
     * Installed by EvleraTvActivityRetainedHolder, not by the activity holder.
     */
    @dagger.Module(subcomponents = EvleraTvViewModelComponentHolder.class)
    @dagger.hilt.migration.DisableInstallInCheck
    public interface EvleraTvFragmentSubcomponentsModule {
        /**
         * This module sits in the retained holder's list, so a view-model holder is a child of the
         * retained holder and a sibling of the activity holder. It inherits the screen key modules
         * and ManagerBindingModule, but cannot resolve anything bound only in the activity or
         * fragment holders. The HiltViewModelFactory creator entry point on the activity holder
         * still reaches this builder, because the activity holder also inherits from the retained
         * holder. Example pair: PickerXEyeViewModelBindingModule sits in the view-model holder and
         * PickerXEyeViewModelKeyModule in the retained holder. Two different SharedViewModelModule
         * classes appear in both lists, so at most one could be imported.
         */
        @dagger.Binds
        dagger.hilt.android.internal.builders.ViewModelComponentBuilder bind(EvleraTvViewModelComponentHolder.Builder builder);
    }

    /**
     * Installed by EvleraTvActivityRetainedHolder, which makes the activity holder a child of the
     * retained one.
     */
    @dagger.Module(subcomponents = EvleraTvActivityComponentHolder.class)
    @dagger.hilt.migration.DisableInstallInCheck
    public interface EvleraTvActivitySubcomponentsModule {

        /**
         * The retained holder implements
         * ActivityComponentManager.ActivityComponentBuilderEntryPoint, which hands an
         * ActivityComponentBuilder to the Hilt activity component manager; this bind supplies it.
         * WTvBaseHiltActivity.generatedComponent goes through that manager, so injecting the main
         * activity builds an activity holder along this path, with the retained component as
         * parent. The activity holder therefore sees ManagerBindingModule and the view-model key
         * bindings, but not the bindings of its sibling, the view-model holder.
         */
        @dagger.Binds
        dagger.hilt.android.internal.builders.ActivityComponentBuilder bind(EvleraTvActivityComponentHolder.Builder builder);
    }

    /**
     * Within this tree, only this holder implements WTvMainActivityInjector. The cast in
     * WTvBaseHiltActivity.injectIfNecessary therefore works only while that interface stays in the
     * list below. It installs the two modules that declare the fragment holder and the view
     * holder, which makes both of them its children. Its ActivityEntryPoint and
     * ActivityCreatorEntryPoint let Hilt build the default view-model factory that
     * WTvBaseHiltActivity.getDefaultViewModelProviderFactory returns.
     */
    @dagger.Subcomponent(
            modules = {
                    dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule.class,
                    dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
                    EvleraTvViewSubcomponentsModule.class,
                    EvleraTvServiceSubcomponentsModule.class
            }
    )
    @dagger.hilt.android.scopes.ActivityScoped
    public abstract static class EvleraTvActivityComponentHolder
            implements WTvMainActivityInjector,
            dagger.hilt.android.components.ActivityComponent,
            dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
            dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
            dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
            ViewComponentManager.ViewComponentBuilderEntryPoint,
            dagger.hilt.internal.GeneratedComponent {

        // Adds no methods of its own, because ActivityComponentBuilder already declares the method
        // that takes the activity and the build method the Hilt activity component manager calls.
        // The activity passed through that method becomes a binding inside this holder.
        @dagger.Subcomponent.Builder
        public interface Builder extends dagger.hilt.android.internal.builders.ActivityComponentBuilder {}
    }

    // View model keys of every screen are installed here
    @dagger.Subcomponent(modules = {
            co.valmetro.tv.evlera.di.ManagerBindingModule.class,
            co.valmetro.evlera.common.ui.compose.media.AttachmentVideoViewModelHiltModules.AttachmentVideoViewModelKeyModule.class,
            co.valmetro.evlera.ui.community.join.CommunityJoinViewModelModule.CommunityJoinViewModelKey.class,
            dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
            co.valmetro.evlera.ui.crop.image.ImageEditViewModelHiltModules.KeyModule.class,
            co.valmetro.evlera.ui.community.limitsee.LimitSeeOverlayViewModelModule.LimitSeeOverlayViewModelKey.class,
            co.valmetro.evlera.ui.livechat.LiveChatViewModelHiltModules.LiveChatViewModelKeyModule.class,
            co.valmetro.evlera.ui.community.post.NavigatorWrapperModule.NavigatorWrapperKey.class,
            co.valmetro.evlera.ui.picker.grid.PickerDetailViewModelModule.PickerDetailViewModelKeyProvider.class,
            PickerGridViewModelModule.PickerGridViewModelKeyProvider.class,
            PickerSharedViewModelModule.PickerSharedViewModelKeyProvider.class,
            PickerXEyeViewModelModule.PickerXEyeViewModelKeyModule.class,
            co.valmetro.evlera.ui.community.post.PostBottomSheetViewModelModule.PostBottomSheetViewModelKey.class,
            co.valmetro.evlera.ui.community.post.feed.model.PostFeedViewModelHiltModules.KeyModule.class,
            co.valmetro.evlera.ui.community.password.PostPasswordDialogViewModelModule.PostPasswordDialogViewModelKey.class,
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
            co.valmetro.tv.evlera.ui.my.media.screens.continuewatching.ContinueWatchingViewModelModule.ContinueWatchingViewModelKey.class,
            co.valmetro.tv.evlera.ui.my.media.screens.digicodehistory.DigiCodeHistoryViewModelModule.DigiCodeHistoryViewModelKey.class,
            co.valmetro.tv.evlera.ui.home.WTvHomeViewModelHiltModule.WTvHomeViewModelKeyModule.class,
            co.valmetro.tv.evlera.ui.login.WTvLoginViewModelHiltModule.ViewModelKeyModule.class,
            co.valmetro.tv.evlera.ui.exception.membership.WTvMembershipWelcomeViewModelHiltModule.WTvMembershipWelcomeViewModelKeyModule.class,
            co.valmetro.tv.evlera.ui.playback.viewmodel.WTvPlaybackOverlayViewModelModule.WTvPlaybackOverlayViewModelKeyProvider.class,
            co.valmetro.tv.evlera.ui.playback.viewmodel.WTvPlaybackViewModelModule.WTvPlaybackViewModelKeyProvider.class,
            co.valmetro.tv.evlera.ui.product.end.WTvProductViewModelHilt.WTvProductViewModelKey.class,
            co.valmetro.tv.evlera.ui.my.media.screens.purchasehistory.PurchaseHistoryViewModelModule.PurchaseHistoryViewModelKey.class,
            co.valmetro.tv.evlera.ui.sample.WTvSampleViewModelHiltModule.WTvSampleViewModelKeyProvider.class,
            co.valmetro.tv.evlera.ui.service.ServicePopupViewModelModule.ServicePopupViewModelKey.class,
            co.valmetro.tv.evlera.ui.setting.SettingViewModelModule.SettingViewModelKey.class,
            co.valmetro.tv.evlera.base.viewmodel.SharedViewModelModule.SharedViewModelKey.class,
            co.valmetro.tv.evlera.ui.playback.viewmodel.WTvThumbnailSeekViewModelHilt.WTvThumbnailSeekViewModelKey.class,
            co.valmetro.tv.evlera.ui.playback.viewmodel.WTvVideoViewModelHilt.WTvVideoViewModelKey.class,
            EvleraTvActivitySubcomponentsModule.class,
            EvleraTvFragmentSubcomponentsModule.class,
            co.valmetro.evlera.ui.community.post.mediareport.XMediaReportViewModelHiltModules.KeyModule.class
    })
    @dagger.hilt.android.scopes.ActivityRetainedScoped
    public static abstract class EvleraTvActivityRetainedHolder
            implements dagger.hilt.android.components.ActivityRetainedComponent,
            dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
            dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
            dagger.hilt.internal.GeneratedComponent {
        // Bound to dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder by EvleraTvRetainedSubcomponentsModule in the singleton holder. Besides
        // the screen key modules, the list above also installs the activity and fragment
        // subcomponent modules.
        @dagger.Subcomponent.Builder
        public interface Builder extends dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {}
    }

    /**
     * Lists no modules and is created through EvleraTvSingletonSubcomponentsModule. It therefore
     * sits directly under the singleton holder, not under an activity.
     */
    @dagger.Subcomponent
    @dagger.hilt.android.scopes.ServiceScoped
    public abstract static class EvleraTvServiceComponentHolder
            implements dagger.hilt.android.components.ServiceComponent,
            dagger.hilt.internal.GeneratedComponent {

        /**
         * Extends ServiceComponentBuilder, which EvleraTvSingletonSubcomponentsModule binds; the
         * singleton holder's ServiceComponentBuilderEntryPoint hands it to the Hilt service
         * component manager. A service component can therefore use singleton bindings, but none
         * from the retained, activity or lower holders. ServiceScoped must stay distinct from the
         * Singleton scope of its parent.
         */
        @dagger.Subcomponent.Builder
        public interface Builder extends dagger.hilt.android.internal.builders.ServiceComponentBuilder {}
    }

    /**
     * Lists no modules and is reachable only through EvleraTvFragmentComponentHolder.
     */
    @dagger.Subcomponent
    @dagger.hilt.android.scopes.ViewScoped
    public abstract static class EvleraTvViewWithFragmentComponentHolder
            implements dagger.hilt.android.components.ViewWithFragmentComponent,
            dagger.hilt.internal.GeneratedComponent {

        /**
         * Extends ViewWithFragmentComponentBuilder, the return type of the bind in
         * EvleraTvViewModelSubcomponentsModule. The fragment holder's
         * ViewWithFragmentComponentBuilderEntryPoint passes it to the Hilt view component manager.
         * This holder and EvleraTvViewComponentHolder both carry ViewScoped, which Dagger allows
         * only because neither is an ancestor of the other. One hangs from the fragment holder and
         * the other from the activity holder. Installing either declaring module below the other
         * holder would put one scope twice on a chain and fail the build.
         */
        @dagger.Subcomponent.Builder
        public interface Builder extends dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder {}
    }

    /**
     * The root holder; unlike the others, it has no nested builder. EvleraTVHiltApplication
     * builds it with an ApplicationModule made from the application, and ApplicationModule is in this module list. It
     * implements ApplicationInjector, the type that application casts to.
     */
    @dagger.Component(
            modules = {
                    app.api.factory.ApiComponent.class,
                    modules.ApplicationModule.class,
                    app.di.providers.CoroutineModule.class,
                    app.di.DeepLinkCacheModule.class,
                    app.di.providers.DataStoreModule.class,
                    dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
                    co.valmetro.tv.evlera.di.WTvAppModule.class,
                    co.valmetro.tv.evlera.di.AnalyticsBindingModule.class,
                    WTvPreferenceStorageModule.class,
                    co.valmetro.tv.evlera.di.RepositoryBindingModule.class,
                    EvleraTvRetainedSubcomponentsModule.class,
                    EvleraTvSingletonSubcomponentsModule.class
            }
    )
    @javax.inject.Singleton
    public abstract static class EvleraTvSingletonComponentHolder
            implements ApplicationInjector,
            app.di.providers.ActivityManagerProvider,
            app.di.providers.AndroidManagerProvider,
            app.di.providers.CoreProvider,
            app.di.providers.LanguageManagerProvider,
            app.di.providers.MediaManagerProvider,
            app.di.providers.PolicyProvider,
            app.di.providers.ServiceManagerProvider,
            app.di.providers.ServiceProvider,
            app.di.providers.TrackerProvider,
            player.config.PlayerConfigProvider,
            dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint,
            dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
            dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint,
            dagger.hilt.components.SingletonComponent,
            dagger.hilt.internal.GeneratedComponent {
    }

    /**
     * Declares EvleraTvServiceComponentHolder under the singleton holder.
     */
    @dagger.Module(subcomponents = EvleraTvServiceComponentHolder.class)
    @dagger.hilt.migration.DisableInstallInCheck
    public interface EvleraTvSingletonSubcomponentsModule {
        /**
         * Supplies the ServiceComponentBuilder behind the singleton holder's
         * ServiceComponentBuilderEntryPoint; without this method that entry point has no binding
         * and the root component does not compile. Because the root is a Component with no parent,
         * this module and EvleraTvRetainedSubcomponentsModule are the only links from it to any
         * subcomponent. Any new top-level child needs a module listed the same way.
         */
        @dagger.Binds
        dagger.hilt.android.internal.builders.ServiceComponentBuilder bind(EvleraTvServiceComponentHolder.Builder builder);
    }

    /**
     * Declares EvleraTvActivityRetainedHolder under the singleton holder.
     */
    @dagger.Module(subcomponents = EvleraTvActivityRetainedHolder.class)
    @dagger.hilt.migration.DisableInstallInCheck
    public interface EvleraTvRetainedSubcomponentsModule {
        /**
         * The singleton holder's ActivityRetainedComponentBuilderEntryPoint returns this builder
         * to the Hilt retained component manager, so every activity holder and view-model holder
         * sits under a retained component. App-wide modules such as WTvAppModule,
         * RepositoryBindingModule and ApplicationModule reach those lower holders only through
         * this link.
         */
        @dagger.Binds
        dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder bind(EvleraTvActivityRetainedHolder.Builder builder);
    }
}
