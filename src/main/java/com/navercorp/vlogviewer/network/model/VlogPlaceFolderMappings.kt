/*
 * Pairs a folder id with a creation time; both may be null.
 */
package com.navercorp.vlogviewer.network.model

data class VlogPlaceFolderMappings(val creationTime: Long?, val folderId: Int?)
