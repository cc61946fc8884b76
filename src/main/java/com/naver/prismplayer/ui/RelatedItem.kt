package com.naver.prismplayer.ui

import android.net.Uri

/**
 * 연관영상을 표현합니다.
 *
 * @property title 제목
 * @property thumbnailImageUrl 이미지주소
 * @property duration 동영상 길이
 * @property playCount 재생수
 * @property likeCount 좋아요수
 * @property adultContentDescription 청소년관람불가 문구
 */
@Suppress("MemberVisibilityCanBePrivate")
data class RelatedItem @JvmOverloads constructor(
        val title: String,
        val thumbnailImageUrl: Uri,

    val duration: Long,
    val playCount: String? = "",
    var likeCount: String? = "",
    var adultContentDescription: String? = "",
)
