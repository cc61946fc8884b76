package prism.offline

import com.naver.android.exoplayer2.upstream.DataSpec
import com.naver.prismplayer.logger.Logger
import nt.l_2

/**
 * Pass-through sink that logs open and close. bytesWritten is never reset, so it adds up across
 * opens.
 */
class DebugDataSink(private val upstream: l_2) : l_2 {
    companion object {
        private const val TAG = "DebugDataSink"
    }

    var dataSpec: DataSpec? = null
    var bytesWritten: Long = 0

    override fun h(dataSpec: DataSpec) {
        this.dataSpec = dataSpec
        Logger.e(
            TAG,
            "[open] " +
                "key: ${dataSpec.key}, " +
                "position: ${dataSpec.position}, " +
                "length: ${dataSpec.length}, " +
                "flags: ${dataSpec.binaryFlags}, " +
                "method: ${dataSpec.httpMethodString}, " +
                "uri: ${dataSpec.uri}"
        )
        upstream.h(dataSpec)
    }

    override fun close() {
        Logger.e(
            TAG,
            "[close] key: ${dataSpec?.key}, writeBytes: $bytesWritten, uri: ${dataSpec?.uri}"
        )
        dataSpec = null
        upstream.close()
    }

    override fun write(buffer: ByteArray, offset: Int, length: Int) {
        upstream.write(buffer, offset, length)
        // Counted only after the upstream write returns, so a write that throws is not counted.
        bytesWritten += length
    }

}
