/*
 * Contract for sending one named analytics event with a non-null map of its properties.
 */
package co.evlera.common.analytics;

import java.util.Map;

import androidx.annotation.NonNull;

public interface AnalyticsTracker {
    void trackEvent(@NonNull String entryName, @NonNull Map<String, ? extends Object> values);
}
