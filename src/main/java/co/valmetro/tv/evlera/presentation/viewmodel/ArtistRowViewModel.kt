/*
 * Holds the HomeVO passed in a Bundle and exposes it through LiveData along with the current row
 * selection; initArguments must run first, because getRowVO reads the stored value.
 */
package co.valmetro.tv.evlera.presentation.viewmodel

import android.os.Bundle

import androidx.lifecycle.MutableLiveData

import co.valmetro.tv.evlera.data.vo.HomeVO
import co.valmetro.tv.evlera.data.vo.RowVO
import co.valmetro.tv.evlera.data.vo.VideoPackagePosterVO

class ArtistRowViewModel : BaseViewModel() {

    var homeVO: HomeVO? = null
        private set

    var liveHomeVO: MutableLiveData<HomeVO> = MutableLiveData()

    var selectRowIndex: Int = 0

    var selectItem: Any? = null

    var isFirstRowPackage: Boolean = false

    fun initArguments(arguments: Bundle?) {
        val homeVO = arguments?.getSerializable("HomeVO") as HomeVO
        this.homeVO = homeVO
        // isFirstRowPackage becomes true only when the first row's first item is a
        // VideoPackagePosterVO; with no rows or an empty first row, it keeps its previous value.
        if (homeVO.rowList.isNotEmpty()) {
            if (homeVO.rowList[0].rowList.isNotEmpty()) {
                isFirstRowPackage = (homeVO.rowList[0].rowList[0] is VideoPackagePosterVO)
            }
        }
        liveHomeVO.value = homeVO
    }

    fun getRowVO(indexOfRow: Int): RowVO? {
        // Returns null only before initArguments has stored a HomeVO; an index outside rowList
        // throws instead.
        return homeVO?.rowList?.get(indexOfRow)
    }
}
