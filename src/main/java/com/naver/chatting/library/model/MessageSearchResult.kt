/*
 * Pairs a channel's matched message numbers with rangeMaxNo and rangeIndex.
 */
package com.naver.chatting.library.model

class MessageSearchResult(
        val channelInfo: ChannelInfo,
        val messageNoList: List<Int>,
        val rangeMaxNo: Int,
        val rangeIndex: Int)
