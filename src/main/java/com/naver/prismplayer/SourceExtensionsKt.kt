/*
 * Exposes typed properties stored in a MediaSource3's extras map, each under its own "Source."
 * key. Each getter casts the stored value and falls back to a default (an empty MediaDimension, 0,
 * false or null) when the entry is missing or has another type. Each setter delegates to the
 * matching set function, which writes the map and, for the nullable properties, removes the key on
 * null. The JvmName annotations keep the property setters from clashing on the JVM with the set
 * functions of the same name.
 */
package com.naver.prismplayer

var MediaSource3.mediaDimension: MediaDimension
    get() {
        return extras["Source.MediaDimension"] as? MediaDimension
            ?: MediaDimension()
    }
    @JvmName("setMediaDimensionProperty") set(value) = setMediaDimension(value)

var MediaSource3.initialPosition: Long
    get() {
        // A value stored as an Int fails the Long cast and reads as 0.
        return extras["Source.initialPosition"] as? Long
            ?: 0
    }
    @JvmName("setInitialPositionProperty") set(value) = setInitialPosition(value)

/**
 * A hint for the loaders (e.g. "hint.dva.meta"), stored under "Source.mediaHint"; null when unset.
 */
val MediaSource3.mediaHint: String?
    get() = extras["Source.mediaHint"] as? String

var MediaSource3.isLive: Boolean
    get() {
        return extras["Source.isLive"] as? Boolean
            ?: false
    }
    @JvmName("setLiveProperty") set(value) = setLive(value)

var MediaSource3.nextSource: MediaSource3?
    get() {
        return extras["Source.nextSource"] as? MediaSource3
    }
    @JvmName("setNextSourceProperty") set(value) = setNextSource(value)

var MediaSource3.resolution: Int
    get() {
        return extras["Source.Resolution"] as? Int
            ?: 0
    }
    @JvmName("setResolutionProperty") set(value) = setResolution(value)

var MediaSource3.serviceName: String?
    get() {
        return extras["Source.serviceName"] as? String
    }
    @JvmName("setServiceNameProperty") set(value) = setServiceName(value)

fun MediaSource3.setMediaDimension(value: MediaDimension) {
    extras["Source.MediaDimension"] = value
}

fun MediaSource3.setInitialPosition(value: Long) {
    extras["Source.initialPosition"] = value
}

fun MediaSource3.setLive(value: Boolean) {
    extras["Source.isLive"] = value
}

fun MediaSource3.setNextSource(nextSource: MediaSource3?) {
    if (nextSource == null) {
        // A null removes the entry instead of storing it, so the getter returns null through the
        // missing key.
        extras -= "Source.nextSource"
    } else {
        extras["Source.nextSource"] = nextSource
    }
}

fun MediaSource3.setResolution(value: Int) {
    extras["Source.Resolution"] = value
}

fun MediaSource3.setServiceName(value: String?) {
    if (value == null) {
        extras -= "Source.serviceName"
    } else {
        extras["Source.serviceName"] = value
    }
}

internal fun MediaSource.asSource(): MediaSource3 = LoaderSource(this)

fun MediaSource3.filter(filter: (Media) -> Media): MediaSource3 = FilteredMediaSource(this, filter)
