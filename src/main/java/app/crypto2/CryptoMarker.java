package app.crypto2;

import com.naver.android.exoplayer2.util.NonNullApi;

/**
 * Carries only the NonNullApi annotation for this package and declares no members.
 */
@NonNullApi
public interface CryptoMarker {
}
