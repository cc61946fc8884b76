package co.valmetro.evlera.base.model.community.community.search

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

// 커뮤니티 해시태그 자동완성용
@JsonClass(generateAdapter = true)
@Keep
data class AutoCompleteHashtag(
    val count: Long,
    val tag: String?,
    val communityId: Long?
)
