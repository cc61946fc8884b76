/*
 * Declares the two tabs the moment picker can show: gallery and template.
 */
package co.valmetro.evlera.ui.picker.grid

enum class MomentPickerTab {
    Gallery,
    Template,
}
