/*
 * Renders the fixed HLS placement-opportunity tag line with no attributes.
 */
package com.naver.prismplayer.manifest.hls;

public final class PlacementOpportunityTag extends HlsEntry {
    @org.jetbrains.annotations.NotNull
    @Override
    public String render() {
        return "#EXT-X-PLACEMENT-OPPORTUNITY";
    }
}
