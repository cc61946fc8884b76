/*
 * Loads a DRM source in two steps: it first gets a ContentProtection, then loads the wrapped base
 * source and puts that protection into the matching streams. A token and a license URL on the
 * source give a Widevine protection at once. Otherwise the source's token loader supplies it, and
 * without a token loader the load fails as an invalid parameter. Inputs that are not a DrmSource
 * get an unsupported-operation result.
 */
package com.naver.prismplayer

import com.naver.prismplayer.MediaLoader.Parameter
import io.reactivex.Single

class DrmMediaLoader(
    private val baseLoader: MediaLoader
) : MediaLoader {
    override fun load(source: MediaSource3, param: MediaLoader.Parameter): Single<Media> {
        if (source !is DrmSource) {
            return MediaLoader.unsupportedOperation()
        }

        val token = source.token
        val licenseUrl = source.licenseUrl
        val tokenLoader: Single<ContentProtection> =
            if (token != null && licenseUrl != null) {
                Single.just(
                    ContentProtection(
                        protectionSystem = ProtectionSystem.WIDEVINE,
                        licenseUrl = licenseUrl,
                        requestProperties = mapOf(
                            "aegis-token" to token
                        ),
                        licenseToken = token
                    )
                )
            } else {
                // The token loader is called with the source itself, and the elvis return leaves
                // load early when no token loader is set.
                source.drmTokenLoader?.let { it(source) }
                    ?: return MediaLoader.invalidParameter("Need `DrmTokenLoader`")
            }

        // The base load starts only after the protection resolves, so a failing token loader fails
        // the whole Single.
        return tokenLoader.flatMap { contentProtection ->
            baseLoader.load(source.baseSource, param)
                .map { media ->
                    // Streams carrying an empty protection entry of the same system get the loaded one in its place
                    media.toBuilder().setMediaStreamSets(
                        media.mediaStreamSets.map { mediaSet ->
                            mediaSet.copy(
                                streams = mediaSet.streams.map { stream ->
                                    if (stream.contentProtections?.any {
                                            // A stream matches when it has a placeholder entry:
                                            // the same system with neither a token nor a URL. For
                                            // example, an empty Widevine entry triggers the
                                            // replacement, but a Widevine entry that already has a
                                            // URL does not.
                                            it.protectionSystem == contentProtection.protectionSystem &&
                                                    it.licenseToken == null &&
                                                    it.licenseUrl == null
                                        } == true) {
                                        // The loaded protection goes first, every other entry of
                                        // the same system is dropped, and entries of other systems
                                        // are kept.
                                        stream.copyWith(
                                            contentProtections = listOf(contentProtection) + stream.contentProtections.orEmpty()
                                                .filter {
                                                    it.protectionSystem != contentProtection.protectionSystem
                                                }
                                        )
                                    } else {
                                        stream
                                    }
                                }
                            )
                        }
                    ).build()
                }
        }
    }
}
