/*
 * Wraps a source, reusing its id and title, with a Media filter.
 */
package com.naver.prismplayer

class FilteredMediaSource(
    val source: MediaSource3,
    val filter: (Media) -> Media
) : MediaSource3(id = source.id, title = source.title)
