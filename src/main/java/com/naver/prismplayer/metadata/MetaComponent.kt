/*
 * Holds one metadata component with its service, version, visibility, optional custom data and its
 * timed events.
 */
package com.naver.prismplayer.metadata

data class MetaComponent(
    val componentId: String,
    val componentType: String,
    val serviceId: String,
    val version: String,
    val visible: Boolean,
    val customData: String? = null,
    val events: List<MetaEvent>
)
