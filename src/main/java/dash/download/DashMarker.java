package dash.download;

import com.naver.android.exoplayer2.util.f0_2;

/** Empty type annotated with {@link f0_2}. */
@f0_2
public interface DashMarker {}
