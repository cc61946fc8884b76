/*
 * Removes the given features from a source through copyWith.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.Feature

/**
 * [Player]에서 제외할 [Feature] 설정합니다..
 */
fun PlaybackSource.excludeFeatures(excluded: Collection<Feature>?): PlaybackSource {
    // A null collection returns the source itself, uncopied.
    return excluded?.let { copyWith(features = features.filter { feature -> !it.contains(feature) }.toSet()) }
        ?: this
}
