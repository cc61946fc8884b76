package co.valmetro.evlera.common.ui.compose.media

/**
 * Lets callers read an int resource id from any implementing type (Kotlin form of HasResId.java,
 * so that the Kotlin objects can override it with a property).
 */
interface HasResId {
    val resId: Int
}
