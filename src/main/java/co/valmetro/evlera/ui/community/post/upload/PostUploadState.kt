/*
 * Lifecycle status of one upload, as set by PostUploadIndicatorState.
 */
package co.valmetro.evlera.ui.community.post.upload

enum class PostUploadState {
    NONE,
    PROGRESS,
    FAILED,
    CANCELED,
    SUCCESS
}
