/*
 * Pairs a channel key with a page member's user key as a MessageStatus value.
 */
package com.naver.chatting.library.model

class PageData(val channelKey: ChannelKey, val pageMemberKey: UserKey) : MessageStatus
