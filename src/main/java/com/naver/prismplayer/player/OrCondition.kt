/*
 * Completes a focus request as soon as any one condition passes its check, then cancels every
 * other condition; cancel() stops all of them. toString joins the conditions with "or".
 */
package com.naver.prismplayer.player

internal class OrCondition(private val conditions: List<PlayerFocus.FocusCondition>) : FocusRequest() {
    private var selected: PlayerFocus.FocusCondition? = null

    override fun onRequest(request: Int) {
        for (condition in conditions) {
            condition.check(request) {
                selected = condition
                onConditionSelected()
                complete()
            }
        }
    }

    override fun cancel() {
        conditions.forEach { it.cancel() }
    }

    private fun onConditionSelected() {
        conditions.forEach {
            if (it != selected) {
                it.cancel()
            }
        }
    }

    override fun toString(): String {
        return conditions.mapIndexed { index, condition ->
            (if (index > 0) "or " else "") + condition.toString()
        }.joinToString(" ")
    }
}
