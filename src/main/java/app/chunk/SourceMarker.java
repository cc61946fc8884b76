package app.chunk;

import com.naver.android.exoplayer2.util.f0_2;

/**
 * Interface with no members; it only carries this annotation.
 */
@f0_2
public interface SourceMarker {
}
