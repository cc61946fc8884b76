/*
 * Builds the language list with the current app language marked as checked, and saves a newly
 * chosen language in the background.
 */
package co.valmetro.tv.evlera.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import co.valmetro.tv.evlera.common.Config
import co.valmetro.tv.evlera.data.datasource.model.LanguageModel
import co.valmetro.tv.evlera.data.vo.LanguageVO
import kotlinx.coroutines.launch

class LanguageViewModel(private val languageModel: LanguageModel) : BaseViewModel() {

    val liveLanguageList: MutableLiveData<List<LanguageVO>> = MutableLiveData()
    var savedPosition: Int = 0

    fun initializeList() {
        val languageList = languageModel.getLanguageList()
        languageList.forEach {
            // A list entry is checked only when its code equals Config.APP_LANGUAGE_CODE. If no
            // entry matches, none is checked, and if several match, each one is.
            if (Config.APP_LANGUAGE_CODE == it.languageCode) {
                it.isChecked = true
            }
        }
        // Setting value directly means initializeList must be called on the main thread.
        liveLanguageList.value = languageList
    }

    fun setLanguage(languageCode: String) {
        viewModelScope.launch(ioDispatchers) {
            // Only the model is updated; liveLanguageList keeps its old checked state.
            languageModel.setLanguage(languageCode)
        }
    }
}
