/*
 * Holds one video entry's values as a Serializable ItemVO subtype, overriding ItemVO's id,
 * communityId and isFcOnly.
 */
package co.valmetro.tv.evlera.data.vo

import java.io.Serializable

import org.joda.time.LocalDateTime

/**
 * Every parameter has a default, so the no-argument constructor works. The var fields take part in
 * equals and hashCode, so changing isPlaying or playListType changes equality.
 */
data class VideoGeneralVO(
    override val id: Int? = 0,
    override val communityId : Int? = 0,
    override val isFcOnly : Boolean = false,
    val vodIndex: Int? = 0,
    val vodId: Int? = 0,
    val isNew: Boolean? = false,
    val isPurchased: Boolean = false,
    val lastPlaytime: Int? = 0,
    val videoImageUrl: String? = "",
    val totalVideoTime: Int? = 0,
    val title: String? = "",
    val yyyyMmDd: String? = "",
    var playListType: Int = 1,
    var isPlaying: Boolean = false,
    var packageTitle: String = "",
    var isFree : Boolean? = false,
    var releasedAt: LocalDateTime? = null
): ItemVO(), Serializable
