/*
 * initIntent reads ids from the launching intent and publishes whichever is non-zero.
 * initArguments picks a VodInfo from a MediaInfo and posts it. getInfoList flattens the VodInfo
 * last picked into InfoVO rows.
 */
package co.valmetro.tv.evlera.presentation.viewmodel

import android.content.Intent

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.valmetro.tv.evlera.data.datasource.remote.model.MediaInfo
import co.valmetro.tv.evlera.data.datasource.remote.model.VodInfo
import co.valmetro.tv.evlera.data.vo.InfoVO

class PackageDetailViewModel : ViewModel() {
    lateinit var mediaInfo: MediaInfo
    var isSvodGroup = false
    var isTvod = false
    var communityId: Int = 0
    var tvodId: Int = 0
    var svodId: Int = 0

    var vodInfo: VodInfo? = null
    var liveVodInfo: MutableLiveData<VodInfo> = MutableLiveData()

    var liveTvodId: MutableLiveData<Int> = MutableLiveData()
    var liveSvodId: MutableLiveData<Int> = MutableLiveData()

    fun initIntent(intent: Intent) {
        this.isSvodGroup = intent.getBooleanExtra("isSvodGroup", false)
        this.communityId = intent.getIntExtra("communityId", 0)
        this.communityId = intent.getIntExtra("communityId", 0)
        this.tvodId = intent.getIntExtra("tvodId", 0)
        this.svodId = intent.getIntExtra("svodId", 0)

        // Both checks run in order, so when both ids are non-zero isTvod ends false and both
        // LiveData values are set. For example, tvodId 5 with svodId 0 gives isTvod true and
        // liveTvodId 5.
        if (tvodId != 0) {
            isTvod = true
            liveTvodId.value = tvodId
        }

        if (svodId != 0) {
            isTvod = false
            liveSvodId.value = svodId
        }
    }

    fun initArguments(mediaInfo: MediaInfo) {
        this.mediaInfo = mediaInfo

        // svodInfo is applied after tvodInfo, so it wins when both exist. If neither exists,
        // vodInfo keeps its earlier value, which is null at first, and that value is posted.
        mediaInfo.media?.apply {
            tvodInfo?.let {
                vodInfo = it
            }
        }
        mediaInfo.media?.apply {
            svodInfo?.let {
                vodInfo = it
            }
        }

        liveVodInfo.postValue(vodInfo)
    }

    fun getInfoList(): List<InfoVO> {
        val infoVOList = mutableListOf<InfoVO>()
        val basicInfo = vodInfo?.basicInfo
        val additionalInfoList = vodInfo?.additionalInfo

        // Basic info entries come first, then additional ones; a null vodInfo gives an empty list.
        basicInfo?.list?.forEach {
            infoVOList.add(InfoVO(it.title, it.body))
        }
        additionalInfoList?.forEach {
            infoVOList.add(InfoVO(it?.title, it?.body))
        }
        return infoVOList
    }
}
