/*
 * Creates a NotificationCompat builder bound to the given context and channel id.
 */
package com.naver.prismplayer.ui.utils

import android.content.Context
import androidx.core.app.NotificationCompat.Builder

fun createNotificationBuilder(context: Context, channelId: String): Builder {
    return Builder(context, channelId)
}
