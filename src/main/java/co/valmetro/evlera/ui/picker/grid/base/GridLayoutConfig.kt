package co.valmetro.evlera.ui.picker.grid.base

/**
 * An item of ItemAdapter: the data-binding variable id the item is bound to (`columnCount`) and the
 * layout it is shown in (`spacing`, the view type).
 */
interface GridLayoutConfig {
    val columnCount: Int

    val spacing: Int
}
