/*
 * Contract for events that expose a non-null name identifying them.
 */
package co.evlera.common.analytics.model;

import androidx.annotation.NonNull;

public interface NamedEvent {

    @NonNull
    String getName();
}
