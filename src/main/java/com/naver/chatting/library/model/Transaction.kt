/*
 * Ties a request's tag, id, JSON and time limit to the handler awaiting its reply.
 */
package com.naver.chatting.library.model

import session.SessionApiResultHandler
import org.json.JSONObject

class Transaction(val tag: String, val transactionId: String, val sessionApiResultHandler: SessionApiResultHandler, val requestJson: JSONObject, val timeLimit: Long)
