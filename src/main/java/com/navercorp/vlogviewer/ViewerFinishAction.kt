/*
 * Enumerates the five triggers that can close the viewer, from back press to confirming an error
 * dialog.
 */
package com.navercorp.vlogviewer

enum class ViewerFinishAction {
    BACK_PRESSED,
    CLOSE_BTN,
    GESTURE_DOWN,
    LAST_MOMENT_END,
    ERROR_DIALOG_CONFIRM,
}
