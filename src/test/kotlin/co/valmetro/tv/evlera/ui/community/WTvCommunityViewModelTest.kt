package co.valmetro.tv.evlera.ui.community

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import backend.StubBackend
import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.media.VideoWatchBody
import co.valmetro.evlera.data.repository.CommunityLiveRepository
import co.valmetro.evlera.data.repository.CommunityMediaRepository
import co.valmetro.evlera.domain.watchedvideo.GetPostIdsUseCase
import co.valmetro.tv.evlera.TvTestGraph
import co.valmetro.tv.evlera.data.repository.WTvCommunityRepository
import co.valmetro.tv.evlera.data.repository.WTvMediaRepository
import co.valmetro.tv.evlera.domain.CheckJoinCommunityUseCase
import co.valmetro.tv.evlera.domain.GetCommunityLiveTabPostsUseCase
import co.valmetro.tv.evlera.domain.GetCommunityLiveTabUseCase
import co.valmetro.tv.evlera.domain.GetCommunityMediaPostsUseCase
import co.valmetro.tv.evlera.domain.GetCommunityRecomMediaPostsUseCase
import co.valmetro.tv.evlera.domain.GetCommunityTvHomeUseCase
import co.valmetro.tv.evlera.domain.GetJoinedCommunitiesUseCase
import co.valmetro.tv.evlera.domain.GetUserHistoryPostsUseCase
import co.valmetro.tv.evlera.domain.GetUserHistoryUseCase
import co.valmetro.tv.evlera.data.model.CommunityMediaPostsType
import co.valmetro.tv.evlera.ui.community.screens.main.CommunityAction
import co.valmetro.tv.evlera.ui.community.screens.main.CommunityMainState
import co.valmetro.tv.evlera.ui.community.screens.main.WTvCommunityViewModel
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The community job: opened on a community (as the artist list opens it), the community view model
 * loads its lives, media rows with the community's continue-watching row, and then follows a switch
 * to another joined community.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WTvCommunityViewModelTest {
    private val backend = StubBackend.start()
    private val graph = TvTestGraph()

    @After
    fun stop() = backend.stop()

    private fun communityViewModel(): WTvCommunityViewModel {
        val apis = graph.apis
        val client = graph.client
        val media = WTvMediaRepository(apis.mediaApi(client), apis.postApi(client))
        val communityMedia = CommunityMediaRepository(apis.mediaApi(client), apis.bannerApi(client), apis.postApi(client), apis.eventHistoryApi(client))
        val live = CommunityLiveRepository(apis.postApi(client), apis.videoApi(client), apis.mediaApi(client), apis.eventHistoryApi(client))
        val community = WTvCommunityRepository(apis.communityApi(client), apis.memberApi(client), apis.postApi(client))
        val io = Dispatchers.IO
        return WTvCommunityViewModel(
            SavedStateHandle(),
            GetCommunityLiveTabUseCase(live, io),
            GetCommunityLiveTabPostsUseCase(live, io),
            GetCommunityMediaPostsUseCase(media, io),
            GetCommunityRecomMediaPostsUseCase(communityMedia, io),
            GetJoinedCommunitiesUseCase(community, io),
            GetPostIdsUseCase(io),
            GetUserHistoryUseCase(communityMedia, io),
            GetUserHistoryPostsUseCase(media, io),
            GetCommunityTvHomeUseCase(media, io),
            CheckJoinCommunityUseCase(community, io),
            graph.watchedVideoManager,
        )
    }

    private fun awaitCommunity(viewModel: WTvCommunityViewModel, communityId: Long) =
        TvTestGraph.awaitMain({ viewModel.state.value }) {
            it is CommunityMainState.Error ||
                (it is CommunityMainState.Success && it.livePosts.all { post -> post.community?.communityId == communityId } &&
                    viewModel.communityState.value?.communityId == communityId)
        }

    @Test
    fun opensACommunityWithItsRowsAndSwitchesToAnother() {
        graph.signIn(backend)
        graph.apis.videoApi(graph.client)
            .postJoin(VideoWatchBody(communityId = 101, postId = "101-2", videoId = 5002, mediaType = "VOD")).execute()
        val viewModel = communityViewModel()

        viewModel.reloadCommunity(Community(communityId = 101))
        val opened = awaitCommunity(viewModel, 101) as CommunityMainState.Success
        assertEquals(listOf("101-6", "101-7"), opened.livePosts.map { it.postId })
        val watching = opened.communityMediaPostsList.single { it.type == CommunityMediaPostsType.CONTINUE_WATCHING }
        assertEquals(listOf("101-2"), watching.posts.map { it.postId })

        viewModel.uiAction(CommunityAction.ReloadCommunity(Community(communityId = 102)))
        val switched = awaitCommunity(viewModel, 102) as CommunityMainState.Success
        assertEquals(emptyList<String>(), switched.livePosts.map { it.postId })
        val switchedWatching = switched.communityMediaPostsList.filter { it.type == CommunityMediaPostsType.CONTINUE_WATCHING }
        assertEquals(emptyList<String>(), switchedWatching.flatMap { it.posts }.map { it.postId })
    }
}
