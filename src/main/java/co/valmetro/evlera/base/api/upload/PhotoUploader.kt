/*
 * Uploads local photo files to a remote photo service one at a time and rewrites each Photo in
 * place with its uploaded address and size. requestUploadPhotos drives the loop. For each photo
 * not yet uploaded, it may recompress an oversize file, obtains or reuses a session key through
 * requestSessionKey, sends the file with uploadSimpleImage, parses the JSON reply and copies the
 * result into the Photo. One session key is carried across the iterations of a single call. Both
 * network requests use the same two-attempt retry block and wrap their outcome in Result, while
 * requestUpload and requestUploadPhoto are single-photo wrappers.
 */
package co.valmetro.evlera.base.api.upload

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import co.valmetro.evlera.base.android.manager.AppInfoProvider
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.android.util.image.ImageHelper
import co.valmetro.evlera.base.api.upload.exception.FailedToParsedException
import co.valmetro.evlera.base.api.upload.exception.FailedToTokenException
import co.valmetro.evlera.base.api.upload.exception.FailedToUploadException
import co.valmetro.evlera.base.api.upload.exception.XCamFilteredException
import co.valmetro.evlera.base.model.community.post.Photo
import co.valmetro.evlera.base.model.photoinfra.SimpleUpload
import co.valmetro.evlera.base.model.photoinfra.UploadType
import co.valmetro.evlera.base.model.photoinfra.getErrorCode
import co.valmetro.evlera.base.model.photoinfra.isFailed
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.video.upload.SessionKey
import dagger.hilt.android.qualifiers.ApplicationContext
import co.valmetro.evlera.base.di.IoDispatcher
import api.response.ResponseValidator
import json.adapters.MoshiUtil
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import co.valmetro.evlera.base.android.util.Logger
import co.valmetro.evlera.data.repository.UploadRepository
import co.valmetro.evlera.base.android.R
import retrofit2.HttpException
import retrofit2.Response
import text.JsonText
import app.cache.CacheFileNamer
import app.cache.UploadStatusUtils
import java.io.File
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import javax.inject.Inject

/**
 * Collaborators are supplied by Hilt; the repository builds the Retrofit calls and the logger
 * records each upload step.
 */
class PhotoUploader @Inject constructor(
    @ApplicationContext private val context: Context,
    connInfoManager: AppInfoProvider,
    private val photoUploadRepository: UploadRepository,
    private val logger: Logger,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) {
    /**
     * Read once at construction; requestUploadPhotos prepends this value to every uploaded item's
     * url.
     */
    private val connInfo: String = connInfoManager.getLocale(context)
    /**
     * Only its maxSizeBytes is used, as the bound in requestSessionKey that decides whether an
     * existing key may be reused.
     */
    private val clock = UploadSizeLimit()

    /**
     * The text is passed through the JsonText builder before Moshi parses it; a null result makes
     * requestUploadPhotos throw FailedToParsedException.
     */
    private fun parseSimpleUpload(json: String?): SimpleUpload? {
        return MoshiUtil.fromJsonSafe(
            JsonText.Builder(json)
                .build()
                .value()
                .toString(),
            SimpleUpload::class.java
        )
    }

    private suspend fun requestPhotoSessionKey(
        photoUploadType: UploadType,
        identifier: String? = null
    ): Result<SessionKey> {
        // For DM the identifier must parse as a Long, and a null or non-numeric identifier is
        // passed on as null; other types receive the identifier as given, or "" when it is null.
        val request = when (photoUploadType) {
            UploadType.DM -> photoUploadRepository.getPhotoUpload(identifier?.toLongOrNull())
            else -> photoUploadRepository.getImageSessionKey(photoUploadType, identifier ?: "")
        }
        return runCatching {
            // execute() blocks, so the call runs on the IO dispatcher.
            val response: Response<SessionKey> = withContext(Dispatchers.IO) {
                val maxRetries = 2
                val initialDelay = 100L
                var attempt = 0
                // Retries HTTP 429 and I/O failures, honouring a Retry-After header
                while (attempt < maxRetries) {
                    // The delay grows as attempt squared times 100 ms, but a retry is only
                    // scheduled from attempt 0, where this gives 0. An I/O failure is therefore
                    // retried at once unless a Retry-After header overrides the delay.
                    var delayMillis = attempt * attempt * initialDelay
                    try {
                        // A Retrofit Call can be executed only once, so a retry runs a clone of
                        // the call.
                        val call = if (request.isExecuted) request.clone() else request
                        val response = call.execute()
                        // A 429 on the first attempt is turned into an exception so that it enters
                        // the retry path; on the last attempt the 429 response is returned and
                        // later becomes Result.Error.
                        if (response.code() == 429 && attempt < maxRetries - 1) throw HttpException(response)
                        return@withContext response
                    } catch (e: Exception) {
                        // Timeouts are logged with the request URL whether or not they are
                        // retried; the InterruptedByTimeoutException check is limited to API 26
                        // and above.
                        if ((Build.VERSION.SDK_INT >= 26 && e is InterruptedByTimeoutException) ||
                            (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                            e is SocketTimeoutException
                        ) {
                            ResponseValidator.logTimeout(request.request().url.toUri().toString(), e)
                        }
                        // A retry happens only before the last attempt, and only for a 429
                        // HttpException or any IOException; any other exception is rethrown at
                        // once.
                        if (attempt != maxRetries - 1 &&
                            (if (e is HttpException) e.code() == 429 else e is IOException)
                        ) {
                            if (e is HttpException) {
                                val retryAfter = e.response()?.headers()?.get("Retry-After")
                                if (!retryAfter.isNullOrEmpty()) {
                                    try {
                                        // The header value in seconds plus 10 ms is used, with
                                        // a floor of 100. For example, "5" gives 5010. A
                                        // non-numeric value leaves the delay unchanged.
                                        delayMillis = (retryAfter.toLong() * 1000 + 10).coerceAtLeast(initialDelay)
                                    } catch (ignored: NumberFormatException) {
                                    }
                                }
                            }
                            delay(delayMillis)
                            attempt++
                            continue
                        }
                        throw e
                    }
                }
                // With two attempts, the last one always returns or throws, so this line is not
                // reached with these values.
                throw IllegalStateException("Unknown exception from executeWithRetry")
            }
            val result: Result<SessionKey> = try {
                if (response.isSuccessful) {
                    if (!response.isSuccessful) {
                        throw HttpException(response)
                    }
                    // A null body throws here and is caught below as Result.Error; the flag is
                    // true when the response was not served from the HTTP cache.
                    Result.Success(response.body()!!, response.raw().cacheResponse == null)
                } else {
                    // A non-2xx response is converted to an API exception rather than thrown.
                    Result.Error(ResponseValidator.toApiException(response))
                }
            } catch (e: Exception) {
                Result.Error(e)
            }
            result
        }.getOrElse { Result.Error(ResponseValidator.mapNetworkError(it)) }
    }

    /**
     * With a null key or a null key.key, a new key is requested. Note that totalUploadSize is the
     * length of the current file only, not a running total.
     */
    private suspend fun requestSessionKey(
        key: SessionKey?,
        photoUploadType: UploadType,
        identifier: String? = null,
        totalUploadSize: Long
    ): SessionKey {
        // An existing key is reused while the upload stays under the limit
        if (key?.key != null && clock.maxSizeBytes > totalUploadSize) {
            return key
        } else {
            // A failed request discards its error and surfaces only as FailedToTokenException.
            return when (val result = requestPhotoSessionKey(photoUploadType, identifier)) {
                is Result.Success -> result.get()
                is Result.Error -> throw FailedToTokenException()
            }
        }
    }

    /**
     * photoUrl is treated as a local file path. The returned Photo is the same object that was
     * passed into requestUploadPhotos, now updated.
     */
    suspend fun requestUpload(
        uploadType: UploadType,
        identifier: String,
        photoUrl: String,
        q: (progress: Int, index: Int, max: Int) -> Unit = { _: Int, _: Int, _: Int -> }
    ): Photo {
        val uploadedPhotos = requestUploadPhotos(uploadType, identifier, arrayListOf(
            Photo(
                _url = photoUrl
            )
        ), 1, q)
        return uploadedPhotos.first()
    }

    /**
     * The input list is returned with its Photo objects updated in place. photoMaxCount is used
     * only for progress, so it may differ from the list size.
     */
    suspend fun requestUploadPhotos(
        uploadType: UploadType,
        identifier: String? = null,
        photoList: List<Photo>,
        photoMaxCount: Int,
        q: (progress: Int, index: Int, max: Int) -> Unit
    ): List<Photo> {
        withContext(ioDispatcher) {
            // Shared by every iteration of this call only, so consecutive photos can reuse one
            // key; a new call always starts without a key.
            var sessionKey: SessionKey? = null
            photoList.indices.forEach { index ->
                try {
                    // The progress before each photo is index / photoMaxCount. For example, with
                    // three photos, index 1 reports 33 before the upload and 66 after it at the
                    // later callback.
                    val percent = ((index.toFloat() / photoMaxCount) * 100).toInt()
                    q(percent, index, photoMaxCount)
                    val photo = photoList[index]
                    // A photo that already has justUploadedUrl is not sent again. Calling again
                    // after a partial failure therefore uploads only the photos that remain.
                    if (photo.justUploadedUrl.isNullOrEmpty()) {
                        val filePath = photo.url
                        val orgFile = File(filePath)
                        // A file is recompressed only when the type sets a positive maxSize and
                        // the file exceeds it; the compressed cache file is then uploaded instead,
                        // while filePath still names the original.
                        val file =
                            if (uploadType.maxSize > 0 && orgFile.length() > uploadType.maxSize) {
                                logger.debug("requestUpload oversize size:${orgFile.length()} try resize")
                                ImageHelper.compressToCacheFile(
                                    filePath,
                                    2160,
                                    100,
                                    Bitmap.CompressFormat.JPEG
                                )
                            } else orgFile
                        logger.debug("[PHOTO][STEP] REQUEST SESSION KEY START")
                        val key =
                            requestSessionKey(sessionKey, uploadType, identifier, file.length())
                        // The key is kept so that the next photo can reuse it through
                        // requestSessionKey.
                        sessionKey = key
                        logger.debug("[PHOTO][STEP] REQUEST SESSION KEY END")
                        logger.debug("[PHOTO][STEP] REQUEST UPLOAD IMAGE START")
                        val simpleUploadJson = uploadSimpleImage(index, file, key)
                        logger.debug("[PHOTO][STEP] REQUEST UPLOAD IMAGE END")
                        val simpleUpload = parseSimpleUpload(simpleUploadJson)
                            ?: throw FailedToParsedException()

                        // A reply that parses but reports failure ends the loop with an exception
                        // and does not update this photo.
                        if (simpleUpload.isFailed()) {
                            logger.error(
                                "[PHOTO] requestUpload simpleUpload.isFailed() : $simpleUpload",
                                null
                            )
                            // The filtered case carries a localized message, the original path and
                            // an upload name built the same way as in uploadSimpleImage.
                            if (simpleUpload.getErrorCode() == "XCAM_FILTERED") {
                                val errorMessage = context.getString(R.string.partner_xcam_gif)
                                val uploadFileName =
                                    CacheFileNamer.buildName(index, file.name)
                                throw XCamFilteredException(
                                    errorMessage,
                                    filePath,
                                    uploadFileName,
                                    simpleUpload.getErrorCode()
                                )
                            } else {
                                throw FailedToUploadException()
                            }
                        }
                        // A successful reply without an item is still treated as a failed upload.
                        simpleUpload.item?.let {
                            photo._url = connInfo + it.url
                            // Setting justUploadedUrl marks the photo as done, so a later call
                            // skips it.
                            photo.justUploadedUrl = photo._url
                            photo.width = it.width.toInt()
                            photo.height = it.height.toInt()
                        } ?: throw FailedToUploadException()
                    } else {
                        photo._url = photo.justUploadedUrl
                    }
                } catch (e: Throwable) {
                    logger.error(
                        "[PHOTO] requestUpload error $e ",
                        e
                    )
                    throw e
                }
                // The progress after each photo uses index + 1, so the last photo reports 100 when
                // photoMaxCount equals the list size.
                val percent = (((index + 1).toFloat() / photoMaxCount) * 100).toInt()
                q(percent, index + 1, photoMaxCount)
            }
        }
        return photoList
    }

    /**
     * Unlike requestUpload, this takes a nullable identifier and reports no progress.
     */
    suspend fun requestUploadPhoto(
        photoFilePath: String,
        photoUploadType: UploadType,
        identifier: String? = null
    ): Photo {
        val uploadedPhotos = requestUploadPhotos(
            photoUploadType,
            identifier,
            arrayListOf(Photo(_url = photoFilePath)),
            photoMaxCount = 1,
            q = { _: Int, _: Int, _: Int -> }
        )
        return uploadedPhotos.first()
    }

    private suspend fun uploadSimpleImage(index: Int, file: File, sk: SessionKey): String {
        // This is the same name that requestUploadPhotos builds for XCamFilteredException, so both
        // refer to the upload in the same way.
        val fileName =
            CacheFileNamer.buildName(index, file.name)
        val deviceId = AppGlobals.connInfo.getHardwareId(AppGlobals.appContext)
        val filePart =
            UploadStatusUtils.filePart("image", "image/jpeg", fileName, file)
        val requestBody = UploadStatusUtils.stringPart("imageFileName", fileName)
        // The session key's key is passed in two argument positions, together with its userId, the
        // photo index and the device id.
        val request = photoUploadRepository.uploadImage(
            deviceId,
            sk.key,
            index,
            sk.userId,
            sk.key,
            filePart,
            requestBody,
        )
        // This uses the same two-attempt policy as requestPhotoSessionKey: only a 429 or an
        // IOException on the first attempt is retried.
        val uploadResult: Result<String> = runCatching {
            val response: Response<String> = withContext(Dispatchers.IO) {
                val maxRetries = 2
                val initialDelay = 100L
                var attempt = 0
                // Retries HTTP 429 and I/O failures, honouring a Retry-After header
                while (attempt < maxRetries) {
                    var delayMillis = attempt * attempt * initialDelay
                    try {
                        val call = if (request.isExecuted) request.clone() else request
                        val response = call.execute()
                        if (response.code() == 429 && attempt < maxRetries - 1) throw HttpException(response)
                        return@withContext response
                    } catch (e: Exception) {
                        if ((Build.VERSION.SDK_INT >= 26 && e is InterruptedByTimeoutException) ||
                            (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                            e is SocketTimeoutException
                        ) {
                            ResponseValidator.logTimeout(request.request().url.toUri().toString(), e)
                        }
                        if (attempt != maxRetries - 1 &&
                            (if (e is HttpException) e.code() == 429 else e is IOException)
                        ) {
                            if (e is HttpException) {
                                val retryAfter = e.response()?.headers()?.get("Retry-After")
                                if (!retryAfter.isNullOrEmpty()) {
                                    try {
                                        delayMillis = (retryAfter.toLong() * 1000 + 10).coerceAtLeast(initialDelay)
                                    } catch (ignored: NumberFormatException) {
                                    }
                                }
                            }
                            delay(delayMillis)
                            attempt++
                            continue
                        }
                        throw e
                    }
                }
                throw IllegalStateException("Unknown exception from executeWithRetry")
            }
            val result: Result<String> = try {
                if (response.isSuccessful) {
                    if (!response.isSuccessful) {
                        throw HttpException(response)
                    }
                    Result.Success(response.body()!!, response.raw().cacheResponse == null)
                } else {
                    Result.Error(ResponseValidator.toApiException(response))
                }
            } catch (e: Exception) {
                Result.Error(e)
            }
            result
        }.getOrElse { Result.Error(ResponseValidator.mapNetworkError(it)) }
        // On success the raw JSON text is returned for parseSimpleUpload; on error the wrapped
        // throwable is thrown and reaches the catch in requestUploadPhotos.
        return when (val result = uploadResult) {
            is Result.Success -> result.get()
            is Result.Error -> throw result.throwable
        }
    }
}
