package com.naver.prismplayer.live

import com.naver.prismplayer.Media

/**
 * [Media] 의 정보를 기반으로 하여 [LiveProvider] 객체를 생성합니다.
 *
 * @param media [LiveProvider] 를 생성할 때 사용하는  미디어 정보입니다.
 *
 * @return
 *      - [Media.isLive] 가 true 이고 라이브 상태 정보가 있는 경우, [LiveCloudProvider] 를 반환합니다.
 *      - 그 외의 경우 null 을 반환합니다.
 */
fun createDefaultLiveProvider(media: Media): LiveProvider? {
    // Both conditions are needed. Live media without liveStatus gets no provider.
    if (media.isLive && media.mediaApi?.liveStatus != null) {
        return LiveCloudProvider()
    }
    return null
}
