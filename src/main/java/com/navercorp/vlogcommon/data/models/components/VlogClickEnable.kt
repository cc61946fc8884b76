/*
 * Marker interface with no members, extended by VlogLayerEnable.
 */
package com.navercorp.vlogcommon.data.models.components

interface VlogClickEnable
