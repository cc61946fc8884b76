package co.valmetro.tv.evlera.ui.artist

import android.app.Application
import android.os.Looper
import backend.StubBackend
import co.valmetro.evlera.base.api.service.CommunityApi
import co.valmetro.evlera.base.api.service.MemberApi
import co.valmetro.evlera.base.api.service.PostApi
import co.valmetro.tv.evlera.data.repository.WTvCommunityRepository
import co.valmetro.tv.evlera.domain.GetCommunitiesUseCase
import co.valmetro.tv.evlera.domain.GetJoinedCommunitiesUseCase
import co.valmetro.tv.evlera.domain.SearchCommunityUseCase
import java.time.Duration
import json.adapters.MoshiUtil
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The artist screen's job: its view model loads my, recommended and all artists through the TV
 * use cases and repository (the services made as EvleraApiClient makes them, against the backend
 * stand-in), and a search keeps the loaded lists.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WTvArtistViewModelTest {
    private val backend = StubBackend.start()
    private val retrofit = Retrofit.Builder().baseUrl(System.getProperty("evlera.server") + "/")
        .addConverterFactory(MoshiConverterFactory.create(MoshiUtil.defaultMoshi)).build()
    private val repository = WTvCommunityRepository(
        retrofit.create(CommunityApi::class.java),
        retrofit.create(MemberApi::class.java),
        retrofit.create(PostApi::class.java),
    )
    private val viewModel = WTvArtistViewModel(
        GetJoinedCommunitiesUseCase(repository, Dispatchers.IO),
        GetCommunitiesUseCase(repository, Dispatchers.IO),
        SearchCommunityUseCase(repository, Dispatchers.IO),
    )

    @After
    fun stop() {
        runCatching { backend.stop() }
    }

    private fun awaitState(accept: (ArtistUiState) -> Boolean): ArtistUiState {
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            viewModel.state.value.let { if (accept(it)) return it }
            Thread.sleep(20)
        }
        fail("state stayed ${viewModel.state.value}")
        throw AssertionError()
    }

    @Test
    fun loadsTheArtistListsAndSearchesWithoutLosingThem() {
        val loaded = awaitState { it !is ArtistUiState.LoadingState } as ArtistUiState.SuccessState
        assertEquals(listOf("Aurora Lane", "Nova Tide", "Juniper Hall"), loaded.allArtists.map { it.communityName })
        assertTrue(loaded.myArtists.isNotEmpty())

        viewModel.uiAction(ArtistEvent.Search("tide"))
        val searched = awaitState { (it as? ArtistUiState.SuccessState)?.searchQuery == "tide" }
            as ArtistUiState.SuccessState
        assertEquals(listOf("Nova Tide"), searched.searchArtists.map { it.communityName })
        assertEquals(loaded.allArtists, searched.allArtists)
    }

    @Test
    fun aFailedLoadShowsTheErrorState() {
        backend.stop()
        assertTrue(awaitState { it !is ArtistUiState.LoadingState } is ArtistUiState.ErrorState)
    }
}
