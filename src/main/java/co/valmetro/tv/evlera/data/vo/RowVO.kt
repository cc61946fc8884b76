package co.valmetro.tv.evlera.data.vo

import java.io.Serializable

/**
 * One row of a home screen: its header title and the items it shows.
 */
data class RowVO(
    val title: String,
    val rowList: List<Any>
) : Serializable
