/*
 * Keeps TV home-screen channels and their media in step across remote repositories, a local store
 * and the system home screen, which HomeScreenUtils updates. The suspend request methods wrap
 * either a result or the caught exception in a CompletableDeferred and await it, so callers get
 * the value or the same exception rethrown. synchronizeHomeScreenChannels first removes stored and
 * on-screen entries that are missing from freshly requested lists, then stores the fresh lists and
 * republishes each channel with its stored media. upsertWatchNextProgram resolves one media, local
 * copy first, and records its play position and watch-next flag. Both launch in a new
 * CoroutineScope and only log failures.
 */
package co.valmetro.tv.evlera.data.datasource.model

import android.content.Context
import android.util.Log

import co.valmetro.tv.evlera.data.datasource.local.model.ChannelMedia
import co.valmetro.tv.evlera.data.datasource.local.model.HomeScreenChannel
import co.valmetro.tv.evlera.data.datasource.local.repository.HomeScreenChannelRepository
import co.valmetro.tv.evlera.data.datasource.remote.repository.CommunitiesRepository
import co.valmetro.tv.evlera.data.datasource.remote.repository.HomeRepository
import co.valmetro.tv.evlera.utility.HomeScreenUtils

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeScreenChannelModel(
    private val applicationContext: Context,
    private val hscRepository: HomeScreenChannelRepository,
    private val homeRepository: HomeRepository,
    private val communitiesRepository: CommunitiesRepository
) {

    private val TAG = this.javaClass.name

    /**
     * The channel list is built here with a single fixed entry rather than requested from a
     * repository, so await simply returns that one-element list.
     */
    suspend fun requestHomeScreenChannels(): List<HomeScreenChannel> = try {
        val channels = mutableListOf<HomeScreenChannel>().apply {
            this += HomeScreenChannel(
                "1",
                "Evlera",
                "위버스에 새로 올라온 영상입니다.",
                "https://cdn.example/admin/sx640/jpg/sx640/jpg/37147f874d674e56acec492c4e074b9a744.jpg"
            )
        }
        CompletableDeferred<List<HomeScreenChannel>>(channels)
    } catch (e: Exception) {
        // Completing exceptionally makes the await below rethrow e, so the caller sees the
        // original exception rather than a wrapped one.
        CompletableDeferred<List<HomeScreenChannel>>().apply { completeExceptionally(e) }
    }.await()

    suspend fun requestChannelMedias(): List<ChannelMedia> = try {
        // A null newFreeMedias or medias gives an empty list; during synchronization an empty list
        // causes every stored media to be deleted.
        val medias = homeRepository.requestLoginHome().newFreeMedias?.medias?.run {
            map { ChannelMedia.convertMedia(it) }
        } ?: listOf()
        Log.i(TAG, ">>> requestChannelMedias() >>> dataSize: ${medias.size}")
        CompletableDeferred<List<ChannelMedia>>(medias)
    } catch (e: Exception) {
        Log.e(TAG, ">>> ERROR requestChannelMedias() >>> $e")
        CompletableDeferred<List<ChannelMedia>>().apply { completeExceptionally(e) }
    }.await()

    /**
     * The local match compares string ids, so mediaId 42 matches a stored id "42". Only a remotely
     * fetched media is added to the store, and a response without media fails at the !! and is
     * rethrown through await.
     */
    suspend fun requestChannelMedia(communityId: Int, mediaId: Int): ChannelMedia = try {
        // Use the locally stored media if present, otherwise fetch and store it
        val channelMedia = hscRepository.getAllChannelMedias().firstOrNull { it.id == mediaId.toString() }
            ?: communitiesRepository.requestMediaInfo(communityId, mediaId)
                .media!!.let { media ->
                Log.d(TAG, ">>> requestChannelMedia() >>> mediaId: ${media.id}, communityId: ${media.communityId}, title: ${media.title}")
                ChannelMedia.convertMedia(media).also {
                    hscRepository.addChannelMedia(it)
                }
            }
        CompletableDeferred<ChannelMedia>(channelMedia)
    } catch (e: Exception) {
        Log.e(TAG, ">>> ERROR requestChannelMedia() >>> $e")
        CompletableDeferred<ChannelMedia>().apply { completeExceptionally(e) }
    }.await()

    @Synchronized
    fun synchronizeHomeScreenChannels(
        coroutineContext: CoroutineContext = Dispatchers.IO
    ) {
        CoroutineScope(coroutineContext).launch {
            try {
                val channels = requestHomeScreenChannels()
                val medias = requestChannelMedias()

                // delete
                hscRepository.run {
                    // Stored media are matched to the fresh list by id only; each unmatched one is
                    // removed from the store, its program and its watch-next entry.
                    getAllChannelMedias().filter { media -> medias.find { it.id == media.id } == null }
                        .forEach { media ->
                            deleteChannelMedia(media)
                            HomeScreenUtils.removeProgram(applicationContext, media)
                            HomeScreenUtils.removeWatchNextProgram(applicationContext, media)
                        }

                    // Channels are matched with contains, so equality of HomeScreenChannel decides
                    // which ones are removed from the store and the screen.
                    getAllHomeScreenChannels().filter { !channels.contains(it) }
                        .forEach { channel ->
                            deleteHomeScreenChannel(channel)
                            HomeScreenUtils.removeChannel(applicationContext, channel)
                        }
                }

                // upsert
                hscRepository.run {
                    // Deletion runs before this step, so entries removed above are not written
                    // back; the spread passes each list element as a vararg argument.
                    addChannelMedia(*medias.toTypedArray())
                    addHomeScreenChannel(*channels.toTypedArray())
                }

                channels.forEach { channel ->
                    Log.i(TAG, ">>> synchronizeHomeScreenChannels >>> upsertHomeScreenChannel [${channel.title}]")
                    // Media are read back from the store by channel id, so each channel is
                    // published with the stored rows rather than the in-memory list.
                    HomeScreenUtils.upsertHomeScreenChannel(
                        applicationContext,
                        channel,
                        hscRepository.getChannelMediasByChannelId(channel.id),
                        true
                    )
                }
            } catch (e: Exception) {
                Log.e(TAG, ">>> ERROR synchronizeHomeScreenChannels: $e")
            }
        }
    }

    @Synchronized
    fun upsertWatchNextProgram(
        coroutineContext: CoroutineContext = Dispatchers.IO,
        communityId: Int, mediaId: Int, playPosition: Int = 0
    ) {
        // Any exception, including one rethrown by requestChannelMedia, skips the remaining steps
        // and is only logged.
        CoroutineScope(coroutineContext).launch {
            try {
                // The position is set before HomeScreenUtils receives the media, so the watch-next
                // program is built with it.
                val media = requestChannelMedia(communityId, mediaId).apply {
                    this.playPosition = playPosition
                }

                val programUri = HomeScreenUtils.upsertWatchNextProgram(applicationContext, media)
                Log.i(TAG, ">>> upsertWatchNextProgram >>> playTime: ${media.playTime}, playPosition: $playPosition")
                // isWatchNext is set only when a program URI comes back and is never cleared here.
                programUri?.run { media.isWatchNext = true }
                media.playPosition = playPosition
                hscRepository.updateChannelMedia(media)
                Log.i(TAG, ">>> upsertWatchNextProgram >>> programUri: $programUri")
            } catch (e: Exception) {
                Log.e(TAG, ">>> ERROR upsertWatchNextProgram: $e")
            }
        }
    }
}
