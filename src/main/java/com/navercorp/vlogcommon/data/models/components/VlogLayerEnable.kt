/*
 * Click-enabled contract reporting whether a layer exists and the string key used for its view
 * holder.
 */
package com.navercorp.vlogcommon.data.models.components

interface VlogLayerEnable : VlogClickEnable {

    fun hasLayer(): Boolean

    val layerViewHolderType: String
}
