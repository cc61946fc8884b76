/*
 * Runs user-account requests on ioDispatchers inside viewModelScope and publishes the results
 * through LiveData. requestUserInfo stores the fetched user in UserInfoManager, may switch the app
 * language through LanguageModel, then posts the stored user to liveUserInfo. requestSetting posts
 * its response to liveSetting, while QR login and setting changes are sent without publishing a
 * result.
 */
package co.valmetro.tv.evlera.presentation.viewmodel

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import co.valmetro.tv.evlera.common.Config
import co.valmetro.tv.evlera.data.datasource.model.LanguageModel
import co.valmetro.tv.evlera.data.datasource.model.UserModel
import co.valmetro.tv.evlera.data.datasource.remote.model.SesseionId
import co.valmetro.tv.evlera.data.datasource.remote.model.SettingRequest
import co.valmetro.tv.evlera.data.datasource.remote.model.SettingResponse
import co.valmetro.tv.evlera.data.datasource.remote.model.UserInfo
import co.valmetro.tv.evlera.manager.SharedManager
import co.valmetro.tv.evlera.manager.UserInfoManager

import kotlinx.coroutines.launch

class UserViewModel(
    private val applicationContext: Context,
    private val userModel: UserModel,
    private val languageModel: LanguageModel
) : BaseViewModel() {

    var liveUserInfo: MutableLiveData<UserInfo> = MutableLiveData()

    /**
     * Written on the IO coroutine only when the account changed and has a language code; otherwise
     * it keeps its previous value.
     */
    var isLanguageMismatch = false

    fun requestUserInfo() {
        viewModelScope.launch(ioDispatchers) {
            UserInfoManager.setUserInfo(userModel.requestUserInfo())

            // A different account than the last one: adopt the account's language
            if(UserInfoManager.getUserInfo().email != SharedManager.getLastLoginEmail(applicationContext)
                    && UserInfoManager.getUserInfo().languageCode != null){
                // True when the account's code differs from Config.APP_LANGUAGE_CODE, e.g. account
                // "fr" against app "en".
                isLanguageMismatch = UserInfoManager.getUserInfo().languageCode != Config.APP_LANGUAGE_CODE
                languageModel.setLanguage(UserInfoManager.getUserInfo().languageCode!!)
            }

            // Uses postValue because this runs off the main thread; observers receive the user
            // stored in the manager.
            liveUserInfo.postValue(UserInfoManager.getUserInfo())
        }
    }

    fun requestQrLogin(sessionId: SesseionId) {
        viewModelScope.launch(ioDispatchers) {
            userModel.requestQrLogin(sessionId)
        }
    }

    val liveSetting:MutableLiveData<SettingResponse> = MutableLiveData()
    fun requestSetting() {
        viewModelScope.launch(ioDispatchers) {
            liveSetting.postValue(userModel.requestSetting())
        }
    }

    fun requestModifySetting(settingRequest: SettingRequest) {
        viewModelScope.launch(ioDispatchers) {
            userModel.requestModifySetting(settingRequest)
        }
    }

}
