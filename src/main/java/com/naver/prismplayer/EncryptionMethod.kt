/*
 * Maps encryption method names to enum constants. parse matches text case-insensitively, and null,
 * empty or unknown strings all yield NONE.
 */
package com.naver.prismplayer

enum class EncryptionMethod(
    val text: String
) {
    NONE("NONE"),
    AES128("AES-128"),
    SAMPLE_AES("SAMPLE-AES"),
    SAMPLE_AES_CENC("SAMPLE-AES-CTR");

    companion object {
        fun parse(str: String?): EncryptionMethod {
            if (str.isNullOrEmpty()) {
                return NONE
            }
            return values().firstOrNull {
                it.text.equals(str, true)
            } ?: NONE
        }
    }
}
