/*
 * Plugs into the player's data pipeline to decrypt SECURE_VOD ".key" responses. intercept reads
 * the ContentProtection from the request extras. For key files it first gets an encryption key
 * from fetchEncryptionKey, then runs the real request and decrypts its body with a lazily built
 * KeyBox. The key is decoded from the protection's keyRequest as Base64 or, failing that, fetched
 * from licenseUrl with the account's refresh token in a cookie. It is then cached for the life of
 * the instance.
 */
package co.valmetro.evlera.player

import android.content.Context
import android.util.Base64
import co.valmetro.evlera.base.android.manager.AccountManager
import co.valmetro.evlera.base.android.util.AppGlobals
import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.api.httpGet
import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.player.DataInterceptor
import com.naver.prismplayer.player.ErrorCode
import com.naver.prismplayer.player.toException
import com.naver.prismplayer.security.KeyBox
import java.io.ByteArrayInputStream
import org.json.JSONObject

class SecureVodDecryptor(
    context: Context,
    private val authManager: AccountManager,
    private val tvHint: Boolean = true
) : DataInterceptor {

    // Cached once obtained from the key request or the license URL
    private var encryptionKey: ByteArray? = null
    /**
     * Created on the first key decryption, with a hint chosen by build type and tvHint.
     */
    private val keyBox by lazy {
        KeyBox(context, getKeyBoxHint(context))
    }

    override fun intercept(
        request: DataInterceptor.Request,
        executeRequest: (DataInterceptor.Request) -> DataInterceptor.Response
    ): DataInterceptor.Response? {
        val protection = request.extras[ProtectionSystem.SECURE_VOD.scheme] as? ContentProtection
        AppGlobals.instance.logger.debug("protection: $protection")
        // Only ".key" responses are decrypted; everything else passes through
        if (protection != null && request.uri.lastPathSegment?.endsWith(".key") == true) {
            // The key is resolved before the network call, so a missing key fails with invalidKey
            // without fetching the ".key" file.
            val encryptionKey = fetchEncryptionKey(protection)
                ?: throw ErrorCode.EventCodes.Shls.invalidKey.toException("`EncryptionKey` needed")
            val originResponse = executeRequest(request)
            val decryptedData = keyBox.decrypt(encryptionKey, originResponse.body)
            // Length is reset to the decrypted size, since it can differ from the original body's
            // length.
            return originResponse.copy(data = ByteArrayInputStream(decryptedData), length = decryptedData.size.toLong())
        }
        // Requests without protection, or for other paths, return null without calling
        // executeRequest.
        return null
    }

    private fun getKeyBoxHint(context: Context): String {
        return if (AppGlobals.instance.buildConfig.isTv()) {
            // On TV builds, tvHint true selects keybox_hint and false selects tv_keybox_hint.
            context.getString(if (tvHint) R.string.keybox_hint else R.string.tv_keybox_hint)
        } else {
            AppGlobals.instance.buildConfig.getHint()
        }
    }

    private fun fetchEncryptionKey(protection: ContentProtection): ByteArray? {
        // Once a key is cached, later calls return it even when a different protection is passed.
        encryptionKey?.let { return it }

        val keyRequest = protection.keyRequest
        if (keyRequest != null) {
            val encryptionKey = Base64.decode(keyRequest, Base64.DEFAULT)
            this.encryptionKey = encryptionKey
            AppGlobals.instance.logger.info("encryptionKey from `keyRequest`")
            return encryptionKey
        }

        val licenseUrl = protection.licenseUrl
        if (licenseUrl != null) {
            val logger = AppGlobals.instance.logger
            logger.info("Request licenseKey...")
            // The refresh token is sent as the we_access_token cookie.
            val response = licenseUrl.httpGet(mapOf("Cookie" to "we_access_token=${authManager.refreshToken}"), logging = "SecureVOD")
                .execute()
            logger.verbose("Request licenseKey..." + response.responseCode)
            // Any status other than 200 fails with invalidKey. A success is read as JSON whose
            // data.value holds the Base64 key.
            if (response.responseCode != 200) {
                throw ErrorCode.EventCodes.Shls.invalidKey.toException("HTTP ${response.responseCode}")
            }
            val encryptionKey = Base64.decode(JSONObject(response.body).getJSONObject("data").getString("value"), Base64.DEFAULT)
            this.encryptionKey = encryptionKey
            logger.info("encryptionKey from `licenseUrl`")
            return encryptionKey
        }
        // Reached when neither keyRequest nor licenseUrl is set, which intercept turns into an
        // invalidKey failure.
        return null
    }
}
