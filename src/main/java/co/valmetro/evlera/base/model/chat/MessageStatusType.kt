/*
 * Enumerates message status values with UNKNOWN first. The Fallback annotation names UNKNOWN and
 * sets ignoreCase for the JSON layer.
 */
package co.valmetro.evlera.base.model.chat

import androidx.annotation.Keep
import co.valmetro.evlera.base.model.moshi.Fallback

/**
 * 메시지 상태 타입
 */
@Keep
@Fallback(ignoreCase = true, value = "UNKNOWN")
enum class MessageStatusType {
    UNKNOWN,

    /**
     * 정상
     */
    NORMAL,

    BLIND,

    CBOTBLIND,

    /**
     * 숨김
     */
    HIDDEN,

    CANCEL,

    /**
     * 회수
     */
    RECLAIM,

    /**
     * 필터링
     */
    FILTERED
}
