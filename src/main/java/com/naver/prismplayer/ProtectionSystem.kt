package com.naver.prismplayer

import java.util.UUID

/**
 * 미디어 보안 체계 열거형.
 */
enum class ProtectionSystem(val scheme: String, val systemId: String) {
    /**
     * Widevine 보안 체계.
     */
    WIDEVINE("widevine", "edef8ba9-79d6-4ace-a3c8-27dcd51d21ed"),

    /**
     * Playready 보안 체계.
     */
    PLAYREADY("playready", "9a04f079-9840-4286-ab92-e65be0885f95"),

    /**
     * ClearKey 보안 체계.
     */
    CLEAR_KEY("clearkey", "e2719d58-a985-b3c9-781a-b030af78d30e"),

    /**
     * VOD 보안 체계.
     */
    SECURE_VOD("securevod", "00000000-0000-0000-0000-000000000000"),

    /**
     * NCG 보안 체계.
     */
    NCG("ncg", "00000000-0000-0000-0000-000000000001"),

    /**
     * PallyCon 보안 체계.
     */
    PALLYCON("pallycon", "00000000-0000-0000-0000-000000000002"),

    /**
     * Akamai Live GDA 보안 체계.
     */
    SECURE_LIVE_GDA("akamai-gda", "00000000-0000-0000-0000-000000000003"),

    /**
     * Akamai Live SMP 보안 체계.
     */
    SECURE_LIVE_SMP("akamai-smp", "00000000-0000-0000-0000-000000000004"),

    /**
     * 공통 보안 체계.
     */
    COMMON("common", "1077efec-c0b2-4d02-ace3-3c1e52e2fb4b");

    /**
     * Parsed on every access, so each systemId must be a valid UUID string, or this throws
     * IllegalArgumentException.
     */
    val uuid: UUID
        get() = UUID.fromString(systemId)

    companion object {
        /**
         * 스킴 정보로 보안 체계를 검색한다.
         *
         * @param scheme 스킴 정보
         * @return 보안 체계, 실패 시 null
         */
        fun fromScheme(scheme: String?): ProtectionSystem? {
            // Matching ignores case, so "WideVine" gives WIDEVINE. The first match in declaration
            // order wins, so schemes must stay unique.
            return when (scheme) {
                // Null or empty returns null without scanning the values.
                null, "" -> null
                else -> values().firstOrNull { it.scheme.equals(scheme, ignoreCase = true) }
            }
        }
    }
}
