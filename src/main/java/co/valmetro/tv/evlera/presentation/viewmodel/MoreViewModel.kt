/*
 * Holds screen data as LiveData; initIntent fills moreViewVO from the launching intent.
 */
package co.valmetro.tv.evlera.presentation.viewmodel

import android.content.Context
import android.content.Intent

import androidx.lifecycle.MutableLiveData

import co.valmetro.tv.evlera.data.vo.MoreViewVO
import co.valmetro.tv.evlera.data.vo.RowVO

class MoreViewModel constructor(
    val context: Context
) : BaseViewModel() {
    var moreViewVO: MutableLiveData<MoreViewVO> = MutableLiveData()
    var liveVideoTotalCount: MutableLiveData<Int> = MutableLiveData()
    val liveRowVO = MutableLiveData<RowVO>()

    fun initIntent(intent: Intent) {
        // Call on the main thread, since it sets the value directly; a missing extra makes the
        // non-null cast throw.
        this.moreViewVO.value = intent.getSerializableExtra("MoreViewVO") as MoreViewVO
    }
}
