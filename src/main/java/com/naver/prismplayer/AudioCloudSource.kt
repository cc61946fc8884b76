/*
 * Describes audio played from the audio cloud, identified by an audio id and a partner key, with
 * optional play-history sync and analytics data. The current constructor takes cloud parameters
 * and works out DRM from their type. The deprecated constructor takes a raw DRM key, token and
 * flag, and leaves cloudParams null.
 */
package com.naver.prismplayer

import com.naver.prismplayer.api.audioplatform.AudioCloudParams
import com.naver.prismplayer.api.audioplatform.AudioPlayHistoryParams
import com.naver.prismplayer.api.audioplatform.DrmAudioPlayParams

class AudioCloudSource : MediaSource3 {
    val partnerKey: String
    /**
     * Null only for sources built with the deprecated constructor.
     */
    val cloudParams: AudioCloudParams?
    var playHistoryParams: AudioPlayHistoryParams?
    var cloudInfo: AudioAnalyticsParam?
    val apiStage: MediaApi.Stage
    val revision: Int?

    @Deprecated("AudioCloud 2.0 생성자 사용.")
    val drmKey: String?
    @Deprecated("AudioCloud 2.0 생성자 사용.")
    val drmToken: String?
    @Deprecated("AudioCloud 2.0 생성자 사용.")
    val isDrm: Boolean

    /**
     * @param audioId 오디오 ID
     * @param partnerKey 클라우드 API 파트너 키
     * @param audioCloudParams 오디오 클라우드 파라미터
     * @param playHistoryParams 재생 위치 동기화 설정
     * @param apiStage API 스테이지 설정
     */
    constructor(
        audioId: String,
        partnerKey: String,
        audioCloudParams: AudioCloudParams,
        title: String? = null,
        description: String? = null,
        coverUrl: String? = null,
        playHistoryParams: AudioPlayHistoryParams? = null,
        cloudInfo: AudioAnalyticsParam? = null,
        apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE,
        revision: Int? = null
    ) : super(audioId, title = title, description = description, coverUrl = coverUrl) {
        this.partnerKey = partnerKey
        this.cloudParams = audioCloudParams
        this.playHistoryParams = playHistoryParams
        // The analytics param always carries this source's audioId. A given param is copied with
        // its audioId replaced; otherwise a new one is made holding just the id.
        this.cloudInfo = cloudInfo?.copy(audioId = audioId) ?: AudioAnalyticsParam(audioId = audioId)
        this.apiStage = apiStage
        this.revision = revision

        // This constructor takes no raw DRM key or token, so both stay null.
        this.drmKey = null
        this.drmToken = null

        // DRM is true only when the cloud parameters are a DrmAudioPlayParams instance.
        this.isDrm = audioCloudParams is DrmAudioPlayParams
    }

    /**
     * @param audioId 오디오 ID
     * @param partnerKey 클라우드 API 파트너 키
     * @param playHistoryParams 재생 위치 동기화 설정
     * @param apiStage API 스테이지 설정
     */
    @Deprecated("AudioCloud 2.0 생성자 사용.")
    constructor(
        audioId: String,
        partnerKey: String,
        title: String? = null,
        description: String? = null,
        coverUrl: String? = null,
        drmKey: String? = null,
        drmToken: String? = null,
        playHistoryParams: AudioPlayHistoryParams? = null,
        cloudInfo: AudioAnalyticsParam? = null,
        apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE,
        revision: Int? = null,
        isDrm: Boolean = false
    ) : super(audioId, title = title, description = description, coverUrl = coverUrl) {
        this.partnerKey = partnerKey
        this.drmKey = drmKey
        this.drmToken = drmToken
        this.playHistoryParams = playHistoryParams
        // As in the other constructor, any given analytics param is copied with this source's
        // audioId.
        this.cloudInfo = cloudInfo?.copy(audioId = audioId) ?: AudioAnalyticsParam(audioId = audioId)
        this.apiStage = apiStage
        this.revision = revision
        // Here isDrm is taken exactly as passed, whatever the key and token values are.
        this.isDrm = isDrm

        // The deprecated form has no cloud parameters, so cloudParams is null for every source
        // built this way.
        this.cloudParams = null
    }
}
