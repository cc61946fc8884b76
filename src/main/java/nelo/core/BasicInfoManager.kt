/*
 * Keeps one process-wide map of device, network and app attributes that every log receives, filled
 * when the object first initializes. Each put or ensure step writes its key only when absent, so
 * populateAll can run again and only retries keys an earlier run missed; values already present
 * are never refreshed. fillInBasicInfo copies the whole map into a log's map, and getAttribute
 * fills and reads one key on demand.
 */
package nelo.core

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import app.crypto.EventStore
import app.logger2.Logger2
import app.util.AppInfoUtils
import util.DeviceInfoUtils
import app.util.LogManager
import app.util.NetworkUtils
import app.util.ClipboardHelper
import com.naver.nelo.sdk.android.AppLogger
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

// 모든 로그에 공통으로 붙는 기본 속성을 캐시한다.
@SuppressLint("StaticFieldLeak")
object BasicInfoManager {

    /**
     * Read once during object initialization; this and the map below must be declared above the
     * init block because Kotlin runs initializers in source order and populateAll uses both.
     */
    private val context: Context = AppLogger.context

    private val attributes: ConcurrentHashMap<String, Any> = ConcurrentHashMap(16)

    /**
     * A failure is only logged, leaving keys after the failing step empty until a later
     * populateAll call retries them.
     */
    init {
        try {
            populateAll()
        } catch (e: Exception) {
            Logger2.error(LogManager.logger, "BasicInfoManager, init error", e)
        }
    }

    /**
     * Network type and host go first; a step that throws ends the run, so every later key stays
     * missing for this call. ConcurrentHashMap rejects null values, so a null from any source also
     * throws here.
     */
    private fun populateAll() {
        ensureNetworkType()
        ensureHost()

        putInstallId()
        putRooted()
        putCarrier()
        putCountryCode()
        putSessionId()
        putPlatform()
        putDeviceModel()
        putSdkVersion()
        putLocale()
        putLogSource()
        putLogType()
        putProcessName()
    }

    private fun putInstallId() {
        if (!attributes.containsKey("NeloInstallID")) {
            attributes["NeloInstallID"] = EventStore.getInstallId()
        }
    }

    private fun putRooted() {
        if (!attributes.containsKey("Rooted")) {
            attributes["Rooted"] =
                if (DeviceInfoUtils.isRooted()) {
                    "Rooted"
                } else {
                    "Not Rooted"
                }
        }
    }

    private fun putCarrier() {
        if (!attributes.containsKey("Carrier")) {
            attributes["Carrier"] = DeviceInfoUtils.carrier(context)
        }
    }

    private fun putCountryCode() {
        if (!attributes.containsKey("CountryCode")) {
            attributes["CountryCode"] = DeviceInfoUtils.countryCode(context)
        }
    }

    private fun putSessionId() {
        // Made once per process: later calls see the key and keep the same ID, so every log from
        // this process shares it.
        if (!attributes.containsKey("SessionID")) {
            attributes["SessionID"] = ClipboardHelper.formatUuid(UUID.randomUUID(), "-")
        }
    }

    private fun putPlatform() {
        if (!attributes.containsKey("Platform")) {
            attributes["Platform"] = "Android ${Build.VERSION.RELEASE}"
        }
    }

    private fun putDeviceModel() {
        if (!attributes.containsKey("DeviceModel")) {
            attributes["DeviceModel"] = Build.MODEL
        }
    }

    private fun putSdkVersion() {
        if (!attributes.containsKey("NeloSDK")) {
            attributes["NeloSDK"] = "1.3.0"
        }
    }

    private fun putLocale() {
        if (!attributes.containsKey("Locale")) {
            attributes["Locale"] = DeviceInfoUtils.locale()
        }
    }

    private fun putProcessName() {
        if (!attributes.containsKey("processName")) {
            attributes["processName"] = AppInfoUtils.getProcessName(context)
        }
    }

    private fun putLogType() {
        if (!attributes.containsKey("logType")) {
            attributes["logType"] = "nelo2-log"
        }
    }

    private fun putLogSource() {
        if (!attributes.containsKey("logSource")) {
            attributes["logSource"] = "nelo2-android"
        }
    }

    /**
     * Because of the presence check, the network type is read once; later network changes are not
     * reflected in the stored value.
     */
    private fun ensureNetworkType() {
        if (!attributes.containsKey("NetworkType")) {
            updateNetworkType()
        }
    }

    private fun ensureHost() {
        if (!attributes.containsKey("host")) {
            updateHost()
        }
    }

    /**
     * Touching any member forces the object to initialize, so calling this runs the init block and
     * fills the map early.
     */
    fun noOp() {
        // NOT-OP
    }

    /**
     * Retries missing keys, then copies everything into attrs, overwriting same-named entries
     * there; if populateAll throws, nothing is copied and the error is only logged.
     */
    fun fillInBasicInfo(attrs: ConcurrentHashMap<String, Any>) {
        try {
            populateAll()
            attrs.putAll(attributes)
        } catch (e: Exception) {
            Logger2.warn(LogManager.logger, "BasicInfoManager, fillInBasicInfo error", e)
        }
    }

    /**
     * Recognized keys fill themselves on demand and only unrecognized keys give null. If a value
     * is still absent after its put step, toString on the missing entry yields the text "null",
     * and exceptions from the put step reach the caller since nothing here catches them.
     */
    fun getAttribute(key: String): String? {
        return when (key) {
            "Rooted" -> {
                putRooted()
                attributes[key].toString()
            }

            "Carrier" -> {
                putCarrier()
                attributes[key].toString()
            }

            "CountryCode" -> {
                putCountryCode()
                attributes[key].toString()
            }

            "SessionID" -> {
                putSessionId()
                attributes[key].toString()
            }

            "Platform" -> {
                putPlatform()
                attributes[key].toString()
            }

            "DeviceModel" -> {
                putDeviceModel()
                attributes[key].toString()
            }

            "NeloSDK" -> {
                putSdkVersion()
                attributes[key].toString()
            }

            "Locale" -> {
                putLocale()
                attributes[key].toString()
            }

            "processName" -> {
                putProcessName()
                attributes[key].toString()
            }

            "logType" -> {
                putLogType()
                attributes[key].toString()
            }

            "logSource" -> {
                putLogSource()
                attributes[key].toString()
            }

            "host" -> {
                ensureHost()
                attributes[key].toString()
            }

            "NetworkType" -> {
                ensureNetworkType()
                attributes[key].toString()
            }

            "NeloInstallID" -> {
                putInstallId()
                attributes[key].toString()
            }

            else -> {
                Logger2.warn(LogManager.logger, "getAttribute, key = [$key] not found")
                null
            }
        }
    }

    /**
     * Reached only through ensureNetworkType when the key is absent; the debug line records which
     * thread did the lookup.
     */
    private fun updateNetworkType() {
        attributes["NetworkType"] = NetworkUtils.getCurrentNetwork(context)
        Logger2.debug(LogManager.logger, "updateNetworkType, Thread = ${Thread.currentThread()}, NETWORK_TYPE = ${attributes["NetworkType"]}")
    }

    private fun updateHost() {
        attributes["host"] = NetworkUtils.getCurrentNetworkIPAddress(context)
        Logger2.debug(LogManager.logger, "updateNetworkHost, Thread = ${Thread.currentThread()}")
    }
}
