/*
 * Lists the external sites an artist entry can link to; @Fallback names NONE, compared without
 * case, and the Korean KDoc labels each constant.
 */
package co.valmetro.evlera.base.model.community.artistpedia.main

import androidx.annotation.Keep
import co.valmetro.evlera.base.model.moshi.Fallback

@Keep
@Fallback(
    value = "NONE",
    ignoreCase = true
)
enum class Site {

    /**
     * 유튜브
     */
    YOUTUBE,

    /**
     * 인스타그램
     */
    INSTAGRAM,

    /**
     * X
     */
    X,

    /**
     * 틱톡
     */
    TIKTOK,

    /**
     * 공식 사이트
     */
    OFFICIAL_SITE,
    NONE
}
