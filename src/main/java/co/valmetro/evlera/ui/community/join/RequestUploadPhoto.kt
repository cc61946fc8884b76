/*
 * Gives the profile image upload result as a flow, or null when the URI is empty or the upload
 * fails.
 */
package co.valmetro.evlera.ui.community.join

import android.net.Uri
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

private fun CommunityJoinViewModel.requestUploadPhoto(): Flow<String?> {
    return if (profileImageUri == Uri.EMPTY) {
        flow { emit(null) }
    } else {
        logger.debug("joinCommunity() requestUploadPhoto Called")
        // catch only handles upstream upload errors: it logs them and emits null so the flow does
        // not fail.
        uploadProfileImage().catch<String?> { e ->
            logger.error("joinCommunity() requestUploadPhoto error", e)
            emit(null)
        }
    }
}
