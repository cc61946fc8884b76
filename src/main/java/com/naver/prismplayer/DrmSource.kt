/*
 * Wraps an existing MediaSource3 with DRM information, copying the base source's id, url, data,
 * text fields and extras into the superclass.
 */
package com.naver.prismplayer

import io.reactivex.Single

class DrmSource private constructor(
    val baseSource: MediaSource3,
    val drmTokenLoader: ((DrmSource) -> Single<ContentProtection>?)? = null,
    val token: String? = null,
    val licenseUrl: String? = null
) : MediaSource3(
    id = baseSource.id,
    url = baseSource.url,
    data = baseSource.data,
    title = baseSource.title,
    description = baseSource.description,
    coverUrl = baseSource.coverUrl,
    extras = baseSource.extras
) {
    /**
     * Loader form: token and licenseUrl stay null, and the loader is handed this DrmSource.
     */
    constructor(
        baseSource: MediaSource3,
        drmTokenLoader: ((DrmSource) -> Single<ContentProtection>?)
    ) : this(baseSource, drmTokenLoader, null, null)

    /**
     * Fixed form: drmTokenLoader stays null, and both strings are required.
     */
    constructor(
        baseSource: MediaSource3,
        token: String,
        licenseUrl: String
    ) : this(baseSource, null, token, licenseUrl)
}
