/*
 * Combines several focus conditions into one request. Each condition is checked with the same
 * command id, and the request completes once the number of check callbacks equals the number of
 * conditions.
 */
package com.naver.prismplayer.player

internal class AndCondition(
    private val conditions: List<PlayerFocus.FocusCondition>
) : FocusRequest() {
    private var completedCount = 0

    override fun cancel() {
        conditions.forEach { it.cancel() }
    }

    override fun onRequest(commandId: Int) {
        conditions.forEach { condition ->
            condition.check(commandId) {
                // Each callback adds one, whichever condition reports it.
                completedCount++
                // Completes only once every condition has reported success
                if (completedCount == conditions.size) {
                    complete()
                }
            }
        }
    }

    override fun toString(): String {
        return conditions.joinToString(" and ")
    }
}
