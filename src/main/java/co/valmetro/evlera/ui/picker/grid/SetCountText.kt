/*
 * Writes the count into the count label as decimal text, so 42 becomes "42".
 */
package co.valmetro.evlera.ui.picker.grid

private inline fun PickerDetailFragment.setCountText(count: Int) {
    bindingOf.countText.text = "$count"
}
