package com.naver.prismplayer.manifest.hls;

/**
 * Media segment tag: EXT-X-DISCONTINUITY indicates an encoding discontinuity between the Media Segments that
 * immediately follow and the Media Segments that immediately precede it. The encoding parameters or timestamp sequence
 * may change.
 */
public final class DiscontinuityTag extends HlsEntry {
    @org.jetbrains.annotations.NotNull
    @Override
    public String render() {
        // Renders the bare tag, which carries no attributes.
        return "#EXT-X-DISCONTINUITY";
    }
}
