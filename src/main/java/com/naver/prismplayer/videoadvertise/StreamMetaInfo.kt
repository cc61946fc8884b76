/*
 * Mutable stream channel, metadata type and current event, defaulting to empty strings and
 * CONTENTS.
 */
package com.naver.prismplayer.videoadvertise

data class StreamMetaInfo(
    var channel: String = "",
    var streamMetaType: StreamMetaType = StreamMetaType.CONTENTS,
    var currentEvent: String = ""
)
