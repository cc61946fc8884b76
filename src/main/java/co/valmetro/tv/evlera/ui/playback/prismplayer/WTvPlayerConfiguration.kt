package co.valmetro.tv.evlera.ui.playback.prismplayer

import android.app.Application
import android.content.Context
import co.valmetro.evlera.base.android.manager.AccountManager
import co.valmetro.evlera.base.android.manager.InitManager
import co.valmetro.evlera.base.android.manager.SyncScheduler
import co.valmetro.evlera.base.android.manager.VideoPlaybackController
import co.valmetro.evlera.base.android.util.AppGlobals
import com.naver.prismplayer.MediaLoader
import com.naver.prismplayer.PlaybackSession
import com.naver.prismplayer.SupportConfiguration
import com.naver.prismplayer.player.PrismPlayer
import co.valmetro.evlera.base.di.ApplicationScope as CoroutineScopeQualifier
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

  defaultPlayerFactory: PrismPlayer.Factory = PlayerFactory(),
  defaultMediaLoader: MediaLoader,

  debugMode: Boolean = (AppGlobals.instance.config.isDebugMode == true),

  private val authManager: AccountManager,
  private val initManager: InitManager,
  @CoroutineScopeQualifier
  coroutineScope: CoroutineScope,
  sessionFactory: PlaybackSession.Factory? = PlaybackSessionFactory(playerManager, watchedVideoManager, defaultMediaLoader, coroutineScope, authManager),
  headersProvider: (() -> Map<String, String>?)? = { mapOf(".apis.naver.com" to "we_access_token=${authManager.refreshToken}") },
) : SupportConfiguration(
    appContext as Application,
    playerManager.playerConfig,
    "w_a_tv",
    defaultPlayerFactory,
    defaultMediaLoader,
    debugMode,
    sessionFactory = sessionFactory,
    headersProvider = headersProvider,
) {
  // The service key and the client ID both return the same user ID.
  override fun getServiceKey(): String = authManager.userId

  override fun getClientId(): String = authManager.userId

  // Locale.US makes the uppercasing the same on every device locale, which matters for locales
  // with special casing rules such as Turkish dotted i. The result is null when there is no init
  // response or no gcc value.
  override fun getCustomParameter(): String? = initManager.initStateResponse?.gcc?.uppercase(Locale.US)
}
