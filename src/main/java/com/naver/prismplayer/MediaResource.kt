package com.naver.prismplayer

import android.net.Uri

/**
 * 미디어 리소스.
 *
 * 미디어에 부가적으로 제공되는 리소스들로 구성되어 있다.
 *
 * - [coverImage] : 커버 이미지 URI.
 * - [relation] : 관련 리소스 URI.
 * - [multiTrack] : 멀티 트랙 URI.
 * - [sprite] : 스프라이트 이미지 정보.
 * - [liveThumbnails] : 라이브 썸네일 정보 목록.
 * - [thumbnails] : 썸네일 이미지 목록.
 *
 * @property coverImage 커버 이미지 URI.
 *
 * @property relation 관련 리소스 URI.
 *
 * @property multiTrack 멀티 트랙 URI.
 *
 * @property sprite 스프라이트 이미지 정보.
 *
 * @property liveThumbnails 라이브 썸네일 정보 목록.
 *
 * @property thumbnails 썸네일 이미지 목록.
 */
data class MediaResource(
        val coverImage: Uri? = null,
        val relation: Uri? = null,
        val multiTrack: Uri? = null,
        val sprite: MediaSprite? = null,
        val liveThumbnails: List<LiveThumbnail> = emptyList(),
        val thumbnails: List<MediaThumbnail2> = emptyList())
