package com.naver.prismplayer.api.playinfo.dash

/**
 * Defines the base URL that shall be used to retrieve the media for references declared through relative URLs.
 * 여기서 정의한 base URL 을 사용하는 대상:  manifest, segment
 *
 *
 * URN(A Uniform Resource Name, a URN, defines an item’s identity), URL(A Uniform Resource Locator, a URL, provides a method for finding it) 두 타입 다 지원함
 *
 * @property uri base URL path
 * @property serviceLocation serviceLocation 속성 값 (URN 때만 지원)
 * @property byteRange byte range string. e.g "0-9"
 * @property availabilityTimeOffset availabilityTimeOffset 속성 값
 * @property availabilityTimeComplete availabilityTimeComplete 속성 값
 */
data class BaseURL(val uri: String,
              val serviceLocation: String? = null,
              val byteRange: String? = null,
              val availabilityTimeOffset: Double? = null,
              val availabilityTimeComplete: Boolean? = null)
