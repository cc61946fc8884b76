/*
 * Takes a MediaInfo from an arguments Bundle, publishes its package media list through
 * livePackageMediaList, and converts a list of Media into PackageVideoVO rows ordered by index.
 */
package co.valmetro.tv.evlera.presentation.viewmodel

import android.os.Bundle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.valmetro.tv.evlera.data.datasource.remote.model.Media
import co.valmetro.tv.evlera.data.datasource.remote.model.MediaInfo
import co.valmetro.tv.evlera.data.vo.PackageVideoVO

class PackageVideoRowViewModel : ViewModel() {
    lateinit var media: Media
    lateinit var packageMediaList: List<Media>
    var livePackageMediaList: MutableLiveData<List<Media>> = MutableLiveData()

    /**
     * Arguments must hold a MediaInfo under "mediaInfo", or the cast throws. media and
     * packageMediaList are assigned only when their sources are non-null, and reading an
     * unassigned lateinit throws.
     */
    fun initArguments(arguments: Bundle?) {
        (arguments?.getSerializable("mediaInfo") as MediaInfo).apply {
            media?.let {
                this@PackageVideoRowViewModel.media = it
            }
            packageMedias?.let {
                packageMediaList = it
                livePackageMediaList.postValue(it)
            }
        }
    }

    fun convertPackageVideoList(packageMediaList: List<Media>): List<PackageVideoVO> {
        val packageVideoList = mutableListOf<PackageVideoVO>()
        packageMediaList.forEach {
            // A tvodIndex of 0 falls back to svodIndex: tvodIndex 0 with svodIndex 3 gives 3,
            // while tvodIndex 2 gives 2.
            val tvodIndex = if (it.tvodIndex == 0) {
                it.svodIndex
            } else {
                it.tvodIndex
            }

            packageVideoList.add(
                PackageVideoVO(
                    it.id,
                    tvodIndex,
                    it.communityId,
                    it.isNew,
                    it.title,
                    it.body,
                    it.thumbnailPath,
                    it.totalPlaytime,
                    it.createdAt
                )
            )
        }
        // Sorts ascending by vodIndex; sortBy is stable, so equal indexes keep their input order.
        if (packageVideoList.size > 1) {
            packageVideoList.sortBy { it.vodIndex }
        }
        return packageVideoList
    }
}
