package app.logging2;

import com.naver.nelo.sdk.android.LogLevel;

import java.util.Map;

import kotlin.collections.MapsKt;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface Logger2 {
    static final class LoggerDefaults {
        // Calls handleLog, replacing the arguments flagged in the bit mask with their defaults.
        public static void log(Logger2 logger, LogLevel logLevel, String message, Throwable th2, Map map, Long l, int i, Object obj) {
            // A non-null trailing argument marks a super call, which this helper cannot route with
            // defaults.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: handleLog");
            }
            // Log level and message always pass through. Example: i = 12 passes a null throwable
            // and MapsKt.emptyMap() as the map, but keeps l.
            logger.log(logLevel, message, (i & 4) != 0 ? null : th2, (i & 8) != 0 ? MapsKt.emptyMap() : map, (i & 16) != 0 ? null : l);
        }
    }

    void log(@NonNull LogLevel logLevel, @NonNull String str, @Nullable Throwable th2, @NonNull Map<String, Object> map, @Nullable Long l);

    void setTag(@NonNull String str);

    @Nullable
    String lookup(@NonNull String key);

    void setUserProperty(@NonNull String key, @Nullable String value);
}
