package co.valmetro.evlera.base.android.manager

import android.content.Context
import android.util.Base64
import co.valmetro.evlera.base.android.prefs.PreferenceKeys
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.android.util.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Signs API urls for the gateway: encryptUrl appends msgpad (the request time, corrected by the
 * offset to the server's clock) and md (Base64 of HmacSHA1 over the url and msgpad with the app's
 * key). requestTimeSync takes the server's clock from the Date header of the API host.
 */
class HmacManager(private val logger: Logger) {
    private var key: String = ""
    private var timeOffset: Long = 0L

    /** Takes the key of the build's environment (production or develop). */
    fun registerKey() {
        val build = AppGlobals.buildConfig
        key = if (build.isProduction) build.hmacProductionKey else build.hmacDevelopKey
    }

    fun encryptUrl(url: String): String {
        if (key.isEmpty()) registerKey()
        val msgpad = (System.currentTimeMillis() + timeOffset).toString()
        val mac = Mac.getInstance(ALGORITHM)
        mac.init(SecretKeySpec(key.toByteArray(), ALGORITHM))
        val digest = mac.doFinal((url.take(MAX_MESSAGE_LENGTH) + msgpad).toByteArray())
        val md = URLEncoder.encode(Base64.encodeToString(digest, Base64.NO_WRAP), "UTF-8")
        val separator = if (url.contains('?')) '&' else '?'
        return "$url${separator}msgpad=$msgpad&md=$md"
    }

    /** Emits true once the offset is taken from the server and the sync flag is cleared. */
    fun requestTimeSync(context: Context): Flow<Boolean> = flow {
        val host = AppGlobals.connInfo.getDeviceModel(context)
        val connection = URL(host).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "HEAD"
            connection.connect()
            val serverTime = connection.getHeaderFieldDate("Date", 0L)
            if (serverTime > 0L) timeOffset = serverTime - System.currentTimeMillis()
        } finally {
            connection.disconnect()
        }
        logger.log("hmac time offset: $timeOffset")
        AppGlobals.prefStorage.setBoolean(PreferenceKeys.needHmacTimeSync.key.name, false)
        emit(true)
    }.flowOn(Dispatchers.IO)

    private companion object {
        const val ALGORITHM = "HmacSHA1"
        const val MAX_MESSAGE_LENGTH = 255
    }
}
