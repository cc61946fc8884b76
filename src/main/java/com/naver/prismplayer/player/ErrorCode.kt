/*
 * Defines player error codes as an Int-backed inline value class, with constants grouped by area
 * in nested objects. The thousands digit picks the area (1xxx general, 2xxx player, 3xxx track,
 * 4xxx state, 5xxx event, 6xxx ad, 7xxx seek, 8xxx screen). The hundreds digit picks a sub-area,
 * and the x00 slot of each group serves as its catch-all code. toString turns a code into a
 * readable label through the errorCodes lookup.
 */
package com.naver.prismplayer.player

import kotlin.jvm.JvmInline

/**
 * Player 행위 중 발생 가능한 에러 코드에 대한 정의
 */
@JvmInline
value class ErrorCode(
    val value: Int
) {

    /**
     * General codes that sit outside every category. Equality between ErrorCode values compares
     * only the wrapped Int, so a code built from the same number matches these constants.
     */
    companion object {

        val unspecified = ErrorCode(1000)

        val invalidState = ErrorCode(1001)

        val invalidArgument = ErrorCode(1002)
    }

    override fun toString(): String {
        // Looks up value in errorCodes. A hit yields the stored label followed by the number: a
        // label L stored for 1001 gives "L(1001)". A missing entry makes the safe call return
        // null, and the elvis produces "UNKNOWN(1001)".
        return errorCodes[value]?.plus("($value)") ?: "UNKNOWN($value)"
    }

    /**
     * Ad codes use 6xxx: 6000–6002 cover ad-wide failures, then 61xx load, 62xx decode, 63xx clip
     * and 64xx renderer, each group opened by its x00 unspecified code.
     */
    object AdCodes {
        val unspecified = ErrorCode(6000)
        val timeout = ErrorCode(6001)
        val expired = ErrorCode(6002)

        object Load {
            val unspecified = ErrorCode(6100)
            val unsupportedSource = ErrorCode(6101)
            val invalidParams = ErrorCode(6102)
            val inKey = ErrorCode(6103)
        }

        object Decode {
            val unspecified = ErrorCode(6200)
            val initFailed = ErrorCode(6201)
            val decodingFailed = ErrorCode(6202)
            val unsupported = ErrorCode(6203)
        }

        object Clip {
            val unspecified = ErrorCode(6300)
            val notSeekable = ErrorCode(6301)
            val startExceedsEnd = ErrorCode(6302)
        }

        object Renderer {
            val unspecified = ErrorCode(6400)
            val audioRendererFailed = ErrorCode(6401)
        }
    }

    /**
     * Player codes use 2xxx. The Play group starts at 2100 with unknown rather than unspecified
     * and numbers its cases consecutively up to 2127.
     */
    object PlayerCodes {
        val unspecified = ErrorCode(2000)

        object Play {
            val unknown = ErrorCode(2100)
            val invalidVideoId = ErrorCode(2101)
            val invalidPlayAuth = ErrorCode(2102)
            val invalidKey = ErrorCode(2103)
            val invalidParam = ErrorCode(2104)
            val expiredKey = ErrorCode(2105)
            val noService = ErrorCode(2106)
            val noVideo = ErrorCode(2107)
            val noEncodedVideo = ErrorCode(2108)
            val deletedVideo = ErrorCode(2109)
            val noPreviewVideoId = ErrorCode(2110)
            val notSatisfiedAgeRate = ErrorCode(2111)
            val musicAuthError = ErrorCode(2112)
            val drmError = ErrorCode(2113)
            val drmExpiredData = ErrorCode(2114)
            val violatePrinciple = ErrorCode(2115)
            val suspendPostDefamation = ErrorCode(2116)
            val suspendPostInfringeCopyright = ErrorCode(2117)
            val suspendPostByRequestOfProvider = ErrorCode(2118)
            val monitoringCommon = ErrorCode(2119)
            val monitoringInfringeCopyright = ErrorCode(2120)
            val nowEncoding = ErrorCode(2121)
            val violateKccRule = ErrorCode(2122)
            val playApiLoad = ErrorCode(2123)
            val monitoringXEye = ErrorCode(2124)
            val suspendPostDelete = ErrorCode(2125)
            val suspendPostByRequestOfCopyright = ErrorCode(2126)
            val suspendPostByKccInspection = ErrorCode(2127)
        }
    }

    /**
     * Track codes use 3xxx: 3001–3008 cover generic loading failures, while 31xx text, 32xx
     * container, 33xx DASH and 34xx HLS hold format-specific ones.
     */
    object TrackCodes {
        val unspecified = ErrorCode(3000)
        val connectionFailed = ErrorCode(3001)
        val connectionTimeout = ErrorCode(3002)
        val badHttpStatus = ErrorCode(3003)
        val invalidResponse = ErrorCode(3004)
        val fileNotFound = ErrorCode(3005)
        val noPermission = ErrorCode(3006)
        val cleartextNotPermitted = ErrorCode(3007)
        val outOfRange = ErrorCode(3008)

        object Text {
            val unspecified = ErrorCode(3100)
            val jsonSyntax = ErrorCode(3101)
        }

        object Container {
            val unspecified = ErrorCode(3200)
        }

        object Dash {
            val unspecified = ErrorCode(3300)
            val invalidXml = ErrorCode(3301)
            val emptyPeriod = ErrorCode(3302)
        }

        object Hls {
            val unspecified = ErrorCode(3400)
        }
    }

    object StateCodes {
        val unspecified = ErrorCode(4000)
        val behindLiveWindow = ErrorCode(4001)
    }

    /**
     * Event codes use 5xxx, with 51xx and 52xx set aside for the Ncg and Shls sub-groups.
     */
    object EventCodes {
        val unspecified = ErrorCode(5000)
        val unsupported = ErrorCode(5001)
        val provisioningFailed = ErrorCode(5002)
        val contentError = ErrorCode(5003)
        val licenseAcquisitionFailed = ErrorCode(5004)

        object Ncg {
            val unspecified = ErrorCode(5100)
        }

        object Shls {
            val unspecified = ErrorCode(5200)
            val invalidKey = ErrorCode(5201)
            val unauthorized = ErrorCode(5202)
        }
    }

    /**
     * The seek (7000) and screen (8000) areas each define only a catch-all code.
     */
    object SeekCodes {
        val unspecified = ErrorCode(7000)
    }

    object ScreenCodes {
        val unspecified = ErrorCode(8000)
    }

}
