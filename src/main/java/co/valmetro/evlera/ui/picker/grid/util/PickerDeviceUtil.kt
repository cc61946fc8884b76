package co.valmetro.evlera.ui.picker.grid.util

import android.os.Build
import co.valmetro.evlera.base.android.util.AppGlobals

object PickerDeviceUtil {
    /**
     * memoryLimit is the largest heap ceiling, in bytes, that still counts as this grade. HIGH_END
     * uses Long.MAX_VALUE so every larger heap falls into it.
     */
    enum class DeviceGrade(val memoryLimit: Long) {
        LOW_END(128 * 1024 * 1024),
        MIDDLE_END(256 * 1024 * 1024),
        HIGH_END(Long.MAX_VALUE),
        ;
    }

    /**
     * Return device grade
     *
     * @return Device grade
     */
    fun getDeviceGrade(): DeviceGrade {
        // With no Runtime the grade falls back to the most conservative one.
        if (Runtime.getRuntime() == null) {
            AppGlobals.instance.logger.log("Runtime.getRuntime() is null")
            return DeviceGrade.LOW_END
        }
        // maxMemory is the heap ceiling this VM will try to use, not the device's physical RAM.
        val maxMemory = Runtime.getRuntime().maxMemory()
        var grade = DeviceGrade.LOW_END
        // The comparisons are strict. Exactly 128 MiB stays LOW_END, 192 MiB becomes MIDDLE_END,
        // and anything above 256 MiB becomes HIGH_END.
        if (maxMemory > DeviceGrade.LOW_END.memoryLimit) {
            grade = DeviceGrade.MIDDLE_END
            if (maxMemory > DeviceGrade.MIDDLE_END.memoryLimit) {
                grade = DeviceGrade.HIGH_END
            }
        }

        return grade
    }

    /**
     * Return whether device is at least Android 10
     *
     * @return True if yes, false otherwise.
     */
    fun isAtLeastAndroidQ(): Boolean {
        // Same result as isAndroidQOrLater.
        return isAndroidQOrLater()
    }

    /**
     * Return whether device is equal to or after Android 10
     *
     * @return True if yes, false otherwise.
     */
    fun isAndroidQOrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }

    /**
     * Return whether device is equal to or after Android 11
     *
     * @return True if yes, false otherwise.
     */
    fun isAndroidROrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    }
}
