/*
 * Implements UploadRepository by forwarding each call to one of three API interfaces and returning
 * the resulting Call unexecuted, so the caller chooses when and how to execute or enqueue it.
 * Image uploads go to photoInfraUploadApi, the image check and session-key requests go to
 * photoUploadApi, and chat photo upload requests go to dmApi.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.api.service.DmApi
import co.valmetro.evlera.base.api.service.PhotoInfraUploadApi
import co.valmetro.evlera.base.api.service.PhotoUploadApi
import co.valmetro.evlera.base.model.photoinfra.UploadType
import co.valmetro.evlera.base.model.video.upload.SessionKey
import co.valmetro.evlera.data.repository.UploadRepository
import javax.inject.Inject
import okhttp3.MultipartBody
import retrofit2.Call

class UploadRepositoryImpl @Inject constructor(
    private val photoUploadApi: PhotoUploadApi,
    private val dmApi: DmApi,
    private val photoInfraUploadApi: PhotoInfraUploadApi,
) : UploadRepository {

    override fun uploadImage(
        server: String,
        sessionKey2: String,
        sequence: Int,
        userId: String,
        sessionKey1: String,
        thumb: MultipartBody.Part?,
        image: MultipartBody.Part
    ): Call<String> {
        // The arguments keep the order they were received in, with a fixed true added between
        // sessionKey1 and the thumbnail part. The thumbnail may be null, but the image part is
        // required.
        return photoInfraUploadApi.uploadImage(
            server,
            sessionKey2,
            sequence,
            userId,
            sessionKey1,
            true,
            thumb,
            image
        )
    }

    override fun checkImageOk(type: UploadType, id: String, url: String): Call<Unit> {
        // UploadType is reduced to its type field before reaching the API, both here and in
        // getImageSessionKey.
        return photoUploadApi.checkImageOk(type.type, id, url)
    }

    override fun getImageSessionKey(
        type: UploadType,
        id: String
    ): Call<SessionKey> {
        return photoUploadApi.imageSessionKey(type.type, id)
    }

    override fun getPhotoUpload(chatId: Long?): Call<SessionKey> {
        // A null chatId is passed through unchanged to dmApi.
        return dmApi.getPhotoUpload(chatId)
    }
}
