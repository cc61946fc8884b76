/*
 * Callback that stores a fan-letter picker result on the fragment, then refreshes the fragment's
 * selection, always in that order.
 */
package co.valmetro.evlera.ui.picker.grid

internal class ComposeResultHandler(private val fragment: PickerGridFragment) :
    (FanLetterPickerResult) -> Unit {

    override fun invoke(result: FanLetterPickerResult) {
        handleResult(result)
    }

    private fun handleResult(result: FanLetterPickerResult) {
        with(fragment) {
            setFanLetterResult(result)
            refreshSelection()
        }
    }
}
