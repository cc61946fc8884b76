/*
 * Decides whether a data model is a single-clip model: its version must be at least 1.1.0 and its
 * indexes must be non-null.
 */
package com.navercorp.vlogviewer.ui.util

import com.navercorp.vlogcommon.data.models.VlogDataModel

fun VlogDataModel.isSingleClipModel() =
    version.isSingleClipVersion() && indexes != null

private const val COMPARE_VERSION = "1.1.0"
private fun String?.isSingleClipVersion() =
    (this?.split(".") ?: emptyList())
        .isSingleClipVersion(COMPARE_VERSION.split("."))

/**
 * Compares the dot-separated parts from the left, treating missing or non-numeric parts as 0.
 * "1.0.9" fails at the second part, "1.1" passes as equal to 1.1.0, and a null version becomes an
 * empty list and fails.
 */
private tailrec fun List<String>.isSingleClipVersion(
    compareVersion: List<String>,
    index: Int = 0,
): Boolean {
    var i = index
    val currentDigit = if (size > i) {
        this[i].toIntOrNull() ?: 0
    } else 0

    val compareDigit = if (compareVersion.size > i) {
        compareVersion[i].toIntOrNull() ?: 0
    } else 0
    i++

    return when {
        currentDigit < compareDigit -> false
        currentDigit == compareDigit -> {
            // maxSize
            if (i == maxOf(size, compareVersion.size)) true
            // next index
            else isSingleClipVersion(compareVersion, i)
        }
        else /*currentDigit > compareDigit*/ -> true
    }
}
