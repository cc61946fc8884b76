package com.naver.prismplayer.player.exocompat

import android.net.Uri
import androidx.media3.exoplayer.upstream.ParsingLoadable
import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.dash.manifest.DashManifestParser
import java.io.IOException
import java.io.InputStream

/**
 * Wraps a manifest parser and applies the given transformers to each parsed manifest.
 */
class TransformingManifestParser(
    private val baseParser: ParsingLoadable.a_2<DashManifest> = DashManifestParser(),
    private val transformers: List<(DashManifest) -> DashManifest>? = null
) : ParsingLoadable.a_2<DashManifest> {
    @Throws(IOException::class)
    override fun a(uri: Uri, inputStream: InputStream): DashManifest {
        val manifest: DashManifest = baseParser.a(uri, inputStream)
        // Transformers run only after the base parser has read the stream; its IOException reaches
        // the caller first.
        return applyManifestInterceptors(manifest, transformers)
    }
}
