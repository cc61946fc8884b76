/*
 * Names a range with an editable title and thumbnail; @Keep shields the class from code shrinking.
 */
package com.navercorp.vlogcommon.data.models

import androidx.annotation.Keep
import com.navercorp.vlogcommon.data.models.submodels.VlogRange

@Keep
data class VlogClipIndex(
    var title: String?,
    val thumbnail: String,
    val range: VlogRange
)
