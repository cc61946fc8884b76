/*
 * Builds the TV player's SupportConfiguration from injected managers. By default it creates a
 * PlaybackSessionFactory that shares the playback controller, sync scheduler, media loader, scope
 * and account manager. The default headers provider attaches the refresh token to the API domain
 * on each request. The retry count comes from the controller, and debug mode comes from the app
 * config. The service key, client id and custom parameter are read through getters on every
 * access, so they follow the current account and init state.
 */
package co.valmetro.tv.evlera.ui.playback.prismplayer

import android.app.Application
import android.content.Context
import co.valmetro.evlera.base.android.manager.AccountManager
import co.valmetro.evlera.base.android.manager.InitManager
import co.valmetro.evlera.base.android.manager.SyncScheduler
import co.valmetro.evlera.base.android.manager.VideoPlaybackController
import co.valmetro.evlera.base.android.util.AppGlobals
import com.naver.prismplayer.MediaLoader
import com.naver.prismplayer.PrismPlayerListener
import co.valmetro.evlera.base.model.init.InitStateResponse
import com.naver.prismplayer.SupportConfiguration
import com.naver.prismplayer.player.PrismPlayer
import co.valmetro.evlera.base.di.ApplicationScope
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope

/**
 * TV용 플레이어 구성 옵션이다
 *
 * 동일한 [playerManager], [watchedVideoManager]를 사용하는 [PlaybackSessionFactory]를 구성한다.
 */
class WTvPlayerConfiguration @Inject constructor(
  appContext: Context,

  playerManager: VideoPlaybackController,
  watchedVideoManager: SyncScheduler,

  defaultPlayerFactory: PrismPlayer.PrismPlayerFactory = PlayerFactory(),
  defaultMediaLoader: MediaLoader,

  debugMode: Boolean = (AppGlobals.instance.config.isDebuggable == true),

  private val authManager: AccountManager,
  private val initManager: InitManager,
  @ApplicationScope
  coroutineScope: CoroutineScope,
  sessionFactory: PrismPlayerListener.PrismPlayerListenerFactory? = PlaybackSessionFactory(playerManager, watchedVideoManager, defaultMediaLoader, coroutineScope, authManager),
  headersProvider: (() -> Map<String, String>?)? = { mapOf(".apis.naver.com" to "we_access_token=${authManager.refreshToken}") },
) : SupportConfiguration(
    appContext as Application,
    playerManager.retryCount,
    "w_a_tv",
    defaultPlayerFactory,
    defaultMediaLoader,
    debugMode,
    sessionFactory = sessionFactory,
    headersProvider = headersProvider,
) {
  // The service key and the client id below both return the current user id from the account
  // manager, which may be null.
  override val serviceKey: String? get() = authManager.userId

  override val clientId: String? get() = authManager.userId

  // gcc from the init response is uppercased with Locale.US, so "kr" becomes "KR". The result is
  // null if the response is not an InitStateResponse or gcc is null.
  override val customParameter: String? get() = (initManager.getInitStateResponse() as? InitStateResponse)?.gcc?.uppercase(Locale.US)
}
