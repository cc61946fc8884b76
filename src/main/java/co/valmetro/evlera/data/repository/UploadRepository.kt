/*
 * Declares the image-upload requests as retrofit Calls that the caller runs itself: session keys
 * by upload type and id or by chat, the multipart upload to a given server, and a check of the
 * uploaded url.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.photoinfra.UploadType
import co.valmetro.evlera.base.model.video.upload.SessionKey
import okhttp3.MultipartBody
import retrofit2.Call

/** Image upload: session keys, the upload itself and its check. UploadRepositoryImpl implements it. */
interface UploadRepository {
    /**
     * thumb may be null and image may not. Both session keys, the sequence and the user id go
     * along with the upload.
     */
    fun uploadImage(
        server: String,
        sessionKey2: String,
        sequence: Int,
        userId: String,
        sessionKey1: String,
        thumb: MultipartBody.Part?,
        image: MultipartBody.Part
    ): Call<String>
    fun checkImageOk(type: UploadType, id: String, url: String): Call<Unit>
    fun getImageSessionKey(type: UploadType, id: String): Call<SessionKey>
    /**
     * chatId may be null.
     */
    fun getPhotoUpload(chatId: Long?): Call<SessionKey>
}
