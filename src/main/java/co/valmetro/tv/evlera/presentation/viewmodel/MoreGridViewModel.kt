/*
 * Loads one page of items for a grid screen, choosing the request by the numeric type in a
 * MoreViewVO taken from the screen arguments. initArgument must run first; until moreViewVO is
 * set, requestDataList does nothing. Each request runs in viewModelScope on ioDispatchers, updates
 * the shared paging state (isNeedPaging, lastId) and posts converted items to liveMoreList and,
 * for some types, a total to liveTotalCount.
 */
package co.valmetro.tv.evlera.presentation.viewmodel

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import co.valmetro.tv.evlera.data.datasource.model.HomeModel
import co.valmetro.tv.evlera.data.datasource.model.MoreGridModel
import co.valmetro.tv.evlera.data.datasource.remote.model.Medias
import co.valmetro.tv.evlera.data.datasource.remote.model.Vods
import co.valmetro.tv.evlera.data.vo.MoreViewVO
import kotlinx.coroutines.launch

class MoreGridViewModel(
    val context: Context,
    val homeModel: HomeModel,
    val moreGridModel: MoreGridModel
) : BaseViewModel() {
    /**
     * True only when the last response reported isEnded as false; a null isEnded leaves it false.
     */
    var isNeedPaging = false
    lateinit var moreViewVO: MoreViewVO
    val liveMoreList = MutableLiveData<List<Any>>()
    val liveTotalCount = MutableLiveData<Int>()

    /**
     * Paging cursor shared by every request type: -1 before the first page and whenever a response
     * carries no lastId.
     */
    var lastId = -1

    fun initArgument(arguments: Bundle?) {
        // The Bundle must hold a MoreViewVO under this key; a null Bundle or missing entry makes
        // the non-null cast throw.
        moreViewVO = arguments?.getSerializable("MoreViewVO") as MoreViewVO
    }

    fun requestDataList() {
        if (!::moreViewVO.isInitialized) return

        // A type outside 1 to 6 matches no branch, so nothing is requested or posted.
        when (moreViewVO.type) {
            1 -> requestContinous()
            2 -> requestPurchasedPackages()
            3 -> requestNewPackages()
            4 -> requestArtistNewMedias()
            5 -> requestHomeNewMedias()
            6 -> requestCategory(moreViewVO.categoryId)
        }
    }

    private fun requestContinous() {
        viewModelScope.launch(ioDispatchers) {
            val medias: Medias = moreGridModel.requestContinous(
                moreViewVO.isHome,
                moreViewVO.communityId ?: 0,
                lastId
            )
            // isEnded false gives true, true gives false, and null gives false.
            isNeedPaging = medias.isEnded?.not() ?: false
            lastId = medias.lastId ?: -1

            liveMoreList.postValue(
                homeModel.convertMediaListToVideoTitleList(medias.medias)
            )
            // The total is posted for every page of this type, including later pages.
            liveTotalCount.postValue(medias.totalCount)
        }
    }

    private fun requestPurchasedPackages() {
        viewModelScope.launch(ioDispatchers) {
            val vods: Vods = moreGridModel.requestPurchased(
                moreViewVO.isHome,
                moreViewVO.communityId ?: 0
            )
            // This request sends no lastId, but the cursor is still overwritten below and used by
            // the next request of another type.
            isNeedPaging = vods.isEnded?.not() ?: false

            lastId = vods.lastId?.toInt() ?: -1
            liveMoreList.postValue(
                homeModel.convertVodListToMorePackagePosterList(vods.vods)
            )
            // The total is posted only on the home screen here, which is the opposite of
            // requestNewPackages.
            if (moreViewVO.isHome) {
                liveTotalCount.postValue(vods.totalCount)
            }
        }
    }

    private fun requestNewPackages() {
        viewModelScope.launch(ioDispatchers) {
            val vods: Vods = moreGridModel.requestNewPackages(
                moreViewVO.isHome,
                moreViewVO.communityId ?: 0,
                lastId
            )
            isNeedPaging = vods.isEnded?.not() ?: false
            lastId = vods.lastId?.toInt() ?: -1
            liveMoreList.postValue(
                homeModel.convertVodListToMorePackagePosterList(vods.vods)
            )
            // The total is posted only off the home screen.
            if (!moreViewVO.isHome) {
                liveTotalCount.postValue(vods.totalCount)
            }
        }
    }

    private fun requestHomeNewMedias() {
        viewModelScope.launch(ioDispatchers) {
            val medias: Medias = moreGridModel.requestNewMedias(
                moreViewVO.isHome,
                moreViewVO.communityId ?: 0,
                lastId
            )
            isNeedPaging = medias.isEnded?.not() ?: false
            lastId = medias.lastId ?: -1

            // This uses the same request as requestArtistNewMedias; only the conversion of the
            // result differs.
            liveMoreList.postValue(
                homeModel.convertMediaListToVideoNoDateList(medias.medias)
            )
        }
    }

    private fun requestArtistNewMedias() {
        viewModelScope.launch(ioDispatchers) {
            val medias: Medias = moreGridModel.requestNewMedias(
                moreViewVO.isHome,
                moreViewVO.communityId ?: 0,
                lastId
            )
            isNeedPaging = medias.isEnded?.not() ?: false
            lastId = medias.lastId ?: -1

            // Type 4 converts with the general video list converter, while type 5 uses the no-date
            // converter.
            liveMoreList.postValue(
                homeModel.convertMediaListToVideoGeneralList(medias.medias)
            )
        }
    }

    private fun requestCategory(categoryId: Int) {
        viewModelScope.launch(ioDispatchers) {
            // Unlike the other media requests, this one also sends the category id passed in from
            // moreViewVO.
            val medias: Medias = moreGridModel.requestCategories(
                moreViewVO.isHome,
                moreViewVO.communityId ?: 0,
                categoryId,
                lastId
            )
            isNeedPaging = medias.isEnded?.not() ?: false
            lastId = medias.lastId ?: -1

            liveMoreList.postValue(
                homeModel.convertCategoryListToVideoTitleList(
                    "",
                    medias.medias
                )
            )
            // The total is posted for every page of this type.
            liveTotalCount.postValue(medias.totalCount)
        }
    }
}
