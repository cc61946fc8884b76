/*
 * Builds a QoE analytics listener that sends events to an optional QoeSnapshotCollector and to a
 * QoeAnalyticsImpl, passing the same collector into the impl as well. The file also supplies a
 * fixed mock Policy and random transaction IDs made of 16 secure-random bytes encoded as unpadded
 * URL-safe Base64.
 */
package com.naver.prismplayer.analytics.qoe

import android.content.Context
import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.analytics.AnalyticsListener
import com.naver.prismplayer.analytics.CompositeAnalyticsListener
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import android.os.Build
import com.naver.prismplayer.api.QoePolicyUri
import java.security.SecureRandom

/**
 * listOfNotNull drops a null collector, which leaves the impl as the only listener.
 */
class QoeAnalytics @JvmOverloads constructor(
        context: Context,
        age: Int? = null,
        gender: String? = null,
        stid: String? = null,
        bCookie: String? = null,
        sid: Int = PrismPlayer.requireInstance().serviceId,
        apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE,
        overridePolicyApiUri: String? = null,
        incrementalSnapshotCollector: QoeSnapshotCollector? = QoeSnapshotCollector()
) : CompositeAnalyticsListener(
        listOfNotNull<AnalyticsListener>(
                incrementalSnapshotCollector,
                QoeAnalyticsImpl(
                        context,
                        age,
                        gender,
                        stid,
                        bCookie,
                        sid,
                        apiStage,
                        overridePolicyApiUri,
                        incrementalSnapshotCollector
                )
        )
) {

    companion object {
        const val TAG = "QoE"

        // Trace and debug output stay switched off.
        internal val TRACE by lazy {
            Logger.isEnabled
            false
        }
        internal val DEBUG by lazy {
            Logger.isEnabled
            false
        }
    }
}

/**
 * now() runs once, when this top-level value is initialized, so tidgt stays fixed afterwards; the
 * quality entry carries a number list while the error entry passes null.
 */
val MOCK_POLICY = Policy(
    tid = "JWUXmxxnxYB9FZ9Fx9aRXT",
    tidgt = now(),
    tracking = Tracking(
        statPolicy = listOf(
            StatPolicy("qoe", "quality", listOf(3, 5, 8, 13, 21, 34, 60), QoePolicyUri.MOCK_QUALITY),
            StatPolicy("qoe", "error", null, QoePolicyUri.MOCK_ERROR)
        )
    )
)

private val RANDOM = SecureRandom()

/**
 * Holds an unpadded URL-safe encoder only on API 26 and later; older releases get null.
 */
private val encoderV26 by lazy {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        java.util.Base64.getUrlEncoder().withoutPadding()
    else null
}


private fun generateDefaultTransactionId(): String {
    // Locking RANDOM serializes buffer filling across both generators.
    synchronized(RANDOM) {
        val buffer = ByteArray(16)
        RANDOM.nextBytes(buffer)
        // With NO_PADDING, 16 bytes (128 bits) encode to ceil(128/6) = 22 characters, the same
        // length as the API 26 path.
        return android.util.Base64.encodeToString(buffer, android.util.Base64.URL_SAFE or android.util.Base64.NO_WRAP or android.util.Base64.NO_PADDING)
    }
}

private fun generateV26TransactionId(): String? {
    synchronized(RANDOM) {
        val buffer = ByteArray(16)
        RANDOM.nextBytes(buffer)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) encoderV26?.encodeToString(buffer) else null
    }
}

fun generateTransactionId(): String {
    // Below API 26 the first call returns null, so the android.util.Base64 path supplies the ID.
    return generateV26TransactionId() ?: generateDefaultTransactionId()
}
