/*
 * Wraps another DataSource to log each open and close at error level and to count the bytes read,
 * returning upstream results unchanged. open stores the DataSpec and logs after upstream opens, so
 * the log shows the readable length. read adds only positive counts, and close logs the stored
 * spec, then clears it before closing upstream. getUri and transfer listeners pass straight
 * through.
 */
package prism.offline

import android.net.Uri
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import com.naver.prismplayer.logger.Logger
import prism.offline.OfflineCache.binaryFlags
import androidx.media3.datasource.TransferListener

class DebugDataSource(private val upstream: DataSource) : DataSource {
    companion object {
        private const val TAG = "DebugDataSource"
    }

    var dataSpec: DataSpec? = null
    var bytesRead: Long = 0

    override fun open(dataSpec: DataSpec): Long {
        this.dataSpec = dataSpec
        // If upstream open throws, nothing is logged, but dataSpec stays set.
        val readableBytes = upstream.open(dataSpec)
        Logger.error(
            TAG,
            "[open] " +
                "key: ${dataSpec.key}, " +
                "position: ${dataSpec.position}, " +
                "length: ${dataSpec.length}, " +
                "readableBytes: $readableBytes, " +
                "flags: ${dataSpec.binaryFlags}, " +
                "method: ${dataSpec.httpMethodString}, " +
                "uri: ${dataSpec.uri}"
        )
        return readableBytes
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        val readBytes = upstream.read(buffer, offset, length)
        // End of input comes back as a negative value (C.RESULT_END_OF_INPUT), which must not
        // lower the total.
        if (readBytes > 0) bytesRead += readBytes
        return readBytes
    }

    override fun getUri(): Uri? {
        return upstream.getUri()
    }

    override fun addTransferListener(listener: TransferListener) {
        upstream.addTransferListener(listener)
    }

    override fun close() {
        Logger.error(
            TAG,
            "[close] key: ${dataSpec?.key}, readBytes: $bytesRead, uri: ${dataSpec?.uri}"
        )
        dataSpec = null
        upstream.close()
    }
}
