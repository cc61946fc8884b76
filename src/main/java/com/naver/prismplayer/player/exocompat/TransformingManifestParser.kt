package com.naver.prismplayer.player.exocompat

import android.net.Uri
import com.naver.android.exoplayer2.upstream.h_2
import vs.c_2
import vs.d_2
import java.io.IOException
import java.io.InputStream

/**
 * Wraps a manifest parser and applies the given transformers to each parsed manifest.
 */
class TransformingManifestParser(
    private val baseParser: h_2.a_2<c_2> = d_2(),
    private val transformers: List<(c_2) -> c_2>? = null
) : h_2.a_2<c_2> {
    @Throws(IOException::class)
    override fun a(uri: Uri, inputStream: InputStream): c_2 {
        val manifest: c_2 = baseParser.a(uri, inputStream)
        // Transformers run only after the base parser has read the stream; its IOException reaches
        // the caller first.
        return applyManifestInterceptors(manifest, transformers)
    }
}
