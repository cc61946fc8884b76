package dash.download;

import androidx.media3.common.util.NonNullApi;

/** Empty type annotated with {@link NonNullApi}. */
@NonNullApi
public interface DashMarker {}
