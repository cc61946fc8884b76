/*
 * Holds one reaction type with its count and reacted flag, each of which may be null.
 */
package com.navercorp.vlogviewer.network.model

data class ReactionListResult(
    val reactionType : String?,
    val count : Long?,
    val isReacted: Boolean?
)
