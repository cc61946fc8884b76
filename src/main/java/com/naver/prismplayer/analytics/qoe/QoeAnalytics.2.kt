package com.naver.prismplayer.analytics.qoe

import android.os.Build
import com.naver.prismplayer.api.QoePolicyUri
import java.security.SecureRandom

val MOCK_POLICY = Policy(
    transactionId = "JWUXmxxnxYB9FZ9Fx9aRXT",
    transferTime = now(),
    tracking = Tracking(
        statPolicyList = listOf(
            StatPolicy("qoe", "quality", listOf(3, 5, 8, 13, 21, 34, 60), QoePolicyUri.MOCK_QUALITY),
            StatPolicy("qoe", "error", null, QoePolicyUri.MOCK_ERROR)
        )
    )
)

private val RANDOM = SecureRandom()

/**
 * Null below API 26, where java.util.Base64 does not exist. It is built once, on first use.
 */
private val encoderV26 by lazy {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        java.util.Base64.getUrlEncoder().withoutPadding()
    else null
}


private fun generateDefaultTransactionId(): String {
    // RANDOM is shared by both generators, so access to it is serialized.
    synchronized(RANDOM) {
        val buffer = ByteArray(16)
        RANDOM.nextBytes(buffer)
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

/**
 * 16 random bytes (128 bits) encode to a 22-character URL-safe id with no padding. API 26+ uses
 * java.util.Base64 and older devices use android.util.Base64.
 */
fun generateTransactionId(): String {
    return generateV26TransactionId() ?: generateDefaultTransactionId()
}
