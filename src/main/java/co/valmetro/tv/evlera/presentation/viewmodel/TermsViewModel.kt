/*
 * Fills liveTermsList on request with the terms for the configured app language, and keeps a list
 * position for the view.
 */
package co.valmetro.tv.evlera.presentation.viewmodel

import android.content.Context

import androidx.lifecycle.MutableLiveData

import co.valmetro.tv.evlera.common.Config
import co.valmetro.tv.evlera.data.datasource.model.TermsModel
import co.valmetro.tv.evlera.data.vo.TermsVO

/**
 * 약관 정보를 위한 ViewModel
 */
class TermsViewModel(val context: Context, private val termsModel: TermsModel) : BaseViewModel() {

    val liveTermsList = MutableLiveData<List<TermsVO>>()

    /**
     * 약관 데이터 목록을 초기화
     */
    fun initializeList() {
        // Assigns value directly, so callers must be on the main thread.
        liveTermsList.value = termsModel.getTermsList(Config.APP_LANGUAGE_CODE)
    }

    var savedPosition = 0
}
