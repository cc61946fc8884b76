package com.naver.chatting.library.model

/**
 * The number of new messages in the channels of one category (ChatEngine.getNewMessageCount).
 */
class CategoryNewMessageCount(val categoryNo: Int, val newMessageCount: Int)
