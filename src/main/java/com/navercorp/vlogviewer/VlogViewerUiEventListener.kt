package com.navercorp.vlogviewer

import android.view.View

import com.navercorp.vlogviewer.model.VlogCaptionInfo
import com.navercorp.vlogviewer.model.VlogConsumerContent

/**
 * VlogViewerUiEventListener는 Vlog 화면 출력 중 UI를 통한 사용자의 EVENT 처리에 대해서 호스트 app 쪽 전달하여
 * 처리 가능하도록 지원합니다.
 *
 * Vlog Viewer 사용자 event에 대해서 호스트 App 쪽 추가 처리 없이 기본 동작만 설정된 경우
 * default 처리 동작을 수행하도록 정의하였습니다.
 */

interface VlogViewerUiEventListener {

    /**
     * Vlog 영상 중 URL 링크가 선택된 때,
     * 호스트 App에서 URL 정보를 이용하여 처리하도록 지원합니다.
     *
     * @param linkUrl  현재 vlog에 포함된 link url 정보
     * @param consumerContent 현재 화면에 영상 콘텐츠에 대해서 전달
     */

    fun onOpenWebView(linkUrl: String, consumerContent: VlogConsumerContent) {}


    /**
     * Vlog 영상 중 전화 연결 요청이 발생한 때,
     * 호스트 App에서 전화번호 정보를 이용하여 처리하도록 지원합니다.
     *
     * @param phoneNumber  현재 vlog에 포함된 전화번호 정보
     * @param consumerContent 현재 화면에 영상 콘텐츠에 대해서 전달
     */

    fun onRequestCall(phoneNumber: String, consumerContent: VlogConsumerContent) {}


    /**
     * Vlog 영상 중 tag link를 click 한 경우, 전달된 tag keyword를 이용하여 처리하도록 지원합니다.
     *
     * @param tag 클릭된 tag name.
     * @param consumerContent 현재 화면에 영상 콘텐츠에 대해서 전달
     */

    fun onTagClicked(tag: String, consumerContent: VlogConsumerContent) {}


    /**
     * Vlog 영상 중 Profile 아이콘이 클릭된 경우, 호스트 App에서 기본 동작 처리하도록 지원합니다.
     *
     * @param consumerContent 현재 화면에 영상 콘텐츠에 대해서 전달
     */

    fun onAuthorProfile(consumerContent: VlogConsumerContent) {}


    /**
     * Vlog 영상 중 Subscribe 아이콘이 클릭된 경우, 호스트 App에서 기본 동작 처리하도록 지원합니다.
     *
     * @param consumerContent 현재 화면에 영상 콘텐츠에 대해서 전달
     */

    fun onSubscribe(consumerContent: VlogConsumerContent) {}


    /**
     * Vlog 영상 중 Caption 아이콘이 클릭된 경우, 호스트 App에서 기본 동작 처리하도록 지원합니다.
     * 현재 영상이 지원하는 Caption정보가 제공되어, 자체 컨트롤 기능 사용 가능합니다.
     *
     * @param consumerContent 현재 화면에 영상 콘텐츠에 대해서 전달
     * @param captionList 현재 영상이 지원하는 Caption정보
     */

    fun onCaption(consumerContent: VlogConsumerContent, captionList: List<VlogCaptionInfo>) {}


    /**
     * Vlog 영상 중 Like 아이콘이 클릭된 경우, 호스트 App에서 기본 동작 처리하도록 지원합니다.
     *
     * @param consumerContent 현재 화면에 영상 콘텐츠에 대해서 전달
     * @return boolean 알림창 사용 가능 여부 설정, true - 알림창 사용, false - 알림창 사용하지 않음(default).
     */

    fun onLike(consumerContent: VlogConsumerContent): Boolean { return false }


    /**
     * Vlog 영상 중 LikeUserList 아이콘이 클릭된 경우, 호스트 App에서 기본 동작 처리하도록 지원합니다.
     *
     * @param consumerContent 현재 화면에 영상 콘텐츠에 대해서 전달
     */

    fun onLikeMore(consumerContent: VlogConsumerContent) {}


    /**
     * Vlog 영상 중 Share 아이콘이 클릭된 경우, 호스트 App에서 기본 동작 처리하도록 지원합니다.
     *
     * @param consumerContent 현재 화면에 영상 콘텐츠에 대해서 전달
     */

    fun onShare(consumerContent: VlogConsumerContent) {}


    /**
     * Vlog 영상 중 Reply 아이콘이 클릭된 경우, 호스트 App에서 기본 동작 처리하도록 지원합니다.
     *
     * @param consumerContent 현재 화면에 영상 콘텐츠에 대해서 전달
     */

    fun onReply(consumerContent: VlogConsumerContent) {}


    /**
     * Vlog 영상 중 Option 아이콘이 클릭된 경우, 호스트 App에서 기본 동작 처리하도록 지원합니다.
     *
     * @param consumerContent 현재 화면에 영상 콘텐츠에 대해서 전달
     */

    fun onMoreOption(consumerContent: VlogConsumerContent) {}


    /**
     * Vlog 영상 중 CustomView가 클릭된 경우, 해당 기능을 구현한 app에서 처리하도록 지원합니다.
     *
     * @param view clicked된 CustomView clickEvent 처리에 사용 가능하도록 전달
     * @param content 현재 화면에 Vlog content에 대해서 전달
     */

    fun onCustomUiEvent(view: View, id: Any?, content: VlogConsumerContent?) {}


    /**
     * Vlog viewer 화면 변경을 위한 Pager의 scroll 상태 변경 event가 발생할 때
     * 각 상태에 맞는 UI 출력을 지원합니다.
     *
     * @param state view pager scroll 변경 상태
     * @param index 상태 변경 시의 page index
     * @param direction scroll 방향
     */

    fun onPagerScrollStateChanged(state: ScrollState, index: Int, direction: ScrollDirection?) {}


    /**
     * Vlog viewer 화면 종료 시 callback 하도록 지원합니다.
     * viewer 종료 요청 사유에 대해서 호스트 app에서 분류하여 처리할 수 있도록 화면 종료 요청 action type을 전달합니다.
     *
     * @param action 화면 종료 요청 action
     * @param content 화면 종료 시 현재 화면에 출력된 Vlog content에 대해서 전달
     */

    fun onViewerClosed(action: ViewerFinishAction, content: VlogConsumerContent?) {}

}
