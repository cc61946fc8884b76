/*
 * Gives each serializable item a Long itemId fixed at construction.
 */
package co.valmetro.tv.evlera.data.vo

import java.io.Serializable

abstract class BaseItemVO(val itemId: Long) : Serializable
