/*
 * Holds metadata for one image entry; every field, including size and dimensions, is a String.
 */
package co.valmetro.evlera.base.model.photoinfra

data class Item(
    val colorSpace: String = "",
    val content: String = "",
    val fileName: String = "",
    val fileSize: String = "",
    val height: String = "",
    val imageType: String = "",
    val index: String = "",
    val path: String = "",
    val thumbnail: String = "",
    val url: String = "",
    val width: String = ""
)
