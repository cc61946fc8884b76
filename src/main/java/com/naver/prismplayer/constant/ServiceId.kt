/*
 * Maps numeric service ids to named services, where each entry has a release id, a dev id and an
 * optional package-name prefix. findById filters all entries by either id and, when more than one
 * shares the id, uses the app's package name to choose between them. isSameService resolves one of
 * the two ids through findById and asks the found entry whether it also owns the other id. Without
 * arguments, findById reads its defaults from PrismPlayer.requireInstance(), so the player
 * instance must already exist.
 */
package com.naver.prismplayer.constant

import android.content.Context
import com.naver.prismplayer.player.PrismPlayer

@Suppress("KDocMissingDocumentation")
enum class ServiceId(
        val id: Int,
        val devId: Int,
        val packageName: String = ""
) {
    PLAYER(3049, 23049),                        // player
    MUSIC(2001, 22001),
    SPORTS(2002, 22002),
    MOVIE(2003, 22003),
    JRNAVER(2004, 22004),
    CAR(2005, 22005),
    NEWS(2006, 22006),
    BOOK(2007, 22007),
    ENCY(2008, 22008),
    NCC(2009, 22009),
    /**
     * NAVERTV and LINETV share both ids, so findById can only tell them apart by the package-name
     * prefix.
     */
    NAVERTV(2010, 23001, "com.nhn.android.naverplayer"), /* 네이버 TV */
    LINETV(2010, 23001, "com.linecorp.linetv"),
    NCR(2011, 22011),
    GAME(2012, 22012),
    SHOPPING(2013, 22013),
    LAND(2014, 22014),
    TVSTORE(2015, 22015),
    GRAFOLIO(2022, 22022),
    SONOL(2023, 22023),
    VLIVE(2024, 22024),
    WAV(2025, 22025),
    PLUG(2027, 22027),
    CHANNELPLUS(2028, 22028),                   // 채널+
    WEBTOON(2029, 22029),
    DITTO(2030, 22030),
    SELECTIVE(2032, 22032),
    MOOT(2033, 22033),
    PRISM(2038, 22038),
    JAMLIVE(2039, 22039),
    PLACE(2040, 22040),
    GLAD(2041, 22041),
    LIP(2042, 22042),
    NAVER(3038, 23038),
    MOONDAL(7001, 27001),

    PLAY(1, 20001),
    BLOG(2, 20002),
    VLOG(3, 20003),
    KIN(4, 20004),
    CAFE(5, 20005),
    POST(26, 20026),

    /**
     * Because its id and devId are -1, a lookup of -1 matches this entry through the filter, not
     * through the fallback.
     */
    UNKNOWN(-1, -1);

    /**
     * Accepts either the release id or the dev id, so ids from both builds count as the same
     * service.
     */
    fun matches(id: Int): Boolean {
        return id == devId || id == this.id
    }

    companion object {
        /**
         * serviceId가 같은 서비스인지 체크한다.
         *
         * @return 같은 서비스면 true, 아니면 false
         */
        fun isSameService(serviceId1: Int, serviceId2: Int): Boolean {
            // Example: (2001, 22001) finds MUSIC, which also owns 22001, so true; (9999, 2001)
            // skips the unknown 9999, finds MUSIC from 2001, and MUSIC does not own 9999, so
            // false.
            val targetService: ServiceId
            targetService = findById(id = serviceId1)
            if (targetService != UNKNOWN) {
                return targetService.matches(serviceId2)
            }
            findById(id = serviceId2).let {
                if (it != UNKNOWN) return it.matches(serviceId1)
            }
            // Only reached when neither id is known, so two equal unknown ids still count as the
            // same service.
            return serviceId1 == serviceId2
        }

        /**
         * 서비스아이디와 id와 dev 버전 아이디를 체크하여 ServiceId를 반환한다.
         *
         * @return 서비스아이디
         */
        @JvmStatic
        @JvmOverloads
        fun findById(context: Context = PrismPlayer.requireInstance().application, id: Int = PrismPlayer.requireInstance().serviceId): ServiceId {
            return values().filter { it.id == id || it.devId == id }.let {
                when {
                    it.size == 1 -> it[0]
                    // Example: id 2010 matches NAVERTV and LINETV; in an app whose package starts
                    // with "com.linecorp.linetv", NAVERTV fails the prefix test and LINETV is
                    // chosen. An entry with an empty packageName is accepted at once, and if no
                    // prefix fits, the first entry in declaration order wins.
                    it.size > 1 -> it.firstOrNull {
                        when {
                            it.packageName.isNotEmpty() -> context.packageName.startsWith(it.packageName)
                            else -> true
                        }
                    } ?: it[0]
                    else -> UNKNOWN
                }
            }
        }

    }
}
