/*
 * Exposes user info, QR login, and reading and updating settings as suspend calls, each passing
 * through unchanged to UserRetrofitManager with no error handling of its own.
 */
package co.valmetro.tv.evlera.data.datasource.remote.repository

import co.valmetro.tv.evlera.data.datasource.remote.UserRetrofitManager
import co.valmetro.tv.evlera.data.datasource.remote.model.SesseionId
import co.valmetro.tv.evlera.data.datasource.remote.model.SettingRequest
import co.valmetro.tv.evlera.data.datasource.remote.model.SettingResponse
import co.valmetro.tv.evlera.data.datasource.remote.model.UserInfo

class UserRepository (
    private val userRetrofitManager: UserRetrofitManager,
) {

    suspend fun requestUserInfo(): UserInfo = userRetrofitManager.requestUserInfo()

    /**
     * As with requestModifySetting, the return type is inferred from the manager's method, so
     * changing that method changes this signature too.
     */
    suspend fun requestQrLogin(sessionId: SesseionId) = userRetrofitManager.requestQrLogin(sessionId)

    suspend fun requestSetting(): SettingResponse = userRetrofitManager.requestSetting()

    suspend fun requestModifySetting(settingRequest: SettingRequest) = userRetrofitManager.requestModifySetting(settingRequest)
}
