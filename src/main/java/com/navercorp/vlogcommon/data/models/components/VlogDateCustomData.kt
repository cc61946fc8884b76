/*
 * Calendar date payload typed "date" with year, month, day, weekday and layout held as plain
 * integers.
 */
package com.navercorp.vlogcommon.data.models.components

import com.navercorp.vlogcommon.data.models.VlogCustomData

data class VlogDateCustomData(
    val year: Int,
    val month: Int,
    val day: Int,
    val dayOfWeek: Int,
    val layout: Int
) : VlogCustomData() {

    override val type: String = TYPE

    companion object {

        const val TYPE = "date"
    }
}
