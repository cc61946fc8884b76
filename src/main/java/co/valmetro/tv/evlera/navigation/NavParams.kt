package co.valmetro.tv.evlera.navigation

/**
 * How a navigation treats the back stack: pop up to [popupRoute] (itself too when [isInclusive],
 * keeping the popped state when [isSaveState]) and reuse a destination already on top when
 * [isSingleTop]. [default] leaves the back stack alone (see createNavOptions).
 */
data class NavParams(
    val popupRoute: String = "",
    val isInclusive: Boolean = false,
    val isSingleTop: Boolean = false,
    val isSaveState: Boolean = false,
) {
    companion object {
        val default = NavParams()
    }
}
