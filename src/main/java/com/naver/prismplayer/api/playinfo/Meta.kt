/*
 * Holds the metadata section of a play-info response as a read-only class whose fields all carry
 * Gson's @Expose mark. Only masterVideoId is declared non-null, and the internal constructor
 * limits direct construction to this module.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class Meta internal constructor(
    @Expose val masterVideoId: String,
    @Expose val contentId: String?,
    @Expose val serviceId: Int?,
    @Expose val count: Long?,
    @Expose val provider: Provider?,
    @Expose val subject: String?,
    @Expose val cover: Cover?,
    @Expose val advertise: Advertise?,
    @Expose val user: User?,
    @Expose val relationVideo: RelationVideo?,
    @Expose val multitrack: MultiTrack?,
    @Expose val apiList: List<Api>?,
    @Expose val live: Live?,
    @Expose val addon: Addon?,
    @Expose val playableStatus: String? = null,
    @Expose val trafficThrottling: Long? = null
)
