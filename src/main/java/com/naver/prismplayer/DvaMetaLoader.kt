package com.naver.prismplayer

import com.naver.prismplayer.metadata.device.getMetaOrEmpty
import com.naver.prismplayer.metadata.device.supportsDvaMeta
import io.reactivex.Single

/**
 * DVA Extra Meta를 생성하는 [MediaLoader]입니다.
 *
 * @param media DVA meta를 담을 미디어
 * @param filter 사용자가 넣어준 미디어가 DVA meta대상인지 판별하는 함수, 기본 값은 supportsDvaMeta(media.features, media.mediaDimension)
 * @param deviceMetaProvider DVA meta 문자열을 제공하는 태스크
 * @param targetExtraKey DVA Meta 문자열을 저장할 key
 */
class DvaMetaLoader(
    val media: Media,
    val filter: (Media) -> Boolean = {
        supportsDvaMeta(media.features, media.mediaDimension)
    },
    val deviceMetaProvider: Single<String> = getMetaOrEmpty(),
    val targetExtraKey: String = "extra_dva_meta_key"
) : MediaLoader {
    // source and param are ignored. The result depends only on the constructor values, and the
    // stored meta goes under targetExtraKey.
    override fun load(source: MediaSource3, param: MediaLoader.Parameter): Single<Media> {
        return withDeviceMetaIf(media,
            predicate = filter,
            deviceMetaProvider = deviceMetaProvider,
            targetExtraKey = targetExtraKey
        )
    }
}
