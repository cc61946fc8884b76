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
import tools.AppVersionProvider;
import policy.PolicyUrlsImpl;

import kotlinx.coroutines.u1_2;

/**
 * Each abstract method maps one interface to one implementation; the return and parameter types
 * carry the mapping.
 */
@aw.h_2
@cw.e_2(rw.a_2.class)
@u1_2
public abstract class AnalyticsBindingModule {

    @aw.a_2
    @v30.g_2
    public abstract BillingManager bindManagerImpl(@v30.g_2 BillingManagerImpl impl);

    @aw.a_2
    @v30.g_2
    public abstract ManagerInitializer bindAnalyticsManager(@v30.g_2 AnalyticsManagerImpl impl);

    @aw.a_2
    @v30.g_2
    public abstract AnalyticsTracker bindAnalyticsTracker(@v30.g_2 AppsFlyerAnalyticsManager impl);

    @aw.a_2
    @v30.g_2
    public abstract ConnInfoManager bindConnInfoManager(@v30.g_2 ConnInfoManagerImpl impl);

    /**
     * PlayerConfigurationFactory receives WTvPlayerManagerImpl through this
     * VideoPlaybackController mapping.
     */
    @aw.a_2
    @v30.g_2
    public abstract VideoPlaybackController bindPlayerManager(@v30.g_2 WTvPlayerManagerImpl impl);

    /**
     * AndroidConfig resolves to EvleraTvAppConfig; go by the types, not the method name.
     */
    @aw.a_2
    @v30.g_2
    public abstract AndroidConfig bindServiceManager(@v30.g_2 EvleraTvAppConfig impl);

    /**
     * SyncScheduler resolves to WatchedVideoManagerImpl, which PlayerConfigurationFactory also
     * receives.
     */
    @aw.a_2
    @v30.g_2
    public abstract SyncScheduler bindWatchedVideoManager(@v30.g_2 WatchedVideoManagerImpl impl);

    @aw.a_2
    @v30.g_2
    public abstract AppVersionProvider bindUtilityHelper(@v30.g_2 EvleraAppVersion impl);

    @aw.a_2
    @v30.g_2
    public abstract PolicyUrls bindPolicy(@v30.g_2 PolicyUrlsImpl impl);
}
