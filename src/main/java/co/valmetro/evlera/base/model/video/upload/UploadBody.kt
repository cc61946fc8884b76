/*
 * Sends an in-memory byte array as an OkHttp request body, copying it to the sink in chunks so a
 * listener can follow upload progress.
 */
package co.valmetro.evlera.base.model.video.upload

import androidx.annotation.Keep
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

@Keep
class UploadBody(private val buffer: ByteArray) : RequestBody() {

    companion object {
        private const val UPLOAD_BUFFER_SIZE = 8 * 1024
    }

    var onSentSize: ((Int) -> Unit)? = null

    override fun writeTo(sink: BufferedSink) {
        buffer.inputStream().use {
            val bytes = ByteArray(UPLOAD_BUFFER_SIZE)
            var read: Int
            while (it.read(bytes).also { r ->
                    read = r
                } != -1) {
                sink.write(bytes, 0, read)
                // Gets the size of this chunk, not a running total; for example, a 20000-byte
                // buffer gives 8192, 8192, then 3616.
                onSentSize?.invoke(read)
            }
        }
    }

    override fun contentLength(): Long = buffer.size.toLong()

    override fun contentType() = "multipart/form-data".toMediaTypeOrNull()
}
