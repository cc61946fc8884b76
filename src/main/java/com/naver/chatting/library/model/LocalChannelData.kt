/*
 * Carries visible and invisible channel lists, optional category info and a sync time.
 */
package com.naver.chatting.library.model

class LocalChannelData(val visibleChannels: List<ChatChannel>,
                       val invisibleChannels: List<ChatChannel>,
                       val categoryInfo: CategoryInfo?,
                       val syncTime: Long)
