/*
 * Filters Criminal entries by reason and reports which listed packages are installed, comparing
 * each entry's long version code with the installed one, where -1 matches any version.
 */
package com.naver.prismplayer.api

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.pm.PackageInfoCompat

/**
 * Keeps entries whose sin is one of the given values; with no sins given, the result is empty.
 */
fun Iterable<Criminal>.filterBy(vararg sins: String): List<Criminal> = filterTo(mutableListOf()) { sins.contains(it.sin) }

/**
 * 현재 기기에서 설치된 패키지를 획득합니다.
 */
fun Context.getInstalledCriminals(criminals: Iterable<Criminal>): List<Criminal> {
    val result = mutableListOf<Criminal>()
    val packageManager = packageManager
    criminals.forEach { criminal ->
        try {
            val pkg = packageManager.getPackageInfo(criminal.packageName, 0)
            if (pkg == null) {
                return@forEach
            }
            val versionCode = PackageInfoCompat.getLongVersionCode(pkg)
            // A pinned version is kept only on an exact match with the installed code; any other
            // version is dropped.
            when (criminal.longVersionCode) {
                versionCode -> {
                    result.add(criminal)
                }
                VERSION_WILDCARD -> {
                    // A wildcard entry comes back with the installed version filled in, so -1
                    // becomes the real code.
                    result.add(criminal.copy(longVersionCode = versionCode))
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // 설치되어 있지 않음
        }
    }
    return result
}

private const val VERSION_WILDCARD: Long = -1
