/*
 * Device helper extensions: screen size from the window manager, media volume as a percentage,
 * dp/px conversion and sensor presence checks.
 */
@file:JvmName("DeviceUtilsKt")
package com.naver.prismplayer.utils

import android.content.Context
import android.graphics.Point
import android.hardware.SensorManager
import android.hardware.Sensor
import android.media.AudioManager
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager

fun Context.getScreenSize(): Pair<Int, Int> {
    val wm = androidx.core.content.ContextCompat.getSystemService(this, WindowManager::class.java) ?: return 0 to 0
    // From API 30 the current window metrics bounds are used, and older versions read the default
    // display size. A missing service or display yields 0 to 0.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val bounds = wm.currentWindowMetrics.bounds
        bounds.width() to bounds.height()
    } else {
        wm.defaultDisplay
            ?.let {
                Point().apply {
                    it.getSize(this)
                }
                    .let { it.x to it.y }
            } ?: (0 to 0)
    }
}

fun Context.getVolumePercent(): Int {
    val manager = this.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return 0
    val current = manager.getStreamVolume(AudioManager.STREAM_MUSIC)
    val max = manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
    val min = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
        manager.getStreamMinVolume(AudioManager.STREAM_MUSIC)
    else 0
    // The minimum volume is queried only from API 28 and is 0 before that. The volume maps onto
    // 0..100 over the min-max span, so current 7, min 0 and max 15 give 700/15 = 46.
    return ((current - min) * 100 / (max - min)).coerceIn(0, 100)
}

/**
 * Adding 0.5 before truncation rounds to the nearest pixel: 10 dp at density 2.75 is 27.5 + 0.5 =
 * 28 px.
 */
fun DisplayMetrics.dpToPx(dp: Float): Int = (dp * density + 0.5F).toInt()

fun DisplayMetrics.pxToDp(px: Int): Float = px / density

fun Context.hasSensor(sensor: Int): Boolean {
    val sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
    val sensors = when (sensor) {
        Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED,
        Sensor.TYPE_GAME_ROTATION_VECTOR,
        Sensor.TYPE_GYROSCOPE_UNCALIBRATED ->
            sensorManager.getDefaultSensor(sensor)
        Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR ->
            sensorManager.getDefaultSensor(Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR)
        else -> sensorManager.getDefaultSensor(sensor)
    }
    return sensors != null
}

/**
 * Evaluated once when the file's class loads; checkEnabled always returns true.
 */
val ENABLED = checkEnabled()

fun checkEnabled(): Boolean = true
