package co.valmetro.evlera.base.android.manager

import android.content.Context
import kotlinx.coroutines.flow.Flow

/**
 * The app-info and host provider the app injects (bound to ConnInfoManagerImpl).
 */
interface ConnInfoManager : AppInfoProvider {
    /** True once the cached remote configuration has been applied (fetchRemoteConfig ran). */
    fun isInitialized(): Boolean

    /** Downloads and applies the connection info; emits whether it was applied. */
    override suspend fun requestConnInfo(context: Context, retryCount: Int, forceRefresh: Boolean): Flow<Boolean>

}
