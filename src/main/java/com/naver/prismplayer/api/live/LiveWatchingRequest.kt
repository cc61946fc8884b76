package com.naver.prismplayer.api.live

/**
 * Live "playinfo" 요청
 */
data class LiveWatchingRequest(
    // 해당 값이 true(최초 호출)면 서버 데이터 호출 상세데이터가 내려옴.
    // true는 비디오 재생 시에만, false로 유지하면서 플레이어 내부에서 설정을 변경하는 메소드(videoId, autoPlay, callback 등)은 내부에서 true로 설정됨
    // false는 폴링 api를 주기적으로 호출하거나 serviceUrl을 직접 호출 할 때
    var first: Boolean,
    var quality: String,
    // OS 종류: ANDROID, iOS
    val osType: String? = "ANDROID",
    // Player 종류. 안드로이드는 neon_and 고정.
    val playerType: String? = "neon_and"
)
