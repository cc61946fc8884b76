/*
 * Holds model version constants and compareVersion, which orders dotted three-part version strings
 * numerically.
 */
@file:JvmName("VlogDataModelKt")

package com.navercorp.vlogcommon.data.models

const val MOMENT_MODEL_VERSION = "1.0.0"
const val MOMENT_MODEL_VERSION_EDITOR_V2 = "1.1.3" // Editor v2 version
const val MOMENT_MODEL_VERSION_SINGLE_CLIP = "1.1.0"
const val MOMENT_SUPPORT_MIN_MAJOR_VERSION = "1"

fun compareVersion(v1: String, v2: String): Int {
    val v1List = v1.split(".").map { it.toInt() }
    val v2List = v2.split(".").map { it.toInt() }
    // Either string with fewer than three parts yields -1, even when both are equal.
    if (v1List.size < 3 || v2List.size < 3) {
        return -1
    }
    val major = v1List[0] - v2List[0]
    val minor = v1List[1] - v2List[1]
    val patch = v1List[2] - v2List[2]
    // The first differing part decides, so ("1.1.3","1.1.0") gives 3; parts past the third are
    // ignored.
    return if (major == 0) if (minor == 0) patch else minor else major
}
