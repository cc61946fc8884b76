/*
 * Wraps another DataSink so that each open and close is written to the error log and the bytes
 * passed through are counted, without changing the data. open keeps the DataSpec for close to log,
 * write forwards the data and then counts it, and close logs the spec and clears it before closing
 * upstream.
 */
package prism.offline

import androidx.media3.datasource.DataSpec
import com.naver.prismplayer.logger.Logger
import prism.offline.OfflineCache.binaryFlags
import androidx.media3.datasource.DataSink

class DebugDataSink(private val upstream: DataSink) : DataSink {
    companion object {
        private const val TAG = "DebugDataSink"
    }

    var dataSpec: DataSpec? = null
    var bytesWritten: Long = 0

    override fun open(dataSpec: DataSpec) {
        this.dataSpec = dataSpec
        Logger.error(
            TAG,
            "[open] " +
                "key: ${dataSpec.key}, " +
                "position: ${dataSpec.position}, " +
                "length: ${dataSpec.length}, " +
                "flags: ${dataSpec.binaryFlags}, " +
                "method: ${dataSpec.httpMethodString}, " +
                "uri: ${dataSpec.uri}"
        )
        upstream.open(dataSpec)
    }

    override fun close() {
        Logger.error(
            TAG,
            "[close] key: ${dataSpec?.key}, writeBytes: $bytesWritten, uri: ${dataSpec?.uri}"
        )
        dataSpec = null
        upstream.close()
    }

    override fun write(buffer: ByteArray, offset: Int, length: Int) {
        // The count only grows after upstream accepts the write, so a write that throws leaves the
        // total unchanged.
        upstream.write(buffer, offset, length)
        bytesWritten += length
    }

}
