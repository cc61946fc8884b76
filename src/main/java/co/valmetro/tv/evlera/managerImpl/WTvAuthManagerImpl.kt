/*
 * Keeps an access token and a cached MyInfo in memory, mirrors both into WTv preference storage,
 * and publishes whether a token exists through a StateFlow. init restores any stored session.
 * loginWithTv stores the given token, fetches the profile from AuthRepository, persists both and
 * emits Login. getLoginResults wipes the stored session and emits Logout. saveSession is the
 * single point where memory, preferences and login state are updated together.
 */
package co.valmetro.tv.evlera.managerImpl

import android.app.Activity
import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import co.valmetro.evlera.data.repository.AuthRepository
import co.valmetro.evlera.base.android.ServiceLanguage
import co.valmetro.evlera.base.android.manager.AccountManager
import co.valmetro.evlera.base.android.prefs.getString
import co.valmetro.evlera.base.android.prefs.setString
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.model.login.LoginResult
import co.valmetro.evlera.base.model.login.MyAccountInfo
import co.valmetro.evlera.base.model.login.MyInfo
import co.valmetro.evlera.base.model.tv.LoginInfo
import javax.inject.Inject
import json.adapters.MoshiUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import co.valmetro.evlera.base.android.util.Logger
import co.valmetro.evlera.base.android.prefs.PreferenceKeys
import co.valmetro.evlera.base.di.WTvPreferenceStorage
import co.valmetro.evlera.base.android.prefs.PreferenceStorage
class WTvAuthManagerImpl @Inject constructor(
    @WTvPreferenceStorage private val preference: PreferenceStorage,
    @ApplicationContext private val context: Context,
    private val authRepository: AuthRepository,
    private val log: Logger
) : AccountManager {
    /**
     * Null until it is restored from preferences or fetched, and getUserId returns an empty string
     * while it is null.
     */
    private var myInfo: MyInfo? = null
    /**
     * An empty string means logged out, and both isLoggedIn and loginState are derived from
     * whether this is non-empty.
     */
    private var accessToken: String = ""
    /**
     * Starts false and stays false until init finds a stored token or a session is saved with a
     * non-empty token.
     */
    private val loginState = MutableStateFlow(false)

    override fun loginWithPrimary(context: Context): Flow<LoginResult> {
        return flowOf()
    }

    override fun loginWithSecondary(context: Context): Flow<LoginResult> {
        return flowOf()
    }

    override fun getRefreshToken() = ""

    override suspend fun verifyCredentials(tid: String, password: String): Boolean {
        return true
    }

    override fun getMyInfo(sync: Boolean): Flow<MyInfo> {
        // With sync=false and a cached profile, the cached profile is emitted once with no
        // repository call; sync=true or an empty cache fetches through getMyInfoImpl, which also
        // re-saves the session.
        myInfo?.let {
            if (sync.not()) {
                return flowOf(it)
            }
        }
        return getMyInfoImpl()
    }

    override fun getMyAccountInfo(sync: Boolean): Flow<MyAccountInfo> {
        log.info("getMyAccountInfo sync:$sync")
        return authRepository.getMyAccountInfo(sync)
    }

    override fun loginWithTv(loginInfo: LoginInfo): Flow<LoginResult> = flow {
        // The token is set before fetching because getMyInfoImpl's onEach saves the session with
        // the current accessToken.
        accessToken = loginInfo.accessToken
        // One Login result is emitted for each MyInfo the repository emits, and each one is
        // persisted with the given token first.
        getMyInfoImpl().collect {
            saveSession(loginInfo.accessToken, it)
            emit(LoginResult.Login(it))
        }
    }

    override fun getUserId(): String {
        return myInfo?.wid ?: ""
    }

    private fun getMyInfoImpl(): Flow<MyInfo> {
        log.info("getMyInfoImpl")
        // Every fetched profile is persisted together with the current token, so any fetch also
        // refreshes the stored cache.
        return authRepository.getMyInfo().onEach {
            saveSession(accessToken, it)
        }
    }

    private fun restoreSession() {
        val token = PreferenceKeys.evleraToken.getString(preference)
        // With no stored token there is nothing to restore, so myInfo stays null and the login
        // state stays false.
        if (token.isEmpty()) return
        log.info("token restored")
        accessToken = token
        // This can be null if the cached JSON is missing or fails to parse, while loginState is
        // still set to true below.
        myInfo = loadCachedMyInfo()
        loginState.value = true
    }

    private fun loadCachedMyInfo(): MyInfo? {
        val infoJson = PreferenceKeys.evleraMyInfo.getString(preference)
        if (infoJson.isEmpty()) return null

        // runCatching wraps the whole parse, so getOrNull yields null for any exception that
        // escapes the inner block.
        return runCatching {
            val moshi = MoshiUtil.defaultMoshi
            // Parse errors are only swallowed when the app config allows it
            try {
                moshi.adapter(MyInfo::class.java).fromJson(infoJson)
            } catch (e: Exception) {
                if (AppGlobals.config.build.isDebuggable) throw e
                null
            }
        }.getOrNull()
    }

    override fun getServiceToken(): String {
        return "KR"
    }

    /**
     * Called with no arguments, this clears the token, the profile and both stored preferences,
     * and sets loginState to false.
     */
    private fun saveSession(token: String? = null, myInfo: MyInfo? = null) {
        accessToken = token.orEmpty()
        this.myInfo = myInfo
        PreferenceKeys.evleraToken.setString(preference, token.orEmpty())

        // A null profile is stored as an empty string, which loadCachedMyInfo treats as no cache.
        val infoJson = myInfo?.let {
            MoshiUtil.toJsonString(it)
        }
        PreferenceKeys.evleraMyInfo.setString(preference, infoJson.orEmpty())
        // The state depends only on the token, so a token with a null profile still counts as
        // logged in.
        loginState.value = accessToken.isNotEmpty()
    }

    override fun getLoginResults(): Flow<LoginResult> = flow {
        // The flow is cold, so the session is wiped only when a collector starts, and always
        // before Logout is emitted.
        saveSession()
        emit(LoginResult.Logout)
    }

    override fun observeLoginState(): StateFlow<Boolean> {
        return loginState
    }

    override fun showAccountPage(activity: Activity, callback: ((LoginResult) -> Unit)?) {
    }

    override fun logout() {
    }

    override fun setServiceLanguage(language: ServiceLanguage) {
    }

    override fun isLoggedIn(): Boolean {
        return accessToken.isNotEmpty()
    }

    override fun init() {
        // Until init runs, the in-memory state ignores preferences, so isLoggedIn returns false
        // even if a session was saved.
        restoreSession()
    }

    override fun getAccessToken(): String {
        return accessToken
    }
}
