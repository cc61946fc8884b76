/*
 * Names the four video upload kinds, used as the constant names stand.
 */
package co.valmetro.evlera.base.model.video.upload

enum class VideoUploadType {
    post,
    moment,
    notice,
    specialMessage,
}
