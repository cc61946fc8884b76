/*
 * Carries a failure type, result code and optional cause as an exception.
 */
package com.naver.chatting.library.model

import com.naver.chatting.library.common.FailureType

class SessionFailException(val type: FailureType, val resultCode: Int, val ex: Exception?) : Exception()
