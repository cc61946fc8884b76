package com.naver.prismplayer.player

import com.naver.prismplayer.Feature

/**
 * 재시작이 일어날 때, [Feature] 집합에서 일부 요소를 제외시키거나, 포지션, 임의의 컨텍스트를 재설정하는 데 활용합니다.
 */
data class RestartParams(val deniedFeatures: Set<Feature> = emptySet(), val positionMs: Long = 0L, val extras: Map<String, Any> = emptyMap(), val hint: String = "")
