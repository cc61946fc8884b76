/*
 * Holds the per-media state a viewer shows. Most fields are observable VlogUiProperty wrappers
 * with starting values, while the index timeline and text track are plain mutable fields.
 */
package com.navercorp.vlogviewer.ui

import android.net.Uri
import androidx.annotation.Keep
import com.naver.prismplayer.MediaSprite
import com.naver.prismplayer.MediaText
import com.navercorp.vlogcommon.data.models.VlogDataModel
import com.navercorp.vlogviewer.model.VlogConsumerContent
import com.navercorp.vlogviewer.ui.util.VlogUiProperty

@Keep
data class MediaData(
    val coverImageUri: VlogUiProperty<Uri> = VlogUiProperty.create(Uri.EMPTY),
    val sprites: VlogUiProperty<List<MediaSprite>> = VlogUiProperty.create(listOf(createEmptyMediaSprite())),
    val isSeekable: VlogUiProperty<Boolean> = VlogUiProperty.create(true),
    val vlogDataModel: VlogUiProperty<VlogDataModel?> = VlogUiProperty.create(null),
    val vlogConsumerContent: VlogUiProperty<VlogConsumerContent?> = VlogUiProperty.create(null),
    var indexTimeline: List<Long>? = null,
    var vlogStyleTransition: VlogUiProperty<VlogStyleTransition?> = VlogUiProperty.create(null),
    var textTrack: MediaText? = null
)
