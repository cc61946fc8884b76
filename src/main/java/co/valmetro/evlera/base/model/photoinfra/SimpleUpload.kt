/*
 * An upload response holding an optional image result and an optional error result.
 */
package co.valmetro.evlera.base.model.photoinfra

data class SimpleUpload(
    val item: ImageResult? = null,
    val result: ErrorResult? = null
)
