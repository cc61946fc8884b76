/*
 * Lists three extension kinds and is annotated with NONE as its fallback, with case ignored.
 */
package co.valmetro.evlera.base.model.product

import co.valmetro.evlera.base.model.moshi.Fallback

@Fallback(ignoreCase = true, value = "NONE")
enum class ProductExtensionType {
    NONE,
    SVOD,
    TVOD
}
