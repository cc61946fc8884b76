package com.naver.prismplayer.api

import kotlin.text.trimIndent

/**
 * GPOP 에서 내려주는 옵션들을 정리한다.
 *
 * - url ([String], Required)
 * - ssl ([String], Required)
 * - fallbackUrl (없을 수 있음, [String?])
 * - fallbackSsl (없을 수 있음, [String?])
 */
class GpopOptions internal constructor(
    val url: String,
    val ssl: String,
    val fallbackUrl: String? = null,
    val fallbackSsl: String? = null,
    val v1: OptionsV1? = null,
    val buildDate: Long = -1
) {
    /**
     * Starts false on every instance; nothing in this class sets it to true.
     */
    var fromServer = false

    /**
     * Criminal 감지 대상
     *
     * 감지할 도구의 Package 식별자와 해당 도구 처리 방법을 제공한다.
     */
    val criminals = mutableListOf<Criminal>().apply {
        // Built-in entries come first, then each server-supplied package as a screen_recorder;
        // repeated packages are kept.
        addAll(CRIMINALS)
        v1?.security?.screenRecorders?.forEach {
            add(Criminal(packageName = it, sin = "screen_recorder"))
        }
    }

    /**
     * 상세 로그를 수집할 대상.
     */
    val observableUsers = mutableListOf<String>().apply {
        v1?.log?.observableUser?.run(::addAll)
    }

    /**
     * 오류 로그를 필터링할 대상 목록.
     * `.*` 로 끝나는 항목은 접미사를 뗀 값과 false, 그 밖의 항목은 그대로 true 와 함께 담긴다.
     */
    val errorDenyList = mutableListOf<Pair<String, Boolean>>().apply {
        v1?.log?.errorLogDenyList?.run {
            forEach {
                if (it.endsWith(".*")) {
                    // Example: "a.b.*" is stored as ("a.b", false), while "a.b" is stored as
                    // ("a.b", true).
                    add(it.substring(0, it.length - 2) to false)
                } else {
                    add(it to true)
                }
            }
        }
    }

    override fun toString(): String =
        (" GPOP: {" +
                "\n        url=$url," +
                "\n        ssl=$ssl," +
                "\n        fallbackUrl=$fallbackUrl," +
                "\n        fallbackSsl=$fallbackSsl," +
                "\n        buildDate=$buildDate" +
                "\n    }" +
                "").trimIndent()
}
