/*
 * Carries the reaction data, the reacting user's key and the reaction type code.
 */
package com.naver.chatting.library.model

class DoReactionResponse(
    val reactionData: ReactionData,
    val reactionUserKey: UserKey,
    val reactionTypeCode: Int
)
