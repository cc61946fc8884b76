/*
 * Sums the point of each balance as a Long and counts a null extension or point as zero.
 */
package co.valmetro.evlera.base.model.purchase

val JellyBalanceResponse.totalBalance: Long
    get() = balance.sumOf { it.extension?.point?.toLong() ?: 0.toLong() }
