package co.valmetro.evlera.base.android.manager

import android.content.Context
import kotlinx.coroutines.flow.Flow

/**
 * The app-info and host provider the app injects (bound to ConnInfoManagerImpl): AppInfoProvider
 * and the hosts and links that only it gives.
 */
interface ConnInfoManager : AppInfoProvider {
    /** True once the cached remote configuration has been applied (fetchRemoteConfig ran). */
    fun isInitialized(): Boolean

    /** Downloads and applies the connection info; emits whether it was applied. */
    override suspend fun requestConnInfo(context: Context, retryCount: Int, forceRefresh: Boolean): Flow<Boolean>

    fun getLocalizedString(context: Context, currentPageId: String, actionType: String): String
    fun combineHeadersNotices(shop: String, artistId: String, noticeId: String): String
    fun getSecureApiUrl(context: Context): String
    fun getFanEvent(): String
    fun getWithdrawalUrl(context: Context): String
    fun getYouthProtectionUrl(context: Context): String
    fun getPhotoHosts(context: Context): List<String>
}
