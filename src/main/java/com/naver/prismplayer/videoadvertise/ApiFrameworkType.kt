/*
 * Classifies an ad's API framework name. parse matches exact, case-sensitive keys and returns
 * UNKNOWN for null or unlisted names.
 */
package com.naver.prismplayer.videoadvertise

enum class ApiFrameworkType {
    TEXT, REMIND, UNKNOWN;

    companion object {
        private val typeMap: Map<String, ApiFrameworkType> = mapOf(
            "AMS.SMRText" to TEXT,
            "AMS.SMRRemind" to REMIND
        )

        internal fun parse(apiName: String?): ApiFrameworkType =
            typeMap[apiName] ?: UNKNOWN
    }
}
