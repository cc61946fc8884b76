package com.navercorp.vlogviewer.ui

import android.widget.SeekBar
import com.navercorp.vlogcommon.data.models.VlogCustomData

/**
 * Interface to handle various UI-related events occurring within the Vlog player.
 *
 * Implementing this interface allows you to respond to events like clicks, seek bar changes,
 * component interactions, and external requests (call, web page, etc.).
 */
interface VlogUiEventListener {
    /**
     * Called when a click event occurs.
     *
     * @param event The VlogClickEvent containing information about the click.
     */
    fun onClick(event: VlogClickEvent) {}

    /**
     * Every method here has an empty default body, so an implementer overrides only the events it
     * handles and ignores the rest.
     */
    fun onLikeDoubleTap() {}

    /**
     * Called when a seek bar progress changes.
     *
     * @param seekBar The SeekBar that changed.
     * @param progress The current progress value.
     * @param fromUser True if the change was initiated by the user.
     * @param isDragging True if the user is currently dragging the seek bar.
     */
    fun onSeekBarProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean, isDragging: Boolean){}

    /**
     * Called when the user starts tracking the seek bar.
     *
     * @param seekBar The SeekBar that the user is interacting with.
     */
    fun onStartSeekBarTracking(seekBar: SeekBar){}

    /**
     * Called when the user stops tracking the seek bar.
     *
     * @param seekBar The SeekBar that the user stopped interacting with.
     */
    fun onStopSeekBarTracking(seekBar: SeekBar, progress: Int) {}

    /**
     * Receives the VlogCustomData of the component that was clicked, the same type passed to
     * onComponentLayerStateChanged.
     */
    fun onComponentClick(data: VlogCustomData) {}

    /**
     * Called when a side tap starts.
     *
     * @param action The SideTapAction describing the desired action.
     */
    fun onStartSideTap(action: SideTapAction) {}

    /**
     * Called when a side tap finishes.
     *
     * @param action The SideTapAction describing the desired action.
     */
    fun onFinishSideTap(action: SideTapAction) {}

    /**
     * Called when the visibility of the info layer changes.
     */
    fun onInfoLayerStateChanged(isVisible: Boolean) {}

    /**
     * Called when the visibility of the error layer changes.
     */
    fun onErrorLayerStateChanged(isVisible: Boolean) {}

    /**
     * Called when the visibility of a component layer changes.
     */
    fun onComponentLayerStateChanged(isVisible: Boolean, data: VlogCustomData){}

    /**
     * Called when the user needs to be confirmed as an adult.
     */
    fun onAdultVerificationRequested(){}

    /**
     * Called to request a telephone number to be called.
     *
     * @param phoneNumber The phone number to be called.
     */
    fun onCallRequested(phoneNumber: String) {}

    /**
     * Called to open a web page on the UI.
     *
     * @param type The type of the request.
     * @param linkUrl The URL of the web page to open.
     */
    fun onWebPageOpenRequested(type: String, linkUrl: String){}
}
