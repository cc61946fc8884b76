package com.navercorp.vlogviewer.config

/*
 * 목록 로드 요청시 요청 순서 정의
 * INIT : 첫 시작
 * PREV : 이전 화면
 * AFTER : 이후 화면
 */
enum class VlogPlayListPageOrder {
    /**
     * Tells fetchPlayList which page to load: the first, previous or next.
     */
    INIT, PREV, AFTER
}
