/*
 * Holds the fields of one media post as an immutable value; only the YouTube extension is
 * optional, and many nested parts are typed loosely as Any.
 */
package co.valmetro.evlera.base.model.media

import co.valmetro.evlera.base.model.community.extension.ExtensionMediaYoutube

/**
 * As a data class, equals, hashCode and copy use every constructor field, and equality on
 * Any-typed fields relies on those objects' own equals; youtube is the only parameter with a
 * default, so all other arguments must be supplied.
 */
data class MediaData(
    val youtube: ExtensionMediaYoutube? = null,
    val emotionCounterType: String,
    val official: Any,
    val lastModifier: Any,
    val plainBody: String,
    val video: Any,
    val withSchedule: Boolean,
    val commentCounterType: String,
    val title: String,
    val body: String,
    val membershipOnly: Boolean,
    val moment: Any,
    val exposeStatus: String,
    val authorLanguage: String,
    val writtenIn: String,
    val reservation: Any,
    val blindStatus: String,
    val communityId: Long,
    val attachmentTypes: Any,
    val publishStatus: String,
    val notice: Any,
    val image: Any,
    val notificationSending: Boolean,
    val hideFromArtist: Boolean,
    val lockPassword: String,
    val author: Any,
    val translationType: String,
    val initialPublishedAt: Long,
    val tags: Any,
    val restrictedCountries: Any,
    val productIds: Any,
    val readCounterType: String,
    val hasArtistReaction: Boolean,
    val sectionType: String,
    val mediaInfo: Any,
    val maxCommentCount: Long,
    val targetMember: Any
)
