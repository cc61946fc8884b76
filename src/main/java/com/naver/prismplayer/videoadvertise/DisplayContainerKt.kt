package com.naver.prismplayer.videoadvertise

/**
 * container가 교체되었을 때 호출한다.
 *
 * 1. 기존 광고를 종료
 * 2. 새로운 [displayContainer]가 있으면 등록
 */
internal fun AdObserver.updateDisplayContainer(displayContainer: AdContainerView?) {
    // The current ad is finished even when the new container is null.
    onAdFinished()
    if (null != displayContainer) {
        onViewAttached(displayContainer)
    }
}
