/*
 * Wraps a batch of LogData entries with a transfer time, SDK version and format version, under the
 * short JSON keys Gson reads from SerializedName and Expose.
 */
package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only logDataList must be passed in; logTransferTime defaults to now() when the instance is
 * built.
 */
internal data class Log(
        /**
         * 요청 시간.
         */
        @SerializedName("ltt")
        @Expose
        var logTransferTime: Long = now(),

        /**
         * The log sdk version.
         */
        @SerializedName("lsv")
        @Expose
        var logSdkVersion: String = "1.2.6",

        /**
         * The log data list.
         */
        @SerializedName("ld")
        @Expose
        var logDataList: List<LogData>,

        /**
         * 로그 포맷의 버전.
         */
        @SerializedName("lv")
        @Expose
        var logVersion: Int = 1
) {

    fun print() {
        printObject("Log") {
            print("logTransferTime: ${logTransferTime.toTimeString()}")
            print("logSdkVersion: $logSdkVersion")

            // Each entry prints itself, with true passed in, nested inside the logDataList array
            // block.
            printArray("logDataList") {
                logDataList.forEach {
                    it.print(true)
                }
            }
        }
    }
}
