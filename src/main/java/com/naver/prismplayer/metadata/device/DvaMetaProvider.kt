package com.naver.prismplayer.metadata.device

import android.os.Build
import com.naver.prismplayer.Feature
import com.naver.prismplayer.HdrType
import com.naver.prismplayer.isFeatureEnabled

/**
 * && binds tighter than ||, so the SM-below-API-28 check and !needDvaMeta are independent
 * alternatives.
 */
interface DvaMetaProvider : DvaMetaProvider2 {

    // SM 모델 + API 28 미만이거나 DVA 메타가 필요 없는 경우
    fun isUnsupported(modelName: String): Boolean =
            modelName.startsWith("SM") && Build.VERSION.SDK_INT < Build.VERSION_CODES.P ||
                    !needDvaMeta

    companion object {
        const val EXTRA_KEY = "extra_dva_meta_key"

        /**
         * @return DOLBY_VISION 을 지원하지 않고 Feature.DOLBY_DVA 가 활성화된 경우 true
         */
        val needDvaMeta: Boolean by lazy {
            // Evaluated once by lazy; later changes to features or HDR support are not seen.
            !HdrType.isSupported(HdrType.DOLBY_VISION) &&
                    Feature.DOLBY_DVA.isFeatureEnabled(Feature.SUPPORTED_FEATURES)
        }
    }
}
