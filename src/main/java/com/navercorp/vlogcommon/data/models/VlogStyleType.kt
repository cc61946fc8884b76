/*
 * Fixed catalogue of editor styles, each tying a preview drawable and a display name to an
 * optional JSON animation path and a repeat time. Callers get everything for a style from the enum
 * constant, so adding a style means adding one entry here with its resources.
 */
package com.navercorp.vlogcommon.data.models

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.navercorp.vlogcommon.R

/**
 * styleJsonPath and repeatTimeMs are optional; no entry sets repeatTimeMs, so every style repeats
 * at 0L, and callers must handle a null path.
 */
enum class VlogStyleType(
    @DrawableRes val imageRes: Int,
    @StringRes val nameRes: Int,
    val styleJsonPath: String? = null,
    val repeatTimeMs: Long = 0L
) {
    /**
     * The only entry without a JSON path, so its styleJsonPath is null.
     */
    NONE(
        R.drawable.vlog_android_editor_media_correction_13_none,
        R.string.vlogcommon_style_none
    ),
    /**
     * Each path below is a relative location under lottie/style; a mistyped name is only caught
     * when the file is loaded.
     */
    ACTIVE(
        R.drawable.vlog_android_editor_media_correction_01_active,
        R.string.vlogcommon_style_active,
        "lottie/style/ACTIVE_B_02.json"
    ),
    DAILY(
        R.drawable.vlog_android_editor_media_correction_02_daily,
        R.string.vlogcommon_style_daily,
        "lottie/style/DAILY_B.json"
    ),
    SENTIMENTAL(
        R.drawable.vlog_android_editor_media_correction_03_sentimental,
        R.string.vlogcommon_style_sentimental,
        "lottie/style/SENTI_COVER.json"
    ),
    PLAIN(
        R.drawable.vlog_android_editor_media_correction_04_plain,
        R.string.vlogcommon_style_plain,
        "lottie/style/PLAIN_COVER.json"
    ),
    SWEET(
        R.drawable.vlog_android_editor_media_correction_05_sweet,
        R.string.vlogcommon_style_sweet,
        "lottie/style/SWEET_B.json"
    ),
    ROMANTIC(
        R.drawable.vlog_android_editor_media_correction_06_romantic,
        R.string.vlogcommon_style_romantic,
        "lottie/style/ROMANTIC_A.json"
    ),
    SPRING(
        R.drawable.vlog_android_editor_media_correction_07_spring_day,
        R.string.vlogcommon_style_spring,
        "lottie/style/SPRING_COVER.json"
    ),
    MONO(
        R.drawable.vlog_android_editor_media_correction_08_mono,
        R.string.vlogcommon_style_mono,
        "lottie/style/MONO_COVER.json"
    ),
    COZY(
        R.drawable.vlog_android_editor_media_correction_09_cozy,
        R.string.vlogcommon_style_cozy,
        "lottie/style/COZY_COVER.json"
    ),
    PICNIC(
        R.drawable.vlog_android_editor_media_correction_10_picinc,
        R.string.vlogcommon_style_picnic,
        "lottie/style/PICNIC_A.json"
    ),
    FANCY(
        R.drawable.vlog_android_editor_media_correction_11_fancy,
        R.string.vlogcommon_style_fancy,
        "lottie/style/FANCY_COVER.json"
    ),
    RETRO(
        R.drawable.vlog_android_editor_media_correction_12_retro,
        R.string.vlogcommon_style_retro,
        "lottie/style/RETRO_COVER.json"
    )
}
