/*
 * Wraps one component as a frame whose type is the component type under this package's prefix;
 * value starts null.
 */
package com.naver.prismplayer.metadata

data class MetaPlatformMetadata(val component: MetaComponent) : MetaFrame {

    override var value: Any? = null

    override val type = "com.naver.prismplayer.metadata.${component.componentType}"

    fun getComponentType() = component.componentType

    fun getEvents() = component.events

    fun hasNoEvents() = getEvents().isEmpty()

}
