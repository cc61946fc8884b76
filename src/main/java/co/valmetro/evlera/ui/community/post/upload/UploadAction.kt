/*
 * Defines a sealed set of upload actions, each carrying the PostingObject it applies to, so a when
 * expression over UploadAction can cover all seven cases without an else branch.
 */
package co.valmetro.evlera.ui.community.post.upload

import co.valmetro.evlera.base.model.community.post.bundle.PostingObject

sealed class UploadAction {
    data class UploadSuccess(
        val postingObject: PostingObject
    ) : UploadAction()

    data class UploadCancel(
        val postingObject: PostingObject
    ) : UploadAction()

    data class UploadCancelPopupOkForCLog(
        val postingObject: PostingObject
    ) : UploadAction()

    data class UploadCancelPopupCancelForCLog(
        val postingObject: PostingObject
    ) : UploadAction()

    data class UploadRetry(
        val postingObject: PostingObject
    ) : UploadAction()

    data class UploadRetryForCLog(
        val postingObject: PostingObject
    ) : UploadAction()

    /**
     * This is the only case with a second field, and it is nullable, so handlers must accept a
     * retry with no filtered image URL.
     */
    data class UploadRetryByXcamFilter(
        val postingObject: PostingObject,
        val xCamFilteredImageUrl: String?
    ) : UploadAction()
}
