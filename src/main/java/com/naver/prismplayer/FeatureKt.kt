/*
 * Checks features against enabled or supported collections, counting a feature only when it
 * reports itself available; a null collection always gives false.
 */
package com.naver.prismplayer

fun Feature.isFeatureEnabled(enabledFeatures: Set<Feature>?): Boolean {
    return this.isAvailable() && enabledFeatures?.contains(this) == true
}

fun containsAllFeatures(supportedFeatures: Collection<Feature>?, vararg features: Feature): Boolean {
    // With no features passed, all() is true, so any non-null collection returns true.
    return supportedFeatures?.let { collection -> features.all { it.isAvailable() && collection.contains(it) } } ?: false
}
