package co.valmetro.tv.evlera.ui.product.end

/**
 * Ignores every event, so this preview never navigates or shows a dialog.
 */
val handleAction: (NavigationEvent) -> Unit = {
    // Mock action handling
}
