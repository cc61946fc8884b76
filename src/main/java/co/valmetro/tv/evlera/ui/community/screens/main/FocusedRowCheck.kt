package co.valmetro.tv.evlera.ui.community.screens.main

/** Provides focus state checking. */
internal class FocusedRowCheck(
    private val isRowFocused: (Int) -> Boolean,
    private val index: Int
) {
    /** Returns true if the row is focused. */
    val isFocused: Boolean
        get() = isRowFocused(index)
}
