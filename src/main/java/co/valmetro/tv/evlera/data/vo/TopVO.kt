package co.valmetro.tv.evlera.data.vo

import java.io.Serializable

/**
 * The item of the last home row that leads back to the top.
 */
class TopVO : Serializable
