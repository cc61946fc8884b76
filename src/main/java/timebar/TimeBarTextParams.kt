/*
 * Input for TimeBarTextUseCase: a playback position and whether to show it as a time-machine
 * offset.
 */
package timebar

data class TimeBarTextParams(
    val position: Long,
    val isTimeMachine: Boolean = false
)
