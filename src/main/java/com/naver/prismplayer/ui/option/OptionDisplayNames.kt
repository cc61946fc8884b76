/*
 * Builds OptionDisplayName labels for the speed, quality, subtitle track and scale options from
 * string resources. Each method works on its own, and a null quality or track yields a fixed
 * fallback name.
 */
package com.naver.prismplayer.ui.option

import android.content.Context
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.player.quality.VideoQuality2
import com.naver.prismplayer.ui.R
import java.util.Locale

open class OptionDisplayNames : OptionProvider {
    companion object {
        const val STT_TYPE = "stt"
        const val FAN_TYPE = "fan"

        const val HD_HEIGHT = 720
        const val FULL_HD_HEIGHT = 1080
        const val UHD_HEIGHT = 2160
        const val HIGH_FRAME_RATE = 48f
    }


    override fun createByIndex(context: Context, idx: Int): OptionDisplayName {
        // idx is in hundredths: 100 gives "1배", 150 gives "1.5배" and 125 gives "1.25배", so whole
        // multiples drop the decimal.
        val names = "${if (idx % 100 == 0) "${idx / 100}" else "${idx / 100f}"}배"
        return OptionDisplayName(if (names == "1배") context.getString(R.string.settings_speed_normal) else names)
    }

    override fun createForQuality(context: Context, level: VideoQuality2?): OptionDisplayName {
        return level?.let {
            // A bitrate3 of zero selects the auto entry; any other value is compared against the
            // height constants.
            val cut = if (it.bitrate3 == 0) {
                OptionDisplayName(context.getString(R.string.settings_quality_auto))
            } else {
                OptionDisplayName(it.displayName)
                OptionDisplayName(
                    text = it.displayName,
                    label1 = when {
                        // Example: bitrate3 1080 at frameRate 60 gets the HD label and a frame
                        // rate label, while 2160 gets the UHD label.
                        it.bitrate3 >= UHD_HEIGHT -> context.getString(R.string.settings_quality_uhd)
                        it.bitrate3 >= HD_HEIGHT -> context.getString(R.string.settings_quality_hd)
                        else -> ""
                    },
                    label2 = "",
                    label3 = if (it.bitrate3 >= FULL_HD_HEIGHT && it.frameRate >= HIGH_FRAME_RATE)
                        context.getString(R.string.settings_quality_frame_rate, it.bitrate3, it.frameRate.toInt()) else ""
                )
            }
            cut
        } ?: OptionDisplayName("")
    }

    override fun createForTrack(context: Context, name: MediaText?): OptionDisplayName {
        return name?.let {
            val sub = it.subLabel?.let { " $it" } ?: ""
            // The type is lowercased under Locale.US, so "STT" and "stt" both match.
            val parenthesis = when (it.type?.lowercase(Locale.US)) {
                STT_TYPE -> " (${context.getString(R.string.settings_subtitle_stt)})"
                // For example, "English" with type "fan" and fanName "X" gives "English-Fan.X"; a
                // null fanName leaves nothing after the dot.
                FAN_TYPE -> "-Fan.${it.fanName ?: ""}"
                else -> ""
            }
            OptionDisplayName("${it.displayName}$sub$parenthesis")
        } ?: OptionDisplayName(context.getString(R.string.settings_subtitle_nosub))
    }

    override fun createDefault(context: Context, type: Int): OptionDisplayName {
        // A type of 0 maps to the aspect label, and any other value maps to the aspect-full label.
        return if (type == 0) OptionDisplayName(context.getString(R.string.settings_scale_aspect)) else
            OptionDisplayName(context.getString(R.string.settings_scale_aspectfull))
    }

}
