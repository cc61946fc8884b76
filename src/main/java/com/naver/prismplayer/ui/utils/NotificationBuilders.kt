package com.naver.prismplayer.ui.utils

import android.content.Context
import mt.c_2

/**
 * Uses the given channel id as is. No notification channel is created here.
 */
fun createNotificationBuilder(context: Context, channelId: String): c_2 {
    return c_2(context, channelId)
}
