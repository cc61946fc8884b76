/*
 * A two-state flag telling whether some work is idle or in progress.
 */
package com.navercorp.vlogcommon

enum class ProgressState {
    IDLE,
    IN_PROGRESS
}
