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
     * Codes in the 1000 band sit outside any group.
     */
    companion object {

        val CODE_1000 = ErrorCode(1000)

        val CODE_1001 = ErrorCode(1001)

        val unknown = ErrorCode(1002)
    }

    /**
     * Prints the name found in errorCodes with the number appended, e.g. "NAME(2100)". A value
     * with no entry prints as "UNKNOWN(2100)".
     */
    override fun toString(): String {
        return errorCodes[value]?.plus("($value)") ?: "UNKNOWN($value)"
    }

    /**
     * Each group owns one thousand band (ads 6000, player 2000, tracks 3000, state 4000, events
     * 5000, seek 7000, screen 8000). Sub-objects split a band by hundreds.
     */
    object AdCodes {
        val CODE_6000 = ErrorCode(6000)
        val CODE_6001 = ErrorCode(6001)
        val CODE_6002 = ErrorCode(6002)

        object Codes6100 {
            val CODE_6100 = ErrorCode(6100) // CODE_6000+100
            val CODE_6101 = ErrorCode(6101) // CODE_6000+101
            val CODE_6102 = ErrorCode(6102) // CODE_6000+102
            val CODE_6103 = ErrorCode(6103) // CODE_6000+103
        }

        object Codes6200 {
            val CODE_6200 = ErrorCode(6200) // CODE_6000+200
            val CODE_6201 = ErrorCode(6201) // CODE_6000+201
            val CODE_6202 = ErrorCode(6202) // CODE_6000+202
            val CODE_6203 = ErrorCode(6203) // CODE_6000+203
        }

        object Codes6300 {
            val CODE_6300 = ErrorCode(6300) // CODE_6000+300
            val CODE_6301 = ErrorCode(6301) // CODE_6000+301
            val CODE_6302 = ErrorCode(6302) // CODE_6000+302
        }

        object Codes6400 {
            val CODE_6400 = ErrorCode(6400) // CODE_6000+400
            val CODE_6401 = ErrorCode(6401) // CODE_6000+401
        }
    }

    /**
     * As a value class, two codes with the same number are equal and print the same. Every number
     * must stay unique across all groups, or the codes cannot be told apart.
     */
    object PlayerCodes {
        val CODE_2000 = ErrorCode(2000)

        object Codes2100 {
            val CODE_2100 = ErrorCode(2100)//CODE_2000+100
            val CODE_2101 = ErrorCode(2101)//CODE_2000+101
            val CODE_2102 = ErrorCode(2102)//CODE_2000+102
            val CODE_2103 = ErrorCode(2103)//CODE_2000+103
            val CODE_2104 = ErrorCode(2104)//CODE_2000+104
            val CODE_2105 = ErrorCode(2105)//CODE_2000+105
            val CODE_2106 = ErrorCode(2106)//CODE_2000+106
            val CODE_2107 = ErrorCode(2107)//CODE_2000+107
            val CODE_2108 = ErrorCode(2108)//CODE_2000+108
            val CODE_2109 = ErrorCode(2109)//CODE_2000+109
            val CODE_2110 = ErrorCode(2110)//CODE_2000+110
            val CODE_2111 = ErrorCode(2111)//CODE_2000+111
            val CODE_2112 = ErrorCode(2112)//CODE_2000+112
            val CODE_2113 = ErrorCode(2113)//CODE_2000+113
            val CODE_2114 = ErrorCode(2114)//CODE_2000+114
            val CODE_2115 = ErrorCode(2115)//CODE_2000+115
            val CODE_2116 = ErrorCode(2116)//CODE_2000+116
            // These codes continue the same band pattern, CODE_2000 plus the offset.
            val CODE_2117 = ErrorCode(2117)
            val CODE_2118 = ErrorCode(2118)
            val CODE_2119 = ErrorCode(2119)
            val CODE_2120 = ErrorCode(2120)
            val CODE_2121 = ErrorCode(2121)
            val CODE_2122 = ErrorCode(2122)
            val CODE_2123 = ErrorCode(2123)
            val CODE_2124 = ErrorCode(2124)
            val CODE_2125 = ErrorCode(2125)
            val CODE_2126 = ErrorCode(2126)
            val CODE_2127 = ErrorCode(2127)
        }
    }

    object TrackCodes {
        val CODE_3000 = ErrorCode(3000)
        val CODE_3001 = ErrorCode(3001)
        val CODE_3002 = ErrorCode(3002)
        val CODE_3003 = ErrorCode(3003)
        val CODE_3004 = ErrorCode(3004)
        val CODE_3005 = ErrorCode(3005)
        val CODE_3006 = ErrorCode(3006)
        val CODE_3007 = ErrorCode(3007)
        val CODE_3008 = ErrorCode(3008)

        object Codes3100 {
            val CODE_3100 = ErrorCode(3100) // CODE_3000+100
            val CODE_3101 = ErrorCode(3101) // CODE_3000+101
        }

        object Codes3200 {
            val CODE_3200 = ErrorCode(3200) // CODE_3000+200
        }

        object Codes3300 {
            val CODE_3300 = ErrorCode(3300) // CODE_3000+300
            val CODE_3301 = ErrorCode(3301) // CODE_3000+301
            val CODE_3302 = ErrorCode(3302) // CODE_3000+302
        }

        object Codes3400 {
            val CODE_3400 = ErrorCode(3400) // CODE_3000+400
        }
    }

    object StateCodes {
        val CODE_4000 = ErrorCode(4000)
        val CODE_4001 = ErrorCode(4001)
    }

    object EventCodes {
        val CODE_5000 = ErrorCode(5000)
        val CODE_5001 = ErrorCode(5001)
        val CODE_5002 = ErrorCode(5002)
        val CODE_5003 = ErrorCode(5003)
        val CODE_5004 = ErrorCode(5004)

        object Codes5100 {
            val CODE_5100 = ErrorCode(5100)
        }

        object Codes5200 {
            val CODE_5200 = ErrorCode(5200)
            val CODE_5201 = ErrorCode(5201)
            val CODE_5202 = ErrorCode(5202)
        }
    }

    object SeekCodes {
        val CODE_7000 = ErrorCode(7000)
    }

    object ScreenCodes {
        val CODE_8000 = ErrorCode(8000)
    }

}
