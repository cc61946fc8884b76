/*
 * Supplies Cast framework options: the receiver application id and media options come from
 * GoogleCastProvider's shared fields, and the receiver application is stopped when a session ends.
 * Those fields must be set before the framework asks for options.
 */
package com.naver.prismplayer.player.cast.googlecast

import android.content.Context
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions

open class CastOptionsProvider : OptionsProvider {

    override fun getCastOptions(context: Context): CastOptions {
        // When no media options are set on GoogleCastProvider, a default with notifications turned
        // off is used.
        val mediaOptions = GoogleCastProvider.castMediaOptions
            ?: CastMediaOptions.Builder()
                .setNotificationOptions(null)
                .build()
        return CastOptions.Builder()
            .setReceiverApplicationId(GoogleCastProvider.applicationId)
            .setStopReceiverApplicationWhenEndingSession(true)
            .setCastMediaOptions(mediaOptions)
            .build()
    }

    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
        // Null means only the default Cast session provider is used.
        return null
    }
}
