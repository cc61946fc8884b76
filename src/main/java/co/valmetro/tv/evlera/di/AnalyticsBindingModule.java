/*
 * Tells Dagger which concrete class answers each of nine interface requests across the whole app,
 * because the module is installed in the singleton component. Each abstract @Binds method is never
 * called. Dagger reads its return type as the requested interface and its parameter as the
 * implementation to inject in its place, so every implementation must itself be constructible by
 * Dagger. Binding any of these interfaces a second time in the same component is a build-time
 * duplicate-binding error.
 */
package co.valmetro.tv.evlera.di;

import co.valmetro.tv.evlera.EvleraTvAppConfig;
import co.valmetro.tv.evlera.managerImpl.BillingManagerImpl;
import co.valmetro.tv.evlera.ui.playback.WTvPlayerManagerImpl;
import co.valmetro.evlera.base.android.manager.BillingManager;
import co.valmetro.evlera.base.android.manager.ManagerInitializer;
import co.valmetro.evlera.base.android.manager.ConnInfoManager;
import co.valmetro.evlera.base.android.manager.SyncScheduler;
import co.valmetro.evlera.base.android.manager.VideoPlaybackController;
import co.valmetro.evlera.base.android.util.EvleraAppVersion;
import co.valmetro.evlera.base.android.AndroidConfig;
import co.valmetro.evlera.base.api.manager.ConnInfoManagerImpl;
import co.valmetro.evlera.base.policy.PolicyUrls;
import co.valmetro.evlera.common.shared.watchhistory.WatchedVideoManagerImpl;
import co.evlera.common.analytics.AnalyticsManagerImpl;
import co.evlera.common.analytics.AnalyticsTracker;
import co.evlera.common.analytics.AppsFlyerAnalyticsManager;
import core.AppVersionProvider;
import policy.PolicyManager;

import kotlinx.coroutines.FlowPreview;

@dagger.Module
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent.class)
@FlowPreview
public abstract class AnalyticsBindingModule {

    @dagger.Binds
    @org.jetbrains.annotations.NotNull
    public abstract BillingManager bindManagerImpl(@org.jetbrains.annotations.NotNull BillingManagerImpl impl);

    /**
     * Ignore the method name: requests for ManagerInitializer are served by AnalyticsManagerImpl.
     */
    @dagger.Binds
    @org.jetbrains.annotations.NotNull
    public abstract ManagerInitializer bindAnalyticsManager(@org.jetbrains.annotations.NotNull AnalyticsManagerImpl impl);

    /**
     * AnalyticsTracker requests receive AppsFlyerAnalyticsManager, which is a different class from
     * the one bound for ManagerInitializer above.
     */
    @dagger.Binds
    @org.jetbrains.annotations.NotNull
    public abstract AnalyticsTracker bindAnalyticsTracker(@org.jetbrains.annotations.NotNull AppsFlyerAnalyticsManager impl);

    @dagger.Binds
    @org.jetbrains.annotations.NotNull
    public abstract ConnInfoManager bindConnInfoManager(@org.jetbrains.annotations.NotNull ConnInfoManagerImpl impl);

    /**
     * PlayerConfigurationFactory's VideoPlaybackController input resolves through this binding to
     * WTvPlayerManagerImpl.
     */
    @dagger.Binds
    @org.jetbrains.annotations.NotNull
    public abstract VideoPlaybackController bindPlayerManager(@org.jetbrains.annotations.NotNull WTvPlayerManagerImpl impl);

    /**
     * AndroidConfig resolves to EvleraTvAppConfig; go by the types, not the method name.
     */
    @dagger.Binds
    @org.jetbrains.annotations.NotNull
    public abstract AndroidConfig bindServiceManager(@org.jetbrains.annotations.NotNull EvleraTvAppConfig impl);

    /**
     * Despite the method name, this binds SyncScheduler, and PlayerConfigurationFactory takes a
     * SyncScheduler.
     */
    @dagger.Binds
    @org.jetbrains.annotations.NotNull
    public abstract SyncScheduler bindWatchedVideoManager(@org.jetbrains.annotations.NotNull WatchedVideoManagerImpl impl);

    @dagger.Binds
    @org.jetbrains.annotations.NotNull
    public abstract AppVersionProvider bindUtilityHelper(@org.jetbrains.annotations.NotNull EvleraAppVersion impl);

    @dagger.Binds
    @org.jetbrains.annotations.NotNull
    public abstract PolicyUrls bindPolicy(@org.jetbrains.annotations.NotNull PolicyManager impl);
}
