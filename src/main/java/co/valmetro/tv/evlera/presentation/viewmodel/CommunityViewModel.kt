/*
 * Exposes community, playback and artist data to the screen as LiveData, fetching each item
 * through CommunitiesModel in a coroutine launched on viewModelScope with ioDispatchers. Every
 * request method starts its own coroutine and reports back only through postValue, so callers
 * observe the matching LiveData instead of getting a return value. Failures become either an
 * ErrorResponse, via getErrorResponse, posted to a shared error LiveData, or a false flag. The
 * playTime field is shared state: the playable-check polling reads it on each tick, so the screen
 * must keep it current while a video plays.
 */
package co.valmetro.tv.evlera.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import co.valmetro.tv.evlera.data.datasource.model.CommunitiesModel
import co.valmetro.tv.evlera.data.datasource.remote.model.Communities
import co.valmetro.tv.evlera.data.datasource.remote.model.Cookie
import co.valmetro.tv.evlera.data.datasource.remote.model.ErrorResponse
import co.valmetro.tv.evlera.data.datasource.remote.model.MediaInfo
import co.valmetro.tv.evlera.data.datasource.remote.model.Video
import co.valmetro.tv.evlera.data.vo.ArtistVO
import co.valmetro.tv.evlera.manager.ArtistManager
import co.valmetro.tv.evlera.utility.getErrorResponse
import kotlinx.coroutines.launch

class CommunityViewModel(
    private val communitiesModel: CommunitiesModel
) : BaseViewModel() {
    var cookie = Cookie()
    var mediaInfo = MediaInfo()
    /**
     * Playback position read by the polling in startPollingCheckPlayable each time a tick runs.
     * The playTime parameters of the report methods below shadow this field and do not update it.
     */
    var playTime = 0

    val liveCookie = MutableLiveData<Cookie>()
    /**
     * Shared error sink: media-info, vod and nickname-validation failures all post here, so this
     * LiveData alone does not tell an observer which request failed.
     */
    val liveItemError = MutableLiveData<ErrorResponse>()
    val liveMediaInfo = MutableLiveData<MediaInfo>()
    val liveNextMediaInfo = MutableLiveData<MediaInfo>()
    val livePreMediaInfo = MutableLiveData<MediaInfo>()
    /**
     * Receives the results of requestTvodInfo, requestSvodInfo and requestSvodGroups alike. When
     * several are in flight, whichever posts last is the value observers end up with.
     */
    val liveVodMediaInfo = MutableLiveData<MediaInfo>()
    val liveIsPlayWithPlayTime = MutableLiveData<Boolean>()
    val liveIsStopWithPlayTime = MutableLiveData<Boolean>()
    val liveIsScreenEndWithPlayTime = MutableLiveData<Boolean>()
    val liveIsPlayerEndWithPlayTime = MutableLiveData<Boolean>()

    val liveCommunitiesMy = MutableLiveData<Communities>()
    val liveCommunitiesMyError = MutableLiveData<ErrorResponse>()

    val liveArtistList = MutableLiveData<List<ArtistVO>>()
    val liveIsArtistList = MutableLiveData<Boolean>()

    val liveIsAllArtistList = MutableLiveData<Boolean>()
    val liveIsMyArtistList = MutableLiveData<Boolean>()

    val liveErrorDuplicatedPlay = MutableLiveData<Boolean>()

    val liveIsAvailableNickname = MutableLiveData<Boolean>()
    val liveIsSuccessfulJoin = MutableLiveData<Boolean>()

    /**
     * Both checks are exact, case-sensitive string matches. Example: level "community" with type
     * "MAIN" gives true, while type "main" or level "Community" gives false.
     */
    fun isFreeVideo(video: Video): Boolean = video.level == "community" && video.type == "MAIN"

    fun requestCommunitiesMy() {
        viewModelScope.launch(ioDispatchers) {
            val response = try {
                communitiesModel.requestCommunitiesMy()
            } catch (throwable: Throwable) {
                // The launch returns here, so liveCommunitiesMy is never posted for a failed
                // request.
                liveCommunitiesMyError.postValue(throwable.getErrorResponse())
                return@launch
            }

            liveCommunitiesMy.postValue(response)
        }
    }

    fun requestCookie(communityId: Int, videoId: Int) {
        viewModelScope.launch(ioDispatchers) {
            // The returned cookie is posted as is. The cookie field on this class is not updated.
            communitiesModel.requestCookie(communityId, videoId).let { cookie ->
                liveCookie.postValue(cookie)
            }
        }
    }

    /**
     * requestMediaInfo, requestNextMediaInfo and requestPreMediaInfo make the same
     * getFilterMediaInfo call. They differ only in which LiveData gets the result, so a
     * neighbouring item can load without replacing the current one in liveMediaInfo.
     */
    fun requestMediaInfo(communityId: Int, mediaId: Int) {
        viewModelScope.launch(ioDispatchers) {
            val response = try {
                communitiesModel.getFilterMediaInfo(communityId, mediaId)
            } catch (ex: Throwable) {
                liveItemError.postValue(ex.getErrorResponse())
                return@launch
            }
            liveMediaInfo.postValue(response)
        }
    }

    fun requestNextMediaInfo(communityId: Int, mediaId: Int) {
        viewModelScope.launch(ioDispatchers) {
            val response = try {
                communitiesModel.getFilterMediaInfo(communityId, mediaId)
            } catch (ex: Throwable) {
                liveItemError.postValue(ex.getErrorResponse())
                return@launch
            }
            liveNextMediaInfo.postValue(response)
        }
    }

    fun requestPreMediaInfo(communityId: Int, mediaId: Int) {
        viewModelScope.launch(ioDispatchers) {
            val response = try {
                communitiesModel.getFilterMediaInfo(communityId, mediaId)
            } catch (ex: Throwable) {
                liveItemError.postValue(ex.getErrorResponse())
                return@launch
            }
            livePreMediaInfo.postValue(response)
        }
    }

    fun requestTvodInfo(communityId: Int, tvodId: Int) {
        viewModelScope.launch(ioDispatchers) {
            val response = try {
                communitiesModel.requestTvods(communityId, tvodId)
            } catch (ex: Throwable) {
                liveItemError.postValue(ex.getErrorResponse())
                return@launch
            }
            liveVodMediaInfo.postValue(response)
        }
    }

    fun requestSvodInfo(communityId: Int, svodId: Int) {
        viewModelScope.launch(ioDispatchers) {
            val response = try {
                communitiesModel.requestSvods(communityId, svodId)
            } catch (ex: Throwable) {
                liveItemError.postValue(ex.getErrorResponse())
                return@launch
            }
            liveVodMediaInfo.postValue(response)
        }
    }

    fun requestSvodGroups(communityId: Int, svodId: Int) {
        viewModelScope.launch(ioDispatchers) {
            val response = try {
                communitiesModel.requestSvodGroups(communityId, svodId)
            } catch (ex: Throwable) {
                liveItemError.postValue(ex.getErrorResponse())
                return@launch
            }
            liveVodMediaInfo.postValue(response)
        }
    }

    /**
     * Posts true when the request returns and false on any throwable. No error detail is kept.
     */
    fun requestPlayWithPlayTime(communityId: Int, mediaId: Int, playTime: Int) {
        viewModelScope.launch(ioDispatchers) {
            try {
                communitiesModel.requestPlayWithPlayTime(communityId, mediaId, playTime)
                liveIsPlayWithPlayTime.postValue(true)
            } catch (e: Throwable) {
                liveIsPlayWithPlayTime.postValue(false)
            }
        }
    }

    fun requestStopWithPlayTime(communityId: Int, mediaId: Int, playTime: Int) {
        viewModelScope.launch(ioDispatchers) {
            try {
                communitiesModel.requestStopWithPlayTime(communityId, mediaId, playTime)
                liveIsStopWithPlayTime.postValue(true)
            } catch (e: Throwable) {
                liveIsStopWithPlayTime.postValue(false)
            }
        }
    }

    /**
     * Sends the same stop request as requestStopWithPlayTime but reports through
     * liveIsScreenEndWithPlayTime, so observers can tell a screen-exit report from a user stop.
     */
    fun requestScreenEndWithPlayTime(communityId: Int, mediaId: Int, playTime: Int) {
        viewModelScope.launch(ioDispatchers) {
            try {
                communitiesModel.requestStopWithPlayTime(communityId, mediaId, playTime)
                liveIsScreenEndWithPlayTime.postValue(true)
            } catch (e: Throwable) {
                liveIsScreenEndWithPlayTime.postValue(false)
            }
        }
    }

    /**
     * Posts only true, and only after the stop request returns.
     */
    fun requestPlayerEndWithPlayTime(communityId: Int, mediaId: Int, playTime: Int) {
        viewModelScope.launch(ioDispatchers) {
            communitiesModel.requestStopWithPlayTime(communityId, mediaId, playTime)
            liveIsPlayerEndWithPlayTime.postValue(true)
        }
    }

    /**
     * 중복 플레이 체크. 동영상 시청 시 30초 마다 계속 호출
     */
    fun startPollingCheckPlayable(communityId: Int, mediaId: Int) {
        // Each tick launches a new coroutine, and playTime is read when that coroutine runs, not
        // when polling starts. Example: polling starts with playTime 0, the screen sets it to 45
        // before the next tick, and that tick sends 45.
        startPolling(30000L) {
            viewModelScope.launch(ioDispatchers) {
                try {
                    communitiesModel.requestCheckPlayable(communityId, mediaId, playTime)
                } catch (e: Throwable) {
                    // Any failure, whatever its cause, is reported as a duplicated play before the
                    // exception is rethrown out of that tick's coroutine.
                    liveErrorDuplicatedPlay.postValue(true)
                    throw e
                }
            }
        }
    }

    /**
     * Ends the ticks started by startPollingCheckPlayable through the inherited stopPolling.
     */
    fun stopPollingCheckPlayable() {
        stopPolling()
    }

    fun requestAllArtistList() {
        viewModelScope.launch(ioDispatchers) {
            try {
                // The returned list is discarded here; only success or failure reaches
                // liveIsAllArtistList. requestMyArtistList and requestArtistList follow the same
                // pattern with their own flags.
                communitiesModel.getAllArtistList()
                liveIsAllArtistList.postValue(true)
            } catch (e: Throwable) {
                liveIsAllArtistList.postValue(false)
            }
        }
    }

    fun requestMyArtistList() {
        viewModelScope.launch(ioDispatchers) {
            try {
                communitiesModel.getMyArtistList()
                liveIsMyArtistList.postValue(true)
            } catch (e: Throwable) {
                liveIsMyArtistList.postValue(false)
            }
        }
    }

    fun requestArtistList() {
        viewModelScope.launch(ioDispatchers) {
            try {
                communitiesModel.getArtistList()
                liveIsArtistList.postValue(true)
            } catch (e: Throwable) {
                liveIsArtistList.postValue(false)
            }
        }
    }

    fun getArtistList(selectArtistVO: ArtistVO? = null) {
        viewModelScope.launch(ioDispatchers) {
            // Both lists are read from ArtistManager when the coroutine runs, so they reflect
            // whatever it holds at that moment. selectArtistVO is passed through unchanged and is
            // null by default.
            val allArtistList = ArtistManager.communities
            val myArtistList = ArtistManager.myCommunities
            communitiesModel.getArtistList(allArtistList, myArtistList, selectArtistVO).let {
                liveArtistList.postValue(it)
            }
        }
    }

    fun requestValidateNickname(communityId: Int, thumbnailIndex: Int, profileNickname: String) {
        viewModelScope.launch(ioDispatchers) {
            try {
                communitiesModel.requestValidateNickname(communityId, thumbnailIndex, profileNickname)
                liveIsAvailableNickname.postValue(true)
            } catch (e: Throwable) {
                // Posts both false and the error detail into the shared liveItemError, whereas
                // requestJoinCommunity posts only false.
                liveIsAvailableNickname.postValue(false)
                liveItemError.postValue(e.getErrorResponse())
            }
        }
    }

    fun requestJoinCommunity(communityId: Int, thumbnailIndex: Int, profileNickname: String) {
        viewModelScope.launch(ioDispatchers) {
            try {
                communitiesModel.requestJoinCommunity(communityId, thumbnailIndex, profileNickname)
                liveIsSuccessfulJoin.postValue(true)
            } catch (e: Throwable) {
                liveIsSuccessfulJoin.postValue(false)
            }
        }
    }

    fun initLiveCommunitiesMyError() {
        viewModelScope.launch(ioDispatchers) {
            // Posts an empty ErrorResponse to reset this LiveData. Observers receive it like any
            // other value, so they need to treat an empty response as "no error".
            liveCommunitiesMyError.postValue(ErrorResponse())
        }
    }
}
