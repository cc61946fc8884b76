/*
 * Declares a clickable item that carries an optional link URL, plus a check for whether it has
 * one.
 */
package com.navercorp.vlogcommon.data.models.components

interface VlogLinkEnable : VlogClickEnable {
    val linkUrl: String?
    fun hasLink(): Boolean
}
