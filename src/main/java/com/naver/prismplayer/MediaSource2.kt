package com.naver.prismplayer

class MediaSource2(val media: Media) : MediaSource3(
    "media://${media.mediaMeta.id}",
    data = media,
    title = media.mediaMeta.title
)
