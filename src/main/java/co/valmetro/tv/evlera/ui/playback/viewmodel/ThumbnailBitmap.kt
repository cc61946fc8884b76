/*
 * Loads the image at the given URL as a bitmap through ImageUtil, returning whatever nullable
 * bitmap that request gives back.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import android.content.Context
import android.graphics.Bitmap
import co.valmetro.evlera.common.ui.compose.image.ImageUtil
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.thumbnailBitmap(
    context: Context,
    url: String
): Bitmap? = ImageUtil.requestImageAsBitmap(context, url)
