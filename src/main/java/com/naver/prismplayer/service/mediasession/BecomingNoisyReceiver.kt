/*
 * Listens for the system audio-becoming-noisy broadcast and pauses playback through a media
 * controller built on the given session token, but only when pauseWhenNoisy is true. Callers pair
 * register with unregister, and the registered flag turns a repeated call of either into a no-op.
 */
package com.naver.prismplayer.service.mediasession

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import java.util.concurrent.atomic.AtomicBoolean

/** Pause playback when becoming noisy including a headphone plugged out etc. */
internal class BecomingNoisyReceiver @JvmOverloads constructor(
    val context: Context,
    sessionToken: MediaSessionCompat.Token,
    private val pauseWhenNoisy: Boolean = false
) : BroadcastReceiver() {

    private val intentFilter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)

    /**
     * Built once at construction, so pause always goes to the session named by the token given
     * then.
     */
    private val controller = MediaControllerCompat(context, sessionToken)

    private var registered = AtomicBoolean(false)

    fun register() {
        if (!registered.get()) {
            context.registerReceiver(this, intentFilter)
            registered.set(true)
        }
    }

    fun unregister() {
        if (registered.get()) {
            context.unregisterReceiver(this)
            registered.set(false)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // With pauseWhenNoisy left at its default of false, the receiver can still be registered
        // but never pauses anything.
        if (intent.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY && pauseWhenNoisy) {
            controller.transportControls.pause()
        }
    }
}
