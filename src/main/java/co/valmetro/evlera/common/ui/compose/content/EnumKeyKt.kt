/*
 * Builds a key from enum class name, constant name and key, as in Mode-A#3.
 */
package co.valmetro.evlera.common.ui.compose.content

fun <T : Enum<*>> T.enumKey(
    key: Any,
): String {
    val enumName = this.javaClass.simpleName
    val variantName = this.name
    return "$enumName-$variantName#$key"
}
