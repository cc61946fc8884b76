/*
 * Builds WTvSettingViewModel by hand and checks one case: a signed-in user who has joined no
 * community switches the settings menu to the artist notices screen. The repositories and use
 * cases are wired to a StubBackend, whose data folder is a copy with the account's joined
 * communities emptied. TvTestGraph supplies the signed-in client, the API factories, the logger
 * and the preference storage that all of them share. The test waits for the first load to end
 * before it changes the screen, so the second wait and the error check cover only the notices
 * step.
 */
package co.valmetro.tv.evlera.ui.setting

import android.app.Application
import backend.StubBackend
import co.valmetro.evlera.base.android.globalbus.GlobalBus
import co.valmetro.evlera.base.android.manager.ServiceLanguageManager
import co.valmetro.tv.evlera.TvTestGraph
import co.valmetro.tv.evlera.data.repository.WTvCommunityRepository
import co.valmetro.tv.evlera.data.repository.WTvNoticeRepository
import co.valmetro.tv.evlera.domain.GetCommunityNoticesUseCase
import co.valmetro.tv.evlera.domain.GetJoinedCommunitiesUseCase
import co.valmetro.tv.evlera.domain.GetNoticeUseCase
import co.valmetro.tv.evlera.domain.GetServiceNoticesUseCase
import co.valmetro.tv.evlera.ui.setting.navigation.WTvSettingMenuScreens
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The settings against the backend stand-in, signed in as a user who has joined no community. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WTvSettingViewModelTest {
    /**
     * The data folder is a temporary copy of stubs/backend/data, so the edit below never changes
     * the shared files. It is copied and edited before StubBackend.start reads it.
     */
    private val backend = StubBackend.start(dataDir = Files.createTempDirectory("backend-data").toFile().also { data ->
        File("stubs/backend/data").copyRecursively(data)
        // The account's joinedCommunityIds array is rewritten as an empty array, so the signed-in
        // user is a member of no community.
        File(data, "account.json").run { writeText(readText().replace(Regex("\"joinedCommunityIds\": \\[[^]]*]"), "\"joinedCommunityIds\": []")) }
    })
    /**
     * Property initialisers run in order, so signIn runs against a backend that has already
     * started.
     */
    private val graph = TvTestGraph().also { it.signIn(backend) }

    @After
    fun stop() = backend.stop()

    @Test
    fun theArtistNoticesOfAUserWithNoCommunityLeaveTheScreenWithoutAnError() {
        val communities = WTvCommunityRepository(graph.apis.communityApi(graph.client), graph.apis.memberApi(graph.client), graph.apis.postApi(graph.client))
        val notices = WTvNoticeRepository(graph.apis.noticeApi(graph.client))
        val viewModel = WTvSettingViewModel(
            GlobalBus(CoroutineScope(Dispatchers.Unconfined)), ServiceLanguageManager(graph.logger, graph.preferenceStorage, Dispatchers.IO),
            graph.preferenceStorage, GetJoinedCommunitiesUseCase(communities, Dispatchers.IO), GetCommunityNoticesUseCase(notices, Dispatchers.IO),
            GetServiceNoticesUseCase(notices, Dispatchers.IO), GetNoticeUseCase(notices, Dispatchers.IO),
        )
        // Polls the state until loading turns false. Without this wait, the menu change could
        // overlap the first load.
        TvTestGraph.awaitMain({ viewModel.currentState.loading }) { !it }

        viewModel.onSelectedSettingMenuScreenChanged(WTvSettingMenuScreens.ARTIST_NOTICE.name)
        // The notices load for an empty list of joined communities must also end before the error
        // is read.
        TvTestGraph.awaitMain({ viewModel.currentState.loading }) { !it }

        assertNull(viewModel.currentState.error)
    }
}
