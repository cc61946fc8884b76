/*
 * Start/end Long pair; sorts by startTime, then endTime: (0,9) precedes (1,2).
 */
package com.navercorp.vlogcommon.data.models.submodels

data class VlogRange(
    val startTime: Long,
    val endTime: Long
) : Comparable<VlogRange> {
    override fun compareTo(other: VlogRange): Int = compareValuesBy(this, other, { it.startTime }, { it.endTime })
}
