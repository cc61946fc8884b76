/*
 * Passes user requests straight to UserRepository with no caching or changes: fetching user info
 * and settings, confirming a QR login for a session, and saving changed settings. Every method is
 * suspend, so callers need a coroutine, and any exception from the repository reaches the caller.
 */
package co.valmetro.tv.evlera.data.datasource.model

import android.content.Context
import co.valmetro.tv.evlera.data.datasource.remote.model.SesseionId
import co.valmetro.tv.evlera.data.datasource.remote.model.SettingRequest
import co.valmetro.tv.evlera.data.datasource.remote.model.SettingResponse
import co.valmetro.tv.evlera.data.datasource.remote.model.UserInfo
import co.valmetro.tv.evlera.data.datasource.remote.repository.UserRepository

class UserModel(
    val context: Context,
    val userRepository: UserRepository
) {
    suspend fun requestUserInfo() : UserInfo {
        return userRepository.requestUserInfo()
    }

    /**
     * Nothing is returned, so the caller only learns of success when no exception is thrown.
     */
    suspend fun requestQrLogin(sessionId: SesseionId) {
        userRepository.requestQrLogin(sessionId)
    }

    suspend fun requestSetting(): SettingResponse {
        return userRepository.requestSetting()
    }

    suspend fun requestModifySetting(settingRequest : SettingRequest){
        userRepository.requestModifySetting(settingRequest)
    }
}
