/*
 * Receives a list of Media through a Bundle, publishes it via LiveData, and turns the media into
 * ClipVideoVO rows ordered from the highest tvodIndex to the lowest.
 */
package co.valmetro.tv.evlera.presentation.viewmodel

import android.os.Bundle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.valmetro.tv.evlera.data.datasource.remote.model.Media
import co.valmetro.tv.evlera.data.vo.ClipVideoVO

class ClipVideoRowViewModel : ViewModel() {

    lateinit var clipMediaList: List<Media>

    var liveClipMediaList: MutableLiveData<List<Media>> = MutableLiveData()

    fun initArguments(arguments: Bundle?) {
        // The Bundle must hold a List<Media> under this key; the cast throws if the entry is
        // absent.
        val clipMediaList = arguments?.getSerializable("clipMediaList") as List<Media>
        this.clipMediaList = clipMediaList
        liveClipMediaList.postValue(clipMediaList)
    }

    fun convertClipVideoList(clipMediaList: List<Media>): List<ClipVideoVO> {
        val clipVideoVOList = mutableListOf<ClipVideoVO>()

        // Sorting ascending and then reversing gives descending order; for example, tvodIndex
        // 3,1,2 becomes 1,2,3 and then 3,2,1. Because sortedBy is stable, items with equal indexes
        // end up in the opposite of their input order.
        for (media in clipMediaList.sortedBy { it.tvodIndex }) {
            val clipVideoVO =
                ClipVideoVO(
                    media.id,
                    media.tvodIndex,
                    media.svodIndex,
                    media.communityId,
                    media.isNew,
                    media.title,
                    media.body,
                    media.thumbnailPath,
                    media.totalPlaytime,
                    media.createdAt
                )
            clipVideoVOList.add(clipVideoVO)
        }

        // Descending by tvodIndex
        clipVideoVOList.reverse()

        return clipVideoVOList
    }
}
