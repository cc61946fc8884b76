/*
 * Loads service popups once through the use case, filters them against the device OS version and
 * the app version, and publishes the chosen update popup in the UI state. init starts the action
 * observer and then load. load collects the use case's flow into fetch. fetch keeps at most one
 * popup, preferring a forced update, and only one that isPopupApplicable accepts and that has a
 * market URL. An Idle action resets the state. VersionNumber and versionOf turn dotted strings
 * into numeric parts for every version comparison.
 */
package co.valmetro.tv.evlera.ui.service

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import androidx.lifecycle.viewModelScope
import co.valmetro.tv.evlera.base.viewmodel.WTvBaseViewModel
import co.valmetro.tv.evlera.domain.GetServicePopupUseCase
import co.valmetro.evlera.base.android.prefs.PreferenceKeys
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.model.popup.Popup
import co.valmetro.evlera.base.model.popup.PopupType
import co.valmetro.evlera.base.model.popup.VersionSelect
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import java.util.Locale
import javax.inject.Inject

/**
 * The lint suppression covers the held Context, which here is the application context and is used
 * only for package info lookups.
 */
@SuppressLint("StaticFieldLeak")
@HiltViewModel
class WTvServicePopupViewModel @Inject constructor(
    private val getServicePopup: GetServicePopupUseCase,
    @ApplicationContext private val context: Context,
    private val prefStorage: co.valmetro.evlera.base.android.prefs.PreferenceStorage
) : WTvBaseViewModel<WTvServicePopupUiState, ServiceEvent>() {

    init {
        observeStateFlows()
        load()
    }

    override fun createInitialState() = WTvServicePopupUiState()

    private fun fetch(list: List<Popup>) {
        // An empty list returns without touching state, so the previous popupList stays.
        if (list.isEmpty()) return

        val result = mutableListOf<Popup>()
        val forceUpdate = list.filter { it.type == PopupType.UPDATE && it.forceUpdate }
        if (forceUpdate.isNotEmpty()) {
            val found = forceUpdate.firstOrNull { isPopupApplicable(it) }
            // Only the first applicable popup is checked for a market URL; if it has none, later
            // applicable popups in the list are not tried.
            if (found != null && !found.marketUrl.isNullOrEmpty()) {
                result.add(found)
                // Setting the flag here, before the check below, makes the normal-update branch
                // skip in this same call.
                updateState { currentState.copy(isForcedUpdate = true) }
                AppGlobals.logger.debug("added FORCED UPDATE type")
            }
        }
        // Once isForcedUpdate is set, it also hides normal updates on later fetches until an
        // Idle event resets the state.
        if (!currentState.isForcedUpdate) {
            val update = list.filter { it.type == PopupType.UPDATE && !it.forceUpdate }
            if (update.isNotEmpty()) {
                val found = update.firstOrNull { isPopupApplicable(it) }
                if (found != null && !found.marketUrl.isNullOrEmpty()) {
                    result.add(found)
                    AppGlobals.logger.debug("added UPDATE type")
                }
            }
        }
        // popupList is replaced by result, which holds at most one popup, because finding a forced
        // update sets the flag that skips normal updates.
        updateState {
            currentState.copy(
                popupList = result
            )
        }
    }

    /**
     * Returns true only when both the OS rule and the app version rule accept this device; a popup
     * without osVersion or appVersion skips that check, and any thrown error yields false.
     */
    private fun isPopupApplicable(popup: Popup): Boolean {
        try {
            val osVersion = popup.osVersion
            if (osVersion != null) {
                val clientOsVersion = Build.VERSION.RELEASE.lowercase(Locale.US)
                val serverOsVersion = osVersion.lowercase(Locale.US)
                AppGlobals.logger.debug(
                    "compare os version ${popup.osVersionSelect} " +
                        "client=$clientOsVersion " +
                        "server=$serverOsVersion"
                )
                // LOWER accepts client versions up to and including the server's, HIGHER accepts
                // those at or above it, and ONLY accepts an equal one; for example, client "13"
                // against server "12" with LOWER gives 13 > 12, so false. Any other value applies
                // no OS filter.
                when (popup.osVersionSelect) {
                    VersionSelect.LOWER -> {
                        if (versionOf(clientOsVersion) > versionOf(serverOsVersion)) {
                            return false
                        }
                    }

                    VersionSelect.ONLY -> {
                        if (!versionOf(clientOsVersion).isSameAs(versionOf(serverOsVersion))) {
                            return false
                        }
                    }

                    VersionSelect.HIGHER -> {
                        if (versionOf(clientOsVersion) < versionOf(serverOsVersion)) {
                            return false
                        }
                    }

                    else -> {}
                }
            }
            // Unlike the OS check, an unknown appVersionSelect here rejects the popup.
            popup.appVersion?.let {
                var appVersionName = ""
                // With the override switch on, a version string stored in preferences replaces the
                // installed one; an empty stored value falls back to the package's versionName.
                if (AppGlobals.config.isDevOverride) { // RuntimeConfig's name for the version-override switch
                    val pref = PreferenceKeys.fixedAppVersion
                    appVersionName = prefStorage.getString(pref.createKey().name, "") as String
                }
                if (appVersionName.isEmpty()) {
                    val info = context.packageManager.getPackageInfo(context.packageName, 0)
                    appVersionName = info.versionName.lowercase(Locale.US)
                }
                val appVersion = it.lowercase(Locale.US)
                AppGlobals.logger.debug(
                    "compare app version ${popup.appVersionSelect} " +
                        "client=$appVersionName " +
                        "server=$appVersion"
                )
                when (popup.appVersionSelect) {
                    VersionSelect.LOWER -> {
                        if (versionOf(appVersionName) > versionOf(appVersion)) {
                            return false
                        }
                    }

                    VersionSelect.ONLY -> {
                        if (!versionOf(appVersionName).isSameAs(versionOf(appVersion))) {
                            return false
                        }
                    }

                    VersionSelect.HIGHER -> {
                        if (versionOf(appVersionName) < versionOf(appVersion)) {
                            return false
                        }
                    }

                    else -> return false
                }
            }
            return true
        } catch (e: Throwable) {
            return false
        }
    }

    private fun load() = viewModelScope.launch {
        // init is set before collecting so another load on the same state does not fetch again;
        // the catch below clears it after a failure.
        if (!currentState.init) {
            updateState { currentState.copy(init = true) }
            getServicePopup(Unit)
                .map { it.getOrThrow() }
                .catch {
                    AppGlobals.logger.error(it.message, it)
                    updateState { currentState.copy(init = false) }
                }
                .collect { result ->
                    fetch(result)
                }
        }
    }

    private fun observeStateFlows() = viewModelScope.launch {
        actions.collectLatest { event ->
            when (event) {
                is ServiceEvent.Idle -> {
                    // Replaces the whole state with defaults, clearing popupList and
                    // isForcedUpdate, but keeps init true so load still treats the popups as
                    // already requested.
                    updateState { WTvServicePopupUiState(init = true) }
                }

                else -> {}
            }
        }
    }
}

/**
 * The dotted version numbers the popup filters compare: "13", "1.2.10". Parts are compared as numbers,
 * left to right, a missing part counting as 0; a part that is not a number counts as 0.
 */
private class VersionNumber(private val parts: List<Int>) : Comparable<VersionNumber> {
    /**
     * Walks the longer part list, padding the shorter with 0: "1.2" equals "1.2.0", and "1.2.10"
     * is greater than "1.2.9" because 10 > 9.
     */
    override fun compareTo(other: VersionNumber): Int {
        for (i in 0 until maxOf(parts.size, other.parts.size)) {
            val c = parts.getOrElse(i) { 0 }.compareTo(other.parts.getOrElse(i) { 0 })
            if (c != 0) return c
        }
        return 0
    }

    fun isSameAs(other: VersionNumber): Boolean = compareTo(other) == 0
}

/**
 * A null or empty string gives the single part 0; "12.1-rc" gives parts 12 and 0, because "1-rc"
 * is not a number.
 */
private fun versionOf(value: String?): VersionNumber =
    VersionNumber(value.orEmpty().split('.').map { it.trim().toIntOrNull() ?: 0 })
