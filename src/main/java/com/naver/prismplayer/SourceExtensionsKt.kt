package com.naver.prismplayer

/**
 * Each getter uses a safe cast, so a missing key or a value of another type gives the default. For
 * example, an Int stored under "Source.initialPosition" reads back as 0.
 */
val MediaSource3.mediaDimension: MediaDimension
    get() {
        return extras["Source.MediaDimension"] as? MediaDimension
            ?: MediaDimension()
    }

val MediaSource3.initialPosition: Long
    get() {
        return extras["Source.initialPosition"] as? Long
            ?: 0
    }

val MediaSource3.isLive: Boolean
    get() {
        return extras["Source.isLive"] as? Boolean
            ?: false
    }

val MediaSource3.nextSource: MediaSource3?
    get() {
        return extras["Source.nextSource"] as? MediaSource3
    }

val MediaSource3.resolution: Int
    get() {
        return extras["Source.Resolution"] as? Int
            ?: 0
    }

val MediaSource3.serviceName: String?
    get() {
        return extras["Source.serviceName"] as? String
    }

fun MediaSource3.setMediaDimension(value: MediaDimension) {
    extras["Source.MediaDimension"] = value
}

fun MediaSource3.setInitialPosition(value: Long) {
    extras["Source.initialPosition"] = value
}

fun MediaSource3.setLive(value: Boolean) {
    extras["Source.isLive"] = value
}

/**
 * A null removes the key instead of storing null, so nextSource then reads back as null.
 */
fun MediaSource3.setNextSource(nextSource: MediaSource3?) {
    if (nextSource == null) {
        extras -= "Source.nextSource"
    } else {
        extras["Source.nextSource"] = nextSource
    }
}

fun MediaSource3.setResolution(value: Int) {
    extras["Source.Resolution"] = value
}

/**
 * A null removes the key, matching setNextSource.
 */
fun MediaSource3.setServiceName(value: String?) {
    if (value == null) {
        extras -= "Source.serviceName"
    } else {
        extras["Source.serviceName"] = value
    }
}

internal fun MediaSource3.asSource(): MediaSource3 = LoaderSource(this)

fun MediaSource3.filter(filter: (Media) -> Media): MediaSource3 = FilteredMediaSource(this, filter)
