/*
 * Declares an empty interface whose only content is the @NonNullApi annotation.
 */
package app.crypto2;

import androidx.media3.common.util.NonNullApi;

@NonNullApi
public interface CryptoMarker {
}
