/*
 * Extension helpers on Product that read its nullable extension, media and purchase parts, so
 * callers get empty string, zero or false instead of handling nulls.
 */
package co.valmetro.evlera.base.model.product

/**
 * A blank displayName falls through to title, so displayName "  " with title "A" yields "A".
 */
val Product.displayTitle: String get() = extension?.displayName?.takeIf { it.isNotBlank() } ?: extension?.title ?: ""

val Product.imageCount: Int get() = this.media?.imageCount ?: 0

val Product.mediaCount: Int get() = this.media?.count ?: 0

val Product.thumbnailUrl: String get() = this.extension?.thumbnailImgPath ?: ""

val Product.videoCount: Int get() = this.media?.videoCount ?: 0

fun Product.hasRight(): Boolean = this.purchase?.isPurchased == true

/**
 * The match is exact and case-sensitive, so "update" gives false.
 */
fun Product.isUpdatedProduct(): Boolean = this.media?.updateStatus?.equals("UPDATE") ?: false

fun Product.isVideo(): Boolean = this.extension?.type == ProductExtensionType.SVOD || this.extension?.type == ProductExtensionType.TVOD
