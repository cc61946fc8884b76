package com.navercorp.vlogviewer.nclicks

/**
 * Tracking codes for the vlog viewer. Click codes (PLAYER_, the layer groups, PLAYERINFO_) and
 * view codes (VIEW_) name what was hit or shown. ACTION_ codes name how it was done: auto, tap,
 * double tap, long tap, scroll, pinch or drag-and-drop. Every value is lowercase words joined by
 * underscores. If one is passed as the code argument of VlogViewerNClicks.send(nclicks, code), it
 * goes out lowercased with the underscores removed. For example, "player_like_doubletap" is sent
 * as "playerlikedoubletap". So two values that differ only in underscores, such as "a_bc" and
 * "ab_c", would be sent as the same code. They are const vals, so their strings are copied into
 * each caller when compiled. Changing a value only reaches a caller once that caller is rebuilt.
 */
object VlogViewerFireCode {

    //////////////////////////////////////////////////////////////////////
    //
    // 공통 클릭 코드
    //
    //////////////////////////////////////////////////////////////////////
    // dimm 영역 클릭
    const val LAYER_DIM = "dim"
    // 바텀시트 핸들 클릭
    const val LAYER_HANDLE = "handle"

    // 다시보기 재생
    const val PLAYER_REPLAY = "player_replay"
    // 다시보기 창닫기
    const val PLAYER_CLOSE = "player_close"
    // 다시보기 창 스와이프 닫기
    const val PLAYER_CLOSE_SWIPEDOWN = "player_close_swipedown"
    // 다시보기 더보기창열기
    const val PLAYER_MORE = "player_more"
    // 다시보기 더보기창 수정
    const val PLAYER_MORE_EDIT = "player_more_edit"
    // 다시보기 더보기창 삭제
    const val PLAYER_MORE_DELETE = "player_more_delete"
    // 다시보기 더보기창 신고
    const val PLAYER_MORE_REPORT = "player_more_report"
    // 다시보기 플레이어 seekbar 클릭
    const val PLAYER_SEEKBAR = "player_seekbar"
    // 다시보기 플레이어 seekpointer 탭
    const val PLAYER_SEEKPOINTER = "player_seekpointer"
    // 페이보트 버튼 클릭
    const val PLAYER_LIKE = "player_like"
    // 페이보트 더블 탭
    const val PLAYER_LIKE_DOUBLETAP = "player_like_doubletap"
    // 좋아요 건수 버튼 클릭
    const val PLAYER_LIKECOUNT = "player_likecount"
    // 페이보트 해제 버튼 클릭
    const val PLAYER_UNLIKE = "player_unlike"
    // 댓글 달기
    const val PLAYER_REPLY = "player_reply"
    // 공유 버튼 클릭
    const val PLAYER_SHARE = "player_share"
    // 일시정지 이미지 탭
    const val PLAYER_PAUSE = "player_pause"
    // 재생 이미지 탭
    const val PLAYER_PLAY = "player_play"
    // 다시보기 이전 섹션
    const val PLAYER_INDEX_PREV = "player_index_prev"
    // 다시보기 다음 섹션
    const val PLAYER_INDEX_NEXT = "player_index_next"
    // 다시보기 이전 장면
    const val PLAYER_MOMENT_PREV = "player_moment_prev"
    // 다시보기 다음 장면
    const val PLAYER_MOMENT_NEXT = "player_moment_next"
    // 다시보기 UI 사라짐 자동 처리
    const val PLAYER_AUTO_UIHIDDEN = "player_auto_uihidden"
    // 다시보기 다음섹션 자동 처리
    const val PLAYER_AUTO_INDEXNEXT = "player_auto_indexnext"
    // 다시보기 다음장면 자동 처리
    const val PLAYER_AUTO_MOMENTNEXT = "player_auto_momentnext"
    // 다시보기 재시도
    const val ERROR_RETRY = "error_retry"
    // 다시보기 정보창 보기
    const val PLAYER_INFO_SHOW = "player_info_show"
    // 다시보기 정보창 끄기
    const val PLAYER_INFO_HIDDEN = "player_info_hidden"
    // 프로필 이미지 클릭
    const val PLAYER_PROFILEIMAGE = "player_profileimage"
    // 프로필 정보 클릭
    const val PLAYER_PROFILEINFO = "player_profileinfo"
    // 플레이어 창 타이틀 정보 클릭
    const val PLAYER_TITLEINFO = "player_titleinfo"
    // 플레이어 창 타이틀 정보 상세 펼치기
    const val PLAYER_TITLEINFO_EXPAND = "player_titleinfo_expand"
    // 플레이어 창 타이틀 정보 상세 올려서 닫기
    const val PLAYER_TITLEINFO_SWIPEUP = "player_titleinfo_swipeup"
    // 다시보기 스티커 배치 shopping tapped
    const val PLAYER_STICKER_SHOPPING = "player_sticker_shopping"
    // 다시보기 스티커 배치 book tapped
    const val PLAYER_STICKER_BOOK = "player_sticker_book"
    // 다시보기 스티커 배치 link tapped
    const val PLAYER_STICKER_LINK = "player_sticker_link"
    // 다시보기 스티커 배치 movie tapped
    const val PLAYER_STICKER_MOVIE = "player_sticker_movie"
    // 다시보기 스티커 배치 news tapped
    const val PLAYER_STICKER_NEWS = "player_sticker_news"
    // 다시보기 스티커 배치 place tapped
    const val PLAYER_STICKER_PLACE = "player_sticker_place"
    // 다시보기 스티커 배치 place global tapped
    const val PLAYER_STICKER_PLACE_GLOBAL = "player_sticker_place_global"
    // 다시보기 스티커 배치 date tapped
    const val PLAYER_STICKER_DATE = "player_sticker_date"
    // 다시보기 스티커 배치 blog tapped
    const val PLAYER_STICKER_BLOG = "player_sticker_blog"
    // 다시보기 삭제 취소
    const val PLAYER_DELETEPOPUP_CANCEL = "player_deletepopup_cancel"
    // 다시보기 삭제 확인
    const val PLAYER_DELETEPOPUP_CONFIRM = "player_deletepopup_confirm"

    //////////////////////////////////////////////////////////////////////
    //
    // 상품 정보 레이어 클릭 코드
    //
    //////////////////////////////////////////////////////////////////////
    // 상품 정보 레이어 상품 이미지 클릭
    const val SHOPPINGLAYER_THUMB = "shoppinglayer_thumb"
    // 상품 정보 레이어 상품 이름 클릭
    const val SHOPPINGLAYER_NAME = "shoppinglayer_name"
    // 상품 정보 레이어 구매처 이동
    const val SHOPPINGLAYER_GOSHOP = "shoppinglayer_goshop"
    // 상품 정보 레이어 저장하기 클릭
    const val SHOPPINGLAYER_SAVE = "shoppinglayer_save"
    // 상품 정보 레이어 저장된 상태 클릭
    const val SHOPPINGLAYER_SAVED = "shoppinglayer_saved"

    //////////////////////////////////////////////////////////////////////
    //
    // 영화 정보 레이어 클릭 코드
    //
    //////////////////////////////////////////////////////////////////////
    // 영화 정보 레이어 영화 이미지 클릭
    const val MOVIELAYER_THUMB = "movielayer_thumb"
    // 영화 정보 레이어 영화 이름 클릭
    const val MOVIELAYER_NAME = "movielayer_name"

    //////////////////////////////////////////////////////////////////////
    //
    // 책 정보 레이어 클릭 코드
    //
    //////////////////////////////////////////////////////////////////////
    // 책 정보 레이어 책 이미지 클릭
    const val BOOKLAYER_THUMB = "booklayer_thumb"
    // 책 정보 레이어 책 이름 클릭
    const val BOOKLAYER_NAME = "booklayer_name"

    //////////////////////////////////////////////////////////////////////
    //
    // 장소 정보 레이어 클릭 코드
    //
    //////////////////////////////////////////////////////////////////////
    // 장소 정보 레이어 장소 이름 클릭
    const val PLACELAYER_NAME = "placelayer_name"
    // 장소 정보 레이어 위치 보기 클릭
    const val PLACELAYER_MAP = "placelayer_map"
    // 장소 정보 레이어 전화 걸기 클릭
    const val PLACELAYER_CALL = "placelayer_call"
    // 장소 정보 레이어 주소 복사 클릭
    const val PLACELAYER_COPY = "placelayer_copy"
    // 장소 정보 레이어 예약하기 클릭
    const val PLACELAYER_BOOKING = "placelayer_booking"
    // 장소 정보 레이어 저장하기 클릭
    const val PLACELAYER_SAVE = "placelayer_save"
    // 장소 정보 레이어 저장된 상태 클릭
    const val PLACELAYER_SAVED = "placelayer_saved"

    //////////////////////////////////////////////////////////////////////
    //
    // 다시보기 정보 창
    //
    //////////////////////////////////////////////////////////////////////
    // 다시보기 정보 창 닫기 클릭
    const val PLAYERINFO_CLOSE_TAP = "playerinfo_close_tap"
    // 다시보기 정보 창 닫기 스크롤
    const val PLAYERINFO_CLOSE_TITLE = "playerinfo_close_title"
    // 다시보기 정보 창 닫기 끌어서 닫기
    const val PLAYERINFO_CLOSE_SWIPEDOWN = "playerinfo_close_swipedown"
    // 다시보기 정보 프로필 이미지 클릭
    const val PLAYERINFO_PROFILEIMAGE = "playerinfo_profileimage"
    // 다시보기 정보 프로필 정보 클릭
    const val PLAYERINFO_PROFILEINFO = "playerinfo_profileinfo"
    // 다시보기 정보 팔로워 추가 클릭
    const val PLAYERINFO_FOLLOWADD = "playerinfo_followadd"
    // 다시보기 정보 팔로잉 상태 클릭
    const val PLAYERINFO_FOLLOWERCHANGE = "playerinfo_followerchange"
    // 다시보기 정보 팔로워 팝업 상태 변경 클릭
    const val PLAYERINFO_FOLLOWERPOP_CHANGE = "playerinfo_followerpop_change"
    // 다시보기 정보 팔로워 팝업 팔로우 해지 클릭
    const val PLAYERINFO_FOLLOWERPOP_UNFOLLOW = "playerinfo_followerpop_unfollow"
    // 다시보기 정보 팔로워 팝업 취소 클릭
    const val PLAYERINFO_FOLLOWERPOP_CANCEL = "playerinfo_followerpop_cancel"
    // 다시보기 정보 팔로워 팝업 확인 클릭
    const val PLAYERINFO_FOLLOWERPOP_CONFIRM = "playerinfo_followerpop_confirm"
    // 다시보기 정보 팔로워 해지 클릭
    const val PLAYERINFO_UNFOLLOW = "playerinfo_unfollow"
    // 다시보기 정보 설명 텍스트 스크롤
    const val PLAYERINFO_DESCRIPTSCROLL = "playerinfo_descriptscroll"
    // 다시보기 정보 장면 리스트 스크롤
    const val PLAYERINFO_INDEXLIST = "playerinfo_indexlist"
    // 다시보기 정보 장면 썸네일 클릭
    const val PLAYERINFO_INDEXTHUMB = "playerinfo_indexthumb"
    // 다시보기 정보 태그 클릭
    const val PLAYERINFO_TAG = "playerinfo_tag"

    // 뷰 업데이트
    // 다시보기 정보 창 보여짐
    const val VIEW_PLAYERINFO = "view_playerinfo"

    //////////////////////////////////////////////////////////////////////
    //
    // 다시보기 뷰 코드
    //
    //////////////////////////////////////////////////////////////////////
    // 메인/VS 플레이어 진입 시
    const val VIEW_PLAYER = "view_player"
    // 다시보기 뷰 에러 발생
    const val VIEW_ERROR = "view_error"
    // 상품 정보 레이어 보임 상태
    const val VIEW_SHOPPINGLAYER = "view_shoppinglayer"
    // 영화 정보 레이어 보임 상태
    const val VIEW_MOVIELAYER = "view_movielayer"
    // 책 정보 레이어 보임 상태
    const val VIEW_BOOKLAYER = "view_booklayer"
    // 장소 정보 레이어 보임 상태
    const val VIEW_PLACELAYER = "view_placelayer"

    //////////////////////////////////////////////////////////////////////
    //
    // 다시보기 액션 코드
    //
    //////////////////////////////////////////////////////////////////////

    // auto
    const val ACTION_AUTO = "auto"
    // 메인 플레이어 : 탭
    // VS 플레이어 : 좌/우측 탭
    const val ACTION_TAP = "tap"
    // 메인 플레이어 : 더블 탭
    const val ACTION_DOUBLETAP = "doubletap"
    // 메인 플레이어 : 롱 탭
    const val ACTION_LONGTAP = "longtap"
    // 메인 플레이어 : 스크롤
    const val ACTION_SCROLL = "scroll"
    // 메인 플레이어 : 핀치(Pinch)
    const val ACTION_PINCH = "pinch"
    // 메인 플레이어 : 드래그 앤 드롭(Drag-n-drop)
    const val ACTION_DRAGDROP = "dragdrop"
}
