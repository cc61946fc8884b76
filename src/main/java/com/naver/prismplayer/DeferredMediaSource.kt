package com.naver.prismplayer

import android.os.Looper

import java.util.UUID

/**
 * [Looper]에서 source가 생성되는 경우 사용하는 [MediaSource3]
 *
 * @param id 미디어의 ID
 * @param title 미디어의 [title]
 * @param looper [getSource]를 실행할 [Looper]
 * @param getSource 실제 로딩된 [MediaSource3]객체를 반환해주는 함수.
 */
class DeferredMediaSource(
        id: String = UUID.randomUUID().toString(),
        title: String? = null,
        val looper: Looper? = null,
        val getSource: (DeferredMediaSource) -> MediaSource3
) : MediaSource3(id = id, title = title)
