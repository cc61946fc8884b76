package picker.analytics

/**
 * The photo picker's analytics listener: the screen shown and the cancel and done clicks.
 */
interface PhotoAnalytics {
    fun logScreenView()

    fun logCancelClick()

    fun logDoneClick()
}
