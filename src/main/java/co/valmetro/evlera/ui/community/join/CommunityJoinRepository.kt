package co.valmetro.evlera.ui.community.join

import android.net.Uri
import app.cache.CommunityKey
import co.valmetro.evlera.base.android.manager.AppInfoProvider
import co.valmetro.evlera.base.android.util.Logger
import co.valmetro.evlera.base.api.api.extensions.asFlow
import co.valmetro.evlera.base.api.service.MemberApi
import co.valmetro.evlera.base.api.upload.PhotoUploader
import co.valmetro.evlera.base.model.community.community.CommunityJoinBody
import co.valmetro.evlera.base.model.community.community.request.ProfileBody
import co.valmetro.evlera.base.model.community.community.request.ProfileNameBody
import co.valmetro.evlera.base.model.photoinfra.UploadType
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The join sheet's requests (no file held this class; written from CommunityJoinViewModel's calls and
 * the constructor its factory and the DI graph use): name check, join and profile update on the
 * member API, and the picked profile image uploaded as a community profile photo.
 */
class CommunityJoinRepository @Inject constructor(
    private val memberApi: MemberApi,
    private val photoUploader: PhotoUploader,
    private val appInfoProvider: AppInfoProvider,
    private val logger: Logger
) {
    fun checkProfileName(communityId: Long, body: ProfileNameBody): Flow<Unit> =
        memberApi.checkProfileName(communityId, body).asFlow()

    fun joinCommunity(communityId: Long, body: CommunityJoinBody): Flow<Unit> =
        memberApi.joinCommunity(communityId, body).asFlow()

    fun updateProfile(communityId: Long, body: ProfileBody): Flow<Unit> =
        memberApi.updateMember(communityId, body).asFlow()

    /**
     * Emits the uploaded image's url; the uri is the local file the picker or crop screen wrote.
     */
    fun uploadProfileImage(communityId: Long, imageUri: Uri?): Flow<String> = flow {
        logger.debug("uploadProfileImage communityId:$communityId")
        val photo = photoUploader.requestUploadPhoto(
            imageUri?.path.orEmpty(),
            UploadType.PROFILE,
            CommunityKey.instance.toCommunityKey(communityId)
        )
        emit(photo.url)
    }
}
