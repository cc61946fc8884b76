/*
 * Acts as a ParsingLoadable.Parser for DASH. The base parser, DashManifestParser by default, reads
 * the stream. The parsed manifest is then passed through intercept together with the transformer
 * list, so functions such as manifest filters can rewrite it before it is returned.
 */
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
    private val baseParser: ParsingLoadable.Parser<DashManifest> = DashManifestParser(),
    private val transformers: List<(DashManifest) -> DashManifest>? = null
) : ParsingLoadable.Parser<DashManifest> {
    /**
     * An IOException thrown by the base parser propagates unchanged.
     */
    @Throws(IOException::class)
    override fun parse(uri: Uri, inputStream: InputStream): DashManifest {
        val manifest: DashManifest = baseParser.parse(uri, inputStream)
        return manifest.intercept(transformers)
    }
}
