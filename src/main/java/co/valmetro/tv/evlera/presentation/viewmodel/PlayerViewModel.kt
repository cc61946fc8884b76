/*
 * Keeps player-screen state: continuity values and ids from the launching Intent, the current
 * media lists, a history of played media, and an adaptive seek step. initIntent and initMedias
 * should run before convertMediaList, because its isPlaying flag compares against currentMediaId
 * and its playListType copies mediaType. The history list backs the recommendation helpers, which
 * skip any media whose id is already in it. It also backs the previous and remove helpers, which
 * work from its end. The seek interval grows from 10 to 30 to 120 seconds as stepRepeat counts up,
 * and liveSeekerSeconds publishes it.
 */
package co.valmetro.tv.evlera.presentation.viewmodel

import android.content.Context
import android.content.Intent

import androidx.lifecycle.MutableLiveData

import co.valmetro.tv.evlera.data.datasource.remote.model.Media
import co.valmetro.tv.evlera.data.vo.ValueVO
import co.valmetro.tv.evlera.data.vo.VideoGeneralVO

class PlayerViewModel(
    val context: Context
) : BaseViewModel() {
    var continuityEmail: String = ""
    var continuityLastPlayTime: Int = 0

    var currentMediaId: Int = 0
    var currentCommunityId: Int = 0

    var qualityValueVO: ValueVO? = null
    var media: Media? = null

    /**
     * Stays -1 until initMedias picks a list: 0 for package media and 1 for recommended media. It
     * is copied into each entry's playListType.
     */
    var mediaType: Int = -1

    var playerSpeedValueVO: ValueVO? = null


    // player play add play list
    var liveMediasList = MutableLiveData<List<Media>>()
    var livePlayList = MutableLiveData<List<VideoGeneralVO>>()
    var mediaHistoryList = mutableListOf<Media>()

    /**
     * False both when no list has been posted yet (null) and when the posted list is empty.
     */
    val hasPlayList: Boolean
        get() = !livePlayList.value.isNullOrEmpty()




    private var seekerStep: Int = 1

    // 30회 반복되면 다음 단계로 넘어가고 반복 횟수를 초기화
    var stepRepeat: Int = 0
        set(value) {
            // Once step 3 is reached every assignment is ignored, so the counter freezes. Example:
            // at step 1, assigning 30 moves to step 2 (30 s) and stores 0, and reaching 30 again
            // moves to step 3 (120 s).
            if (seekerStep == 3) return

            if (value == 30) {
                setSeekerStep(seekerStep + 1)
                field = 0
            } else {
                field = value
            }
        }

    val liveSeekerSeconds: MutableLiveData<Int> = MutableLiveData<Int>().apply { value = 10 }


    /**
     * seeker seconds update
     */
    private fun setSeekerStep(step: Int) {
        liveSeekerSeconds.value = when (step) {
            1 -> 10
            2 -> 30
            3 -> 120
            else -> 120
        }
        seekerStep = step
    }

    /**
     * The step is reset before the counter because the setter ignores writes while at step 3.
     */
    fun initSeekerSeconds() {
        setSeekerStep(1)
        stepRepeat = 0
    }

    fun initIntent(intent: Intent) {
        intent.getStringExtra("email")?.let { continuityEmail = it }
        continuityLastPlayTime = intent.getIntExtra("lastPlayTime", 0)

        currentMediaId = intent.getIntExtra("mediaId", 0)
        currentCommunityId = intent.getIntExtra("communityId", 0)
    }

    // play list add play list 초기 데이터
    fun initMedias(packageMedias: List<Media>?, recommendedMedias: List<Media>?) {
        // Package media take priority when both lists are given. If both are null, mediaType and
        // the list stay as they were.
        when {
            packageMedias != null -> {
                mediaType = 0
                liveMediasList.value = packageMedias
            }
            recommendedMedias != null -> {
                mediaType = 1
                liveMediasList.value = recommendedMedias
            }
        }
    }


    // play list에 추가하기 위해서 media 에서 VideoGeneralVO 형태로 변환
    fun convertMediaList(mediaList: List<Media>) {
        livePlayList.value = mediaList
            .filter { it.video != null }
            .map {
                // Entries with no video are dropped first. vodIndex falls back to svodIndex when
                // tvodIndex is 0, and the list is then ordered by that index.
                VideoGeneralVO(
                    id = it.id,
                    communityId = it.communityId,
                    vodIndex = if (it.tvodIndex == 0)
                        it.svodIndex
                    else it.tvodIndex,
                    vodId = it.tvodId ?: it.svodId ?: 0,
                    videoImageUrl = it.thumbnailPath ?: "",
                    totalVideoTime = it.totalPlaytime,
                    title = it.title ?: "",
                    yyyyMmDd = it.createdAt ?: "",
                    playListType = mediaType,
                    isPlaying = (
                        it.id != null) && (currentMediaId == it.id
                        ),
                    packageTitle = it.tvodInfo?.title?.trim()
                            ?: it.svodInfo?.title?.trim() ?: ""
                )
            }.sortedBy { media ->
                media.vodIndex
            }
    }

    fun isContainMediaHistoryQue(id: Int): Boolean {
        return mediaHistoryList.any { it.id == id }
    }

    /**
     * Returns the first recommended media whose id is not in the history. Returns null when the
     * list is null or every entry is already in the history.
     */
    fun nextRecommendedMedia(recommendedMedias: List<Media>?): Media? {
        recommendedMedias?.let {
            for (media in it) {
                if (mediaHistoryList.filter { item -> media.id == item.id }
                        .isNotEmpty()) continue
                return media
            }
        }
        return null
    }

    fun notShowingRecommendedMediaList(recommendedMedias: List<Media>): List<Media> {
        val recommendedMediaList = mutableListOf<Media>()
        for (media in recommendedMedias) {
            if (mediaHistoryList.filter { item -> media.id == item.id }
                    .isNotEmpty()) continue
            recommendedMediaList.add(media)
        }
        return recommendedMediaList
    }

    fun saveHistoryMedia(media: Media) {
        mediaHistoryList.add(media)
    }

    fun preHistoryMedia() =
        when {
            // Returns the entry before the last one, or null when there are fewer than two
            // entries.
            mediaHistoryList.size >= 2 -> {
                mediaHistoryList[mediaHistoryList.size - 2]
            }
            else -> null
        }

    fun removeHistoryMedia() {
        // Throws on an empty history, so each call needs an earlier saveHistoryMedia.
        mediaHistoryList.removeAt(mediaHistoryList.size - 1)
    }


}
