/*
 * Upload categories, each pairing a type string with maxSize in bytes (default 0).
 */
package co.valmetro.evlera.base.model.photoinfra

enum class UploadType(val type: String, val maxSize: Long = 0) {
    PROFILE("profile"),
    POST("post"),
    /**
     * 1024 × 1024 × 20 = 20,971,520 bytes.
     */
    DM("dm", maxSize = 1024L * 1024L * 20L), //20M
    FAN_LETTER_DRAFT("fanLetterDraft", maxSize = 1024L * 1024L * 10L), //10M
    FAN_LETTER("fanLetter", maxSize = 1024L * 1024L * 10L) //10M
}
