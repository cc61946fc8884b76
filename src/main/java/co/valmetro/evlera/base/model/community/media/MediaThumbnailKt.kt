/*
 * Tells whether a thumbnail's type is EXTRACT.
 */
@file:JvmName("MediaThumbnailKt")

package co.valmetro.evlera.base.model.community.media

fun MediaThumbnail.isThumbnailTypeExtract(): Boolean = type == ThumbnailType.EXTRACT
