/*
 * Segment info that builds URLs from templates; -1 is the default for timing fields and the end
 * number that are not given.
 */
package com.naver.prismplayer.api.playinfo.dash

data class SegmentTemplate(
        val initialization: SegmentURL?,
        val timescale: Long = -1,
        val presentationTimeOffset: Long = -1,
        val startNumber: Long = 0,
        val endNumber: Long = -1,
        val duration: Long = -1,
        val segmentTimeline: SegmentTimeline? = null,
        val initializationTemplate: TemplateURL? = null,
        val mediaTemplate: TemplateURL? = null) : SegmentInfo {

    /**
     * Prefers building the URL from initializationTemplate, passing zeros for its second and
     * fourth arguments; without a template it returns the fixed initialization, which may be null.
     */
    fun getResolvedInitializationUrl(id: String, bitrate: Int): SegmentURL? {
        initializationTemplate?.let {
            return SegmentURL(
                    it.buildUri(id, 0, bitrate, 0),
                    0,
                    -1)
        }
        return initialization
    }
}
