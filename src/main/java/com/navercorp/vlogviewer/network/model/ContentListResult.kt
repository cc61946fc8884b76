/*
 * Wraps a nullable list of ReactionListResult entries, so callers must handle null as well as
 * empty.
 */
package com.navercorp.vlogviewer.network.model

data class ContentListResult(
    val reactions : List<ReactionListResult>?
)
