package co.valmetro.tv.evlera.ui.playback.viewmodel

import android.app.Application
import android.net.ConnectivityManager
import androidx.lifecycle.SavedStateHandle
import backend.StubBackend
import co.valmetro.evlera.base.android.manager.NetworkManager
import co.valmetro.evlera.data.repository.VideoRepository
import co.valmetro.evlera.domain.playback.GetMediaGroupUseCase
import co.valmetro.tv.evlera.TvTestGraph
import co.valmetro.tv.evlera.data.repository.WTvMediaRepository
import co.valmetro.tv.evlera.domain.GetLivePlayInfoUseCase
import co.valmetro.tv.evlera.domain.GetMediaPostInfoUseCase
import co.valmetro.tv.evlera.domain.GetVODPlayInfoUseCase
import co.valmetro.tv.evlera.domain.LikeLiveUseCase
import co.valmetro.tv.evlera.ui.playback.WTvPlaybackContext
import co.valmetro.tv.evlera.ui.playback.WTvPlayerManagerImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The playback route's job: the screen hands the view model a post id, which fetches the post and
 * its VOD play info from the backend stand-in and, with nothing to resume, puts the playback
 * context on the post's player source (the screen then draws the player); a post that cannot be
 * fetched ends in the error state the screen offers a retry on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WTvPlaybackViewModelTest {
    private val backend = StubBackend.start()
    private val graph = TvTestGraph()
    private val scope = CoroutineScope(Dispatchers.Main)
    private val playbackContext = WTvPlaybackContext(CoroutineScope(Dispatchers.Unconfined), graph.logger)
    private val viewModel = with(graph) {
        val playback = playbackRepository
        WTvPlaybackViewModel(
            SavedStateHandle(), logger, playbackContext,
            GetMediaPostInfoUseCase(WTvMediaRepository(apis.mediaApi(client), apis.postApi(client)), Dispatchers.IO),
            GetVODPlayInfoUseCase(playback, Dispatchers.IO),
            GetLivePlayInfoUseCase(playback, Dispatchers.IO),
            LikeLiveUseCase(VideoRepository(apis.videoApi(client), apis.eventHistoryApi(client)), logger, Dispatchers.IO),
            watchedVideoManager,
            GetMediaGroupUseCase(playback, Dispatchers.IO),
            WTvPlayerManagerImpl(playback, scope,
                NetworkManager(context.getSystemService(ConnectivityManager::class.java), logger), logger),
            preferenceStorage,
        )
    }

    init {
        scope.launch { viewModel.viewState.collect {} }
    }

    @After
    fun stop() {
        scope.cancel()
        runCatching { backend.stop() }
    }

    @Test
    fun aPostWithNothingToResumePlaysItsVod() {
        graph.signIn(backend)
        viewModel.setVideoInfo(postId = "101-1", videoId = 5001L, continueWatching = false)
        TvTestGraph.awaitMain({ viewModel.viewState.value }) { it is PlaybackState.Success }
        val source = TvTestGraph.awaitMain({ playbackContext.source.value }) { it.post.postId == "101-1" }
        assertEquals(5001L, source.video.videoId)
    }

    @Test
    fun aPostThatCannotBeFetchedEndsInTheErrorState() {
        graph.signIn(backend)
        viewModel.setVideoInfo(postId = "999-9", videoId = 1L, continueWatching = false)
        TvTestGraph.awaitMain({ viewModel.viewState.value }) { it is PlaybackState.Error }
        assertEquals(null, playbackContext.currentSource)
    }
}
