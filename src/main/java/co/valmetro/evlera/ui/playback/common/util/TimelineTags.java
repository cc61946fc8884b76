/*
 * Holds three string tags, each with the "W." prefix, for the timeline, time-machine and
 * live-status elements, plus a shared INSTANCE.
 */
package co.valmetro.evlera.ui.playback.common.util;

import androidx.compose.runtime.internal.StabilityInferred;

import androidx.annotation.NonNull;

@StabilityInferred(parameters = 0)
public final class TimelineTags {

    @NonNull
    public static final String TIMELINE_TAG = "W.timeline";


    @NonNull
    public static final String TIME_MACHINE_TAG = "W.time_machine";


    @NonNull
    public static final String LIVE_STATUS_TAG = "W.live_status";

    /**
     * Single shared instance; the tags are static, so it carries no state of its own.
     */
    @NonNull
    public static final TimelineTags INSTANCE = new TimelineTags();

}
