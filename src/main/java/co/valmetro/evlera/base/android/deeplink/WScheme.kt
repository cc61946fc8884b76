/*
 * Defines the contract for deep-link handlers: each implementation acts on a link through `run`,
 * given an optional navigator and the current activity. The companion holds the scheme, host and
 * query-parameter names, the list of recognised hosts, and one shared `NoOpScheme` instance.
 * Shared default methods turn community keys into ids or `Community` objects, look up
 * direct-message rooms, and fetch members through the tracker obtained from the Hilt entry point.
 * The `launch*` and `getMember` helpers start work on the process-wide lifecycle scope and report
 * back only through their `onSuccess` and `onError` callbacks.
 */
package co.valmetro.evlera.base.android.deeplink

import android.app.Activity
import android.content.Context
import androidx.annotation.Keep
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import co.valmetro.evlera.base.android.deeplink.hosts.NoOpScheme
import co.valmetro.evlera.base.android.navigator.Navigator
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.android.util.NetworkUtil
import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.community.member.Member
import co.valmetro.evlera.base.model.directmessage.DmSimpleRoom
import co.valmetro.evlera.base.model.response.WApiError
import co.valmetro.evlera.base.model.response.exception.NoNetworkException
import co.valmetro.evlera.base.model.response.exception.WApiException
import dagger.hilt.android.EntryPointAccessors
import json.adapters.MoshiUtil
import okhttp3.ResponseBody
import app.di.providers.TrackerProvider
import retrofit2.HttpException
import retrofit2.Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlin.reflect.full.memberProperties
import java.io.IOException

@Keep
interface WScheme {
    fun run(
        navigator: Navigator? = null,
        activity: Activity
    )

    companion object {
        const val COMMUNITY_KEY_PREFIX: String = "community-"
        const val EVLERA_SCHEME = "evlera"
        const val WEV1_LEGACY_HOST = "evlera.valmetro.co"

        const val HOME = "home"
        const val DISCOVER = "discover"
        const val NOTIFICATIONS = "notifications"
        const val MORE = "more"
        const val NOTICE = "notice"
        const val REPOSITORY = "repository"
        const val MY_EVENT = "myevent"
        const val PROFILE = "profile"
        const val JELLY_CHARGE = "jellycharge"
        const val SHOP = "shop"

        const val LOGIN = "login"
        const val SIGN_UP = "signup"

        const val POLICY = "policy"
        const val POLICIES = "policies"

        const val MORE_SETTING = "setting"
        const val MORE_NOTIFICATION_SETTING = "notificationsetting"
        const val MORE_QR_SCANNER = "qrscanner"

        const val WEB = "web"
        const val TITLE_WEB = "titleweb"
        const val EXTERN_WEB = "externweb"
        const val MAP_AND_WAIT_TIMES = "mapwaittime"
        const val WDM = "wdm"
        const val JELLY = "jelly"

        const val QUERY_ANCHOR = "anchor"
        const val QUERY_COMMUNITY_ID = "communityId"
        const val QUERY_HASHTAG = "hashTag"
        const val QUERY_KEYWORD = "keyword"
        const val QUERY_CONCERT_CODE = "concertCode"
        const val QUERY_REFERRER = "referrer"
        const val QUERY_TAB = "tab"

        // A getter rather than a stored list, so every read builds a new list. It mixes the legacy
        // web host in with the plain host names.
        val allHosts: List<String>
            get() = listOf(
                HOME,
                DISCOVER,
                NOTIFICATIONS,
                MORE,
                NOTICE,
                REPOSITORY,
                MY_EVENT,
                PROFILE,
                LOGIN,
                SIGN_UP,
                POLICY,
                POLICIES,
                MORE_NOTIFICATION_SETTING,
                MORE_QR_SCANNER,
                WEB,
                TITLE_WEB,
                EXTERN_WEB,
                WEV1_LEGACY_HOST,
                MAP_AND_WAIT_TIMES,
                JELLY_CHARGE,
                WDM,
                JELLY,
                SHOP
            )

        // This one instance is what `fallback`, `empty`, `invalid` and `unknown` all return, so
        // callers get the same object in every case.
        val hostRegistry: NoOpScheme = NoOpScheme()

        fun hosts(): List<String> = allHosts

        // The schemes for a link that is unknown, empty or invalid, or has nothing better to fall
        // back to, all do nothing.
        fun fallback(): WScheme = hostRegistry

        fun empty(): WScheme = hostRegistry

        fun invalid(): WScheme = hostRegistry

        fun unknown(): WScheme = hostRegistry
    }

    // Reads a "postId" property of the implementing scheme via reflection, if it has one.
    fun getPostIdOrNull(): String? {
        // `memberProperties` includes private members, and calling a private getter without making
        // it accessible throws. The catch turns that, and any other reflective failure, into a
        // logged null. A `postId` whose value is not a `String` also yields null through `as?`.
        return try {
            this::class.memberProperties.find { it.name == "postId" }
                ?.call(this) as? String
        } catch (e: Throwable) {
            AppGlobals.logger.error("getPostIdOrNull Exception", e)
            null
        }
    }

    /**
     * Only builds the flow; nothing is requested until the caller collects it.
     */
    fun getRoomIdFromWdmId(context: Context, wdmId: String): Flow<DmSimpleRoom> =
        EntryPointAccessors.fromApplication(context, TrackerProvider::class.java).tracker.getRoomIdByWdmId(wdmId)

    /**
     * `flatMapLatest` turns each emitted id into a community flow, and a newer id cancels the
     * lookup for the previous one.
     */
    private fun getCommunityFromKey(context: Context, communityKey: String): Flow<Community> =
        getCommunityIdFromKey(context, communityKey).flatMapLatest { communityId ->
            EntryPointAccessors.fromApplication(context, TrackerProvider::class.java).tracker.getCommunity(communityId)
        }

    // A key of the form "community-<id>" carries the id itself; anything else is resolved by the API.
    private fun getCommunityIdFromKey(context: Context, communityKey: String): Flow<Long> {
        if (communityKey.startsWith("community-")) {
            // The prefix check above guarantees the delimiter exists. For example, "community-42"
            // gives 42, while "community-abc" or a bare "community-" fails `toLong`, becomes null,
            // and the whole key goes to the API lookup below.
            val communityId = runCatching { communityKey.substringAfter("community-", "").toLong() }.getOrNull()
            if (communityId != null) {
                return flowOf(communityId)
            }
        }
        return EntryPointAccessors.fromApplication(context, TrackerProvider::class.java).tracker.getCommunityIdByCommunityKey(communityKey)
    }

    fun launchWithCommunityByCommunityKey(
        context: Context,
        communityKey: String,
        onError: ((Throwable) -> Unit)? = null,
        onSuccess: (Community) -> Unit,
    ) {
        // The process lifecycle scope is not tied to any activity, so this work outlives the
        // caller's screen, and the callbacks run on the main dispatcher.
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            getCommunityFromKey(context, communityKey)
                .catch {
                    onError?.invoke(it)
                }
                .collect { onSuccess(it) }
        }
    }

    /**
     * Works like `launchWithCommunityByCommunityKey`, but stops at the id and logs failures before
     * passing them to `onError`.
     */
    fun launchWithCommunityId(
        context: Context,
        communityKey: String,
        onError: ((Throwable) -> Unit)? = null,
        onSuccess: (Long) -> Unit,
    ) {
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            getCommunityIdFromKey(context, communityKey)
                .catch {
                    log().error("getCommunityIdFromCommunityKey failed - communityKey: $communityKey", it)
                    onError?.invoke(it)
                }
                .collect { onSuccess(it) }
        }
    }

    fun log() = AppGlobals.logger

    fun getMember(context: Context, memberId: String, onError: ((Throwable) -> Unit)? = null, onSuccess: (Member) -> Unit) {
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            val apiService = EntryPointAccessors.fromApplication(context, TrackerProvider::class.java).tracker

            val response: Response<Member> = try {
                // `execute()` blocks while waiting for the server, so it runs on the IO
                // dispatcher. Only an `IOException` is caught here.
                withContext(Dispatchers.IO) {
                    apiService.getMember(memberId).execute()
                }
            } catch (e: IOException) {
                onError?.invoke(e)
                return@launch
            }

            // A successful response with a null body is not passed to onSuccess. It falls through to the
            // error path.
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    onSuccess(body)
                    return@launch
                }
            }
            // This check comes before the error body is read, so any unsuccessful response seen
            // while offline is reported as `NoNetworkException`, even if the server sent an error
            // payload.
            if (!NetworkUtil.isNetworkAvailable(context)) {
                onError?.invoke(NoNetworkException())
                return@launch
            }

            val errorBody: ResponseBody? = response.errorBody()
            if (errorBody != null) {
                // `string()` consumes the body, so it can be read only once.
                val errorJson = errorBody.string()
                var wApiError: WApiError? = null
                try {
                    wApiError = MoshiUtil.fromJsonSafe(errorJson, WApiError::class.java)
                } catch (ignored: Throwable) {
                }

                // If there is no error body, or it does not parse into a `WApiError`, control
                // falls through to the generic `HttpException`.
                if (wApiError != null) {
                    onError?.invoke(WApiException(response.code(), wApiError))
                    return@launch
                }
            }
            // This also covers a successful response with a null body. Retrofit gives no error
            // body for a 2xx response, so, for example, a 200 with no body ends here as an
            // `HttpException` carrying code 200.
            onError?.invoke(HttpException(response))
        }
    }
}
