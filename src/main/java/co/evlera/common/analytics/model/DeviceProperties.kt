/*
 * Keeps one process-wide map of device, app and user attributes for analytics. The init block
 * fills in the values fixed by the device when the object is first used. The setters add or
 * overwrite app, network and user values whenever callers have them. copyProperties hands out a
 * snapshot of whatever has been set so far, and keys no setter has reached yet are absent from it.
 */
package co.evlera.common.analytics.model

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import java.util.Locale

/**
 * 디바이스 정보가 저장되는 객체
 */
object DeviceProperties {

    const val DEVICE_TYPE_KEY = "device_type"
    const val DEVICE_MODEL_KEY = "device_model"
    const val DEVICE_MANUFACTURER_KEY = "device_manufacturer"
    const val NETWORK_TYPE_KEY = "network_type"
    const val APP_LANGUAGE_KEY = "app_language"
    const val OS_NAME_KEY = "os_name"
    const val OS_VERSION_KEY = "os_version"
    const val DEVICE_LANGUAGE_KEY = "device_language"
    const val APP_VERSION_KEY = "app_version"
    const val NETWORK_OPERATOR_KEY = "network_operator"
    const val USER_ID_KEY = "user_id"
    const val USER_DEVICE_ID_KEY = "user_device_id"
    const val SERVICE_USER_ID_KEY = "service_user_id"

    /**
     * Single store behind every setter and getter; it lives as long as the process, so a value
     * stays until a setter overwrites it.
     */
    private val properties = mutableMapOf<String, String>()

    init {
        properties[DEVICE_TYPE_KEY] = "Mobile App"
        properties[DEVICE_MODEL_KEY] = Build.MODEL
        properties[DEVICE_MANUFACTURER_KEY] = Build.MANUFACTURER
        properties[OS_NAME_KEY] = "Android"
        properties[OS_VERSION_KEY] = Build.VERSION.RELEASE
        // Read once here, so a later change of the default locale is not reflected.
        properties[DEVICE_LANGUAGE_KEY] = Locale.getDefault().language
    }

    /**
     * 네트워크 타입 정보 설정
     */
    fun setNetworkType(networkType: String) {
        properties[NETWORK_TYPE_KEY] = networkType
    }

    /**
     * 앱 언어 정보 설정
     */
    fun setAppLanguage(languageCode: String) {
        properties[APP_LANGUAGE_KEY] = languageCode
    }

    /**
     * 앱 버전 및 네트워크 오퍼레이터 정보 설정
     */
    fun setAppInfo(context: Context, version: String) {
        properties[APP_VERSION_KEY] = version
        // 네트워크 오퍼레이터 정보 설정
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?)
            ?.let { telephonyManager ->
                properties[NETWORK_OPERATOR_KEY] = telephonyManager.networkOperatorName
            }
    }

    /**
     * 사용자 정보 설정
     */
    fun setUserIdentity(userId: String, userKey: String, clientId: String) {
        properties[USER_ID_KEY] = userId
        properties[SERVICE_USER_ID_KEY] = userKey
        properties[USER_DEVICE_ID_KEY] = clientId
    }

    /**
     * 앱 언어 반환
     * @return 앱 언어, 없으면 ""
     */
    fun getAppLanguage(): String {
        return properties[APP_LANGUAGE_KEY] ?: ""
    }

    /**
     * 사용자 아이디 반환
     * @return 사용자 아이디, 없으면 ""
     */
    fun getUserId(): String {
        return properties[USER_ID_KEY] ?: ""
    }

    /**
     * 디바이스 정보가 포함된 Map<String, String> 으로 반환
     */
    fun copyProperties(): Map<String, String> {
        // toMap returns a new map, so later setter calls do not change a snapshot already handed
        // out.
        return properties.toMap()
    }
}
