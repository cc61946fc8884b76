package player.xing;

import com.naver.android.exoplayer2.util.f0_2;

/**
 * Marker interface with no members; it only carries the f0_2 annotation.
 */
@f0_2
public interface UnstableApiMarker {
}
