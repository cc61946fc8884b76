/*
 * Rewrites segment URIs by replacing every case-insensitive match of the template regex with the
 * current track id. The DataSpec is left unchanged when the template fails to compile, the id is
 * null, or the URI has no last path segment.
 */
package com.naver.prismplayer.player.upstream

import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.ResolvingDataSource
import androidx.core.net.toUri
import java.util.regex.Pattern

class PatternTrackIdResolver(
    template: String,
    private val getTrackId: () -> String?
) : ResolvingDataSource.Resolver {

    private val pattern = runCatching {
        Pattern.compile(template, Pattern.CASE_INSENSITIVE)
    }.getOrNull()

    override fun resolveDataSpec(dataSpec: DataSpec): DataSpec {
        val pattern = this.pattern ?: return dataSpec
        val replacement = getTrackId() ?: return dataSpec
        val uri = dataSpec.uri ?: return dataSpec
        val filename = uri.lastPathSegment ?: return dataSpec

        // Only .ts and .m4v files are rewritten, in any case. Example: template track_1, id
        // track_2 turns a/track_1/s.ts into a/track_2/s.ts.
        return if (filename.endsWith(".ts", true) || filename.endsWith(".m4v", true)) {
            val uriHelper = pattern.matcher(uri.toString())
            uriHelper.replaceAll(replacement).let {
                dataSpec.withUri(it.toUri())
            }
        } else {
            dataSpec
        }
    }
}
