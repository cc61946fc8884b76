package co.valmetro.tv.evlera.ui.home

import android.app.Application
import backend.StubBackend
import co.valmetro.evlera.base.model.media.VideoWatchBody
import co.valmetro.evlera.data.repository.CommunityMediaRepository
import co.valmetro.evlera.data.repository.PurchaseRepository
import co.valmetro.evlera.domain.watchedvideo.UpdateMediaViewHistoryUseCase
import co.valmetro.tv.evlera.TvTestGraph
import co.valmetro.tv.evlera.data.repository.WTvCommunityRepository
import co.valmetro.tv.evlera.data.repository.WTvMediaRepository
import co.valmetro.tv.evlera.data.repository.WTvPurchaseRepository
import co.valmetro.tv.evlera.domain.GetEndedLivePostsUseCase
import co.valmetro.tv.evlera.domain.GetMePurchaseProductUseCase
import co.valmetro.tv.evlera.domain.GetOnAirLivePostsUseCase
import co.valmetro.tv.evlera.domain.GetRecentMediaMyArtistUseCase
import co.valmetro.tv.evlera.domain.GetRecentMediaPostsUseCase
import co.valmetro.tv.evlera.domain.GetRecentProductsUseCase
import co.valmetro.tv.evlera.domain.GetReservedLivePostsUseCase
import co.valmetro.tv.evlera.domain.GetUserHistoryPostsUseCase
import co.valmetro.tv.evlera.domain.GetUserHistoryUseCase
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The home job: signed in, the home view model fills its rows through the TV use cases (the
 * repositories made as the DI graph makes them): lives on air and reserved, ended lives, and the
 * continue-watching row from the watch history that playback wrote, newest first.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WTvHomeViewModelTest {
    private val backend = StubBackend.start()
    private val graph = TvTestGraph()

    @After
    fun stop() = backend.stop()

    private fun homeViewModel(): WTvHomeViewModel {
        val apis = graph.apis
        val client = graph.client
        val media = WTvMediaRepository(apis.mediaApi(client), apis.postApi(client))
        val communityMedia = CommunityMediaRepository(apis.mediaApi(client), apis.bannerApi(client), apis.postApi(client), apis.eventHistoryApi(client))
        val community = WTvCommunityRepository(apis.communityApi(client), apis.memberApi(client), apis.postApi(client))
        val io = Dispatchers.IO
        return WTvHomeViewModel(
            GetRecentMediaPostsUseCase(media, io),
            GetUserHistoryUseCase(communityMedia, io),
            GetUserHistoryPostsUseCase(media, io),
            GetMePurchaseProductUseCase(PurchaseRepository(apis.purchaseApi(client)), io),
            GetOnAirLivePostsUseCase(community, io),
            GetReservedLivePostsUseCase(community, io),
            GetEndedLivePostsUseCase(community, io),
            GetRecentMediaMyArtistUseCase(media, io),
            GetRecentProductsUseCase(WTvPurchaseRepository(apis.purchaseApi(client)), io),
            UpdateMediaViewHistoryUseCase(graph.playbackRepository, io, graph.logger),
            graph.watchedVideoManager,
        )
    }

    @Test
    fun theRowsShowTheLivesAndTheWatchHistoryNewestFirst() {
        graph.signIn(backend)
        val videoApi = graph.apis.videoApi(graph.client)
        videoApi.postJoin(VideoWatchBody(communityId = 101, postId = "101-2", videoId = 5002, mediaType = "VOD")).execute()
        videoApi.postJoin(VideoWatchBody(communityId = 102, postId = "102-1", videoId = 5101, mediaType = "VOD")).execute()

        val viewModel = homeViewModel()
        val state = TvTestGraph.awaitMain({ viewModel.state.value }) {
            it.initialUiLoaded && it.userHistoryList.isNotEmpty() && it.liveList.isNotEmpty()
        }
        assertEquals(null, state.error)
        assertEquals(listOf("102-1", "101-2"), state.userHistoryList.map { it.postId })
        assertEquals(listOf("101-6", "101-7"), state.liveList.map { it.postId })
        assertTrue(state.endedLiveList.map { it.postId }.containsAll(listOf("101-8", "102-3")))
        assertTrue(state.recentMediaList.isNotEmpty())
    }
}
