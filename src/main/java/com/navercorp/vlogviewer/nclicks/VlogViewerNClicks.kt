package com.navercorp.vlogviewer.nclicks

import com.navercorp.vlogcommon.VlogAnalytics
import java.util.Locale

/**
 * Click codes sent through send(). Most follow an "area.item" form, such as "vlik.unlike" under
 * the bare area code "vlik". A few have no area part at all, such as VSTK_CLOSE ("close") and
 * VSTK_DIMMED ("dimmed").
 */
object VlogViewerNClicks {

    //pbledt 클릭 코드
    const val PBLEDT_CANCEL = "pbledt.cancel"
    /**
     * Cancel-confirmation popup shown after PBLEDT_CANCEL: the cancel and confirm choices.
     */
    const val PBLEDT_CANCELEDTCANCEL = "pbledt.canceledtcancel"
    const val PBLEDT_CANCELEDTCONFIRM = "pbledt.canceledtconfirm"
    const val PBLEDT_CONFIRM = "pbledt.confirm"
    const val PBLEDT_DESCRIPTION = "pbledt.description"
    /**
     * Separate from PBLEDT_DESCRIPTION, which is the description item itself. This one is the text
     * input.
     */
    const val PBLEDT_DESCRIPTIONINPUT = "pbledt.descriptioninput"
    /**
     * Visibility setting codes, one for private and one for public.
     */
    const val PBLEDT_PUBSETPRIVATE = "pbledt.pubsetprivate"
    const val PBLEDT_PUBSETPUBLIC = "pbledt.pubsetpublic"
    const val PBLEDT_TAGADD = "pbledt.tagadd"

    //영상 댓글하기("rep")
    const val REP = "rep"
    //영상 댓글 원래 영상인 딥링크로 이동 버튼 클릭("orig")
    const val REP_ORIG = "rep.orig"
    //영상 댓글 작성하고 등록 버튼 클릭("body")
    const val REP_BODY = "rep.body"

    //vlog 좋아요 리스트 클릭("vlik")
    const val VLIK = "vlik"
    //vlog 좋아요 리스트 목록 삭제 버튼 클릭("unlike")
    const val VLIK_UNLIKE = "vlik.unlike"
    //vlog 좋아요 리스트 타이틀 클릭("title")
    const val VLIK_TITLE = "vlik.title"
    //vlog 좋아요 리스트 프로필 클릭("profile")
    const val VLIK_PROFILE = "vlik.profile"
    //vlog 좋아요 더보기 클릭("more")
    const val VLIK_MORE = "vlik.more"
    //vlog 좋아요 사용자 비차단중 --> 비차단함 클릭("engr")
    const val VLIK_ENGR = "vlik.engr"
    //vlog 좋아요 사용자 비차단중 --> 비차단함 클릭("ngr")
    const val VLIK_NGR = "vlik.ngr"
    //vlog 좋아요 비차단 해제 버튼 클릭("unblock")
    const val VLIK_UNBLOCK = "vlik.unblock"
    //vlog 좋아요 사용자 차단 클릭("block")
    const val VLIK_BLOCK = "vlik.block"
    //vlog 좋아요 사용자 차단됨 클릭("blocked")
    const val VLIK_BLOCKED = "vlik.blocked"
    //vlog 좋아요 영상 원래 영상 클릭("orig")
    const val VLIK_ORIG = "vlik.orig"
    //vlog 좋아요 플레이어 나가기("back")
    const val VLIK_BACK = "vlik.back"
    //vlog 좋아요 리스트 toolbar 좋아요 추가 버튼 클릭("add")
    const val VLIK_ADD = "vlik.add"
    //vlog 좋아요 리스트("list")
    const val VLIK_LIST = "vlik.list"

    //vlog 만들기 타이틀 키패드 검색 버튼 클릭("vttl.next")
    const val VTTL_NEXT = "vttl.next"
    //vlog 만들기 타이틀 화면 나가기("vttl.cancel")
    const val VTTL_CANCEL = "vttl.cancel"
    //vlog 만들기 타이틀 만들기 ui 영역 스크롤("vttl.prescroll")
    const val VTTL_PRESCROLL = "vttl.prescroll"
    //vlog 만들기 타이틀 지정된 스티커 검색 ui 영역 스크롤("vttl.nextscroll")
    const val VTTL_NEXTSCROLL = "vttl.nextscroll"

    //vlog 더보기("vmore")
    const val VMORE = "vmore"
    //vlog 만들기 더보기 삭제("vmore.delete")
    const val VMORE_DELETE = "vmore.delete"
    //vlog 만들기 더보기 삭제 팝업 취소("vmore.delpopcancel")
    const val VMORE_DELPOPCANCEL = "vmore.delpopcancel"
    //vlog 만들기 더보기 삭제 팝업 확인("vmore.delpopconfirm")
    const val VMORE_DELPOPCONFIRM = "vmore.delpopconfirm"
    //vlog 만들기 더보기 수정("vmore.edit")
    const val VMORE_EDIT = "vmore.edit"
    //vlog 만들기 더보기 신고("vmore.report")
    const val VMORE_REPORT = "vmore.report"

    //vlog 스티커("vstk")
    const val VSTK = "vstk"
    //vlog 만들기 플레이리스트 버튼 클릭("vstk.pl")
    const val VSTKPL = "vstk.pl"
    //vlog 만들기 플레이리스트 장소명 버튼 클릭("vstkpl.name")
    const val VSTKPL_NAME = "vstkpl.name"
    //vlog 만들기 플레이리스트 장소 길찾기 버튼 클릭("vstkpl.map")
    const val VSTKPL_MAP = "vstkpl.map"
    //vlog 만들기 플레이리스트 장소로 전화걸기 버튼 클릭("vstkpl.call")
    const val VSTKPL_CALL = "vstkpl.call"
    //vlog 만들기 플레이리스트 장소 주소복사 버튼 클릭("vstkpl.copy")
    const val VSTKPL_COPY = "vstkpl.copy"
    //vlog 만들기 플레이리스트 장소 예약하기 버튼 클릭("vstkpl.reserve")
    const val VSTKPL_RESERVE = "vstkpl.reserve"
    //vlog 만들기 플레이리스트 장소 저장하기 버튼 클릭("vstkpl.saveon")
    const val VSTKPL_SAVEON = "vstkpl.saveon"
    //vlog 만들기 플레이리스트 장소 저장하기 버튼 클릭("vstkpl.saveoff")
    const val VSTKPL_SAVEOFF = "vstkpl.saveoff"
    //vlog 만들기 뮤직 버튼 클릭("vstk.mus")
    const val VSTKMUS = "vstk.mus"
    //vlog 만들기 뮤직 fullpanel 재생 버튼 클릭("vstkmus.play")
    const val VSTKMUS_PLAY = "vstkmus.play"
    //vlog 만들기 뮤직 fullpanel 일시정지 버튼 클릭("vstkmus.pause")
    const val VSTKMUS_PAUSE = "vstkmus.pause"
    //vlog 만들기 뮤직 fullpanel 좋아요 버튼 클릭(성공, 실패)("vstkmus.like")
    const val VSTKMUS_LIKE = "vstkmus.like"
    /**
     * Failure counterpart of VSTKMUS_LIKE. The comment above covers both the success and the
     * failure case.
     */
    const val VSTKMUS_LIKEERR = "vstkmus.likeerr"
    //vlog 만들기 뮤직 fullpanel 싫어요 버튼 클릭(성공, 실패)("vstkmus.dislike")
    const val VSTKMUS_DISLIKE = "vstkmus.dislike"
    /**
     * Failure counterpart of VSTKMUS_DISLIKE, sent under its own code.
     */
    const val VSTKMUS_DISLIKEERR = "vstkmus.dislikeerr"
    //vlog 만들기 뮤직 fullpanel 생동감링크 버튼 클릭("vstkmus.vibelink")
    const val VSTKMUS_VIBELINK = "vstkmus.vibelink"
    //vlog 만들기 뮤직 fullpanel 스크롤("vstkmus.playbarscroll")
    const val VSTKMUS_PLAYBARSCROLL = "vstkmus.playbarscroll"
    //vlog 만들기 뮤직 fullpanel vlog 영역 클릭("vstkmus.playbartap")
    const val VSTKMUS_PLAYBARTAP = "vstkmus.playbartap"
    //vlog 만들기 스티커 mv("vstk.mv")
    const val VSTKMV = "vstk.mv"
    //vlog 만들기 스티커 상세 커버 이미지 클릭("vstkmv.image")
    const val VSTKMV_IMAGE = "vstkmv.image"
    //vlog 만들기 스티커 상세 영화명 클릭("vstkmv.name")
    const val VSTKMV_NAME = "vstkmv.name"
    //vlog 만들기 스티커 상세 예매하기 버튼 클릭("vstkmv.ticket")
    const val VSTKMV_TICKET = "vstkmv.ticket"
    //vlog 만들기 스티커 상세 관심있어요 버튼 클릭("vstkmv.likeit")
    const val VSTKMV_LIKEIT = "vstkmv.likeit"
    //vlog 만들기 스티커 상세 다운로드 버튼 클릭("vstkmv.download")
    const val VSTKMV_DOWNLOAD = "vstkmv.download"
    //vlog 만들기 스티커 상세 bg("vstk.bg")
    const val VSTKBG = "vstk.bg"
    //vlog 만들기 스티커 상세 mv prefix("vstkmv.")
    const val VSTKMV_PREFIX = "vstkmv."
    //vlog 만들기 스티커 상세 bk("vstk.bk")
    const val VSTKBK = "vstk.bk"
    /**
     * Prefix for bk sticker detail codes, ending in the dot. Adding "name" gives "vstkbk.name",
     * the same string as VSTKBK_NAME.
     */
    const val VSTKBK_PREFIX = "vstkbk."
    //vlog 만들기 스티커 상세 lk("vstk.lk")
    const val VSTKLK = "vstk.lk"
    //vlog 만들기 스티커 상세 ns("vstk.ns")
    const val VSTKNS = "vstk.ns"
    //vlog 만들기 스티커 상세 pl prefix("vstkpl.")
    const val VSTKPL_PREFIX = "vstkpl."
    /**
     * Prefix for music fullpanel codes. Adding "play" gives "vstkmus.play", the same string as
     * VSTKMUS_PLAY.
     */
    const val VSTKMUS_PREFIX = "vstkmus."
    //vlog 만들기 스티커 상세 sp("vstk.sp")
    const val VSTKSP = "vstk.sp"
    /**
     * Prefix for sp sticker codes. Adding "goshop" gives "vstksp.goshop", the same string as
     * VSTKSP_GOSHOP.
     */
    const val VSTKSP_PREFIX = "vstksp."
    //vlog 만들기 스티커 상세 닫기("close")
    const val VSTK_CLOSE = "close"
    //vlog 만들기 스티커 상세 배경 dim("dimmed")
    const val VSTK_DIMMED = "dimmed"

    //vlog 만들기 스티커 sp 구매처 이동 버튼 클릭("vstksp.goshop")
    const val VSTKSP_GOSHOP = "vstksp.goshop"
    //vlog 만들기 스티커 sp 보기 팝업 상품 이미지 클릭("vstksp.image")
    const val VSTKSP_IMAGE = "vstksp.image"
    //vlog 만들기 스티커 sp 보기 팝업 상품명 클릭("vstksp.name")
    const val VSTKSP_NAME = "vstksp.name"
    //vlog 만들기 스티커 sp 보기 팝업 저장 버튼 클릭("vstksp.saveon")
    const val VSTKSP_SAVEON = "vstksp.saveon"
    //vlog 만들기 스티커 sp 보기 팝업 저장 버튼 클릭("vstksp.saveoff")
    const val VSTKSP_SAVEOFF = "vstksp.saveoff"

    //vlog 만들기 스티커 bk 이름("vstkbk.name")
    const val VSTKBK_NAME = "vstkbk.name"
    //vlog 만들기 스티커 bk 이미지("vstkbk.image")
    const val VSTKBK_IMAGE = "vstkbk.image"

    //vlog 만들기 촬영 닫기 버튼 클릭("vcomp.close")
    const val VCOMP_CLOSE = "vcomp.close"
    //vlog 만들기 촬영 다시시작 버튼 클릭("vcomp.replay")
    const val VCOMP_REPLAY = "vcomp.replay"
    //vlog 만들기 촬영 일시정지 버튼 클릭("vcomp.pause")
    const val VCOMP_PAUSE = "vcomp.pause"
    //vlog 만들기 촬영 재생 버튼 클릭("vcomp.play")
    const val VCOMP_PLAY = "vcomp.play"
    //vlog 만들기 촬영 자동 UI 숨김("vcomp.autouihidden")
    const val VCOMP_AUTOHIDDEN = "vcomp.autouihidden"
    //vlog 만들기 촬영 자동 나감("vcomp.autoclose")
    const val VCOMP_AUTOCLOSE = "vcomp.autoclose"
    //vlog 만들기 촬영 다시 시도 버튼 클릭("vcomp.retry")
    const val VCOMP_RETRY = "vcomp.retry"
    //vlog 만들기 촬영 seekbar("vcomp.seekbar")
    const val VCOMP_SEEKBAR = "vcomp.seekbar"
    //vlog 만들기 촬영
    const val VCOMP_NICKNAME = "vcomp.nickname"
    //vlog 만들기 촬영
    const val VCOMP_PROFILEIMAGE = "vcomp.profileimage"
    //vlog 만들기 촬영 스크롤
    const val VCOMP_CLOSESCROLL = "vcomp.closescroll"

    //vlog 만들기 스와이프 드래그 업("vges.uishow")
    const val VGES_UISHOW = "vges.uishow"
    //vlog 만들기 스와이프 드래그 다운("vges.uihide")
    const val VGES_UIHIDE = "vges.uihide"
    //vlog 만들기 스와이프 드래그 좌측("vges.inxnext")
    const val VGES_INXNEXT = "vges.inxnext"
    //vlog 만들기 스와이프 드래그 우측("vges.inxpre")
    const val VGES_INXPRE = "vges.inxpre"
    //vlog 만들기 스와이프 드래그 업 스크롤("vges.openmoreinfo")
    const val VGES_OPENMOREINFO = "vges.openmoreinfo"
    //vlog 만들기 자동 우측 넘김("vges.automntnext")
    const val VGES_AUTOMNTNEXT = "vges.automntnext"
    //vlog 만들기 자동 좌측 넘김("vges.autoinxnext")
    const val VGES_AUTOINXNEXT = "vges.autoinxnext"
    //vlog 만들기 우측 넘김("vges.mntnext")
    const val VGES_MNTNEXT = "vges.mntnext"
    //vlog 만들기 좌측 넘김("vges.mntpre")
    const val VGES_MNTPRE = "vges.mntpre"

    //vlog 붓점보기 닫기 버튼 클릭("vinfo.close")
    const val VINFO_CLOSE = "vinfo.close"
    //vlog 붓점보기 dim 영역 클릭("vinfo.closedim")
    const val VINFO_CLOSEDIM = "vinfo.closedim"
    //vlog 붓점보기 Vlog 보기 버튼 클릭("vinfo.open")
    const val VINFO_OPEN = "vinfo.open"
    /**
     * More vinfo codes: closing by scroll, description scroll, index list scroll, index thumbnail
     * and tag.
     */
    const val VINFO_CLOSESCROLL = "vinfo.closescroll"
    const val VINFO_SUBSCRIPSCROLL = "vinfo.subscripscroll"
    const val VINFO_INXSCROLL = "vinfo.inxscroll"
    const val VINFO_INXTHUMBNAIL = "vinfo.inxthumbnail"
    const val VINFO_TAG = "vinfo.tag"
    //vlog 붓점보기 nv 버튼 관련
    const val VINFO_NVBTN = "vinfo.nvbtn"
    /**
     * Codes for the popup opened from VINFO_NVBTN: change, delete, confirm and cancel.
     */
    const val VINFO_NVPOPCHGNV = "vinfo.nvpopchgnv"
    const val VINFO_NVPOPCHGDEL = "vinfo.nvpopchgdel"
    const val VINFO_NVPOPCONFIRM = "vinfo.nvpopconfirm"
    const val VINFO_NVPOPCANCEL = "vinfo.nvpopcancel"
    /**
     * Profile image and nickname taps in vinfo.
     */
    const val VINFO_PROFILEIMAGE = "vinfo.profileimage"
    const val VINFO_NICKNAME = "vinfo.nickname"
    /**
     * Add action on the nv button. It is kept apart from VINFO_NVBTN, the plain button tap.
     */
    const val VINFO_NVBTNADD = "vinfo.nvbtnadd"

    //vlog 플레이어
    const val VFLO_SHARE = "vflo.share"
    /**
     * Like, unlike and double-tap like each get their own code, so the way the like happened can
     * be told apart.
     */
    const val VFLO_LIKE = "vflo.like"
    const val VFLO_UNLIKE = "vflo.unlike"
    const val VFLO_LIKEDOUBLETAP = "vflo.likedoubletap"
    /**
     * Opening the like list from the player.
     */
    const val VFLO_LIKEMORE = "vflo.likemore"
    /**
     * Reply entry from the player.
     */
    const val VFLO_REPLY = "vflo.reply"

    /**
     * Sends a single click code with no extra code attached.
     */
    fun send(eventId: String?) {
        // A null or empty id is dropped silently, so callers can pass an optional code without
        // checking it first.
        if( eventId.isNullOrEmpty() ) return

        VlogAnalytics.sendClick(eventId)
    }

    //code는 소문자로 바꾸고 "_"를 뺀 뒤 함께 전송
    fun send(nclicks: String?, code: String) {
        // Only nclicks is checked. A call with a null or empty nclicks sends nothing, while code
        // passes through whatever it holds.
        if( nclicks.isNullOrEmpty() ) return

        // Example: send("vflo.like", "PLAYER_LIKE") sends the code "playerlike". Lowercasing
        // uses locale-independent rules.
        VlogAnalytics.sendClick(nclicks, code.lowercase(Locale.ROOT).replace("_", ""))
    }
}
