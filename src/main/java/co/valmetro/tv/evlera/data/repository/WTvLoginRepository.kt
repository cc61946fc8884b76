package co.valmetro.tv.evlera.data.repository

import co.valmetro.evlera.base.api.api.extensions.asFlow
import co.valmetro.evlera.base.api.servicetv.LoginApi
import co.valmetro.evlera.base.model.tv.LoginInfo
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * The TV's QR login: asks the server for a login (the URL shown as a QR code, the polling URL and
 * its time to live), then polls that URL until the login is confirmed on another device.
 */
class WTvLoginRepository @Inject constructor(
    private val loginApi: LoginApi,
) {
    companion object {
        /** Relative to the API base URL. */
        const val LOGIN_INFO_PATH = "tv/v1.0/login"
    }

    fun fetchLoginInfo(): Flow<LoginInfo> =
        loginApi.requestLoginInfo(LOGIN_INFO_PATH).asFlow()

    fun pollLoginInfo(pollingUrl: String): Flow<LoginInfo> =
        loginApi.requestCheckLogin(pollingUrl).asFlow()
}
