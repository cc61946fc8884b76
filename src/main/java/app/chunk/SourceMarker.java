/*
 * Empty interface that carries Media3's NonNullApi annotation.
 */
package app.chunk;

import androidx.media3.common.util.NonNullApi;

@NonNullApi
public interface SourceMarker {
}
