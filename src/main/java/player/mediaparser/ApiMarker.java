package player.mediaparser;

import androidx.media3.common.util.NonNullApi;

/**
 * Marker interface with no members; it only carries the NonNullApi annotation.
 */
@NonNullApi
public interface ApiMarker {
}
