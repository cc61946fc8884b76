package com.naver.prismplayer.player

/**
 * 포커스 상태의 변화를 인지하여 플레이어의 상태를 제어하는 기본 동작입니다.
 */
data class DefaultAudioFocusHandler @JvmOverloads constructor(
    /** 값을 반전하여 [abandonAtLossTransient]의 기본값으로 사용합니다. */
    @Deprecated("abandonAtLossTransient 로 대체", ReplaceWith("!abandonAtLossTransient"))
    val resumeAtGain: Boolean = true,
    /**
     * 일시적으로 포커스를 상실했을때 현재의 포커스를 abandon 합니다.
     */
    override val abandonAtLossTransient: Boolean = !resumeAtGain,
    /**
     * 일시적으로 포커스를 상실했을때 플레이어를 일시 정지 합니다.
     */
    val pauseAtLossTransient: Boolean = true,
    /**
     * 포커스를 duck 했을때 적용할 볼륨 값입니다. 값의 범위는 0.0 ~ 1.0 이며,
     * 0.2f 인 경우에는 20% 수준으로 볼륨을 조절되기를 의미합니다.
     */
    @Deprecated("willPauseWhenDucked 를 false 로 지정하여 볼륨 조절을 시스템에 위임하는 것을 권장")
    val duckedVolumeMultiplier: Float = 0.2f,
    /** 권한 획득은 비디오가 prepared가 될때까지 기다려집니다. */
    override val delayedFocus: Boolean = false,
    /** 시스템 볼륨 버튼 등으로 볼륨을 조정했을때 앱의 볼륨도 시스템의 볼륨과 일치시킵니다. */
    override val reactToVolumeChanges: Boolean = false,
    /** 권한을 획득할 수 없는 경우에도 재생을 진행할지 결정합니다. */
    override val allowPlaybackWithoutFocus: Boolean = false,
    /**
     * 소리 줄이기가 요청되었을 때 재생을 일시 정지하도록 합니다.
     */
    override val willPauseWhenDucked: Boolean = false
) : PlayerCapabilities {

    override fun attach(
        audioFocusOwner: PlayerSettingsListener,
        focusChange: Int,
        flags: Int
    ) {

        // 포커스 상태 값에 따라 재생 여부를 제어합니다.
        when (focusChange) {
            // With defaults, resumeAtGain is true, so abandonAtLossTransient is false and this
            // case mutes.
            1 -> {
                if (!abandonAtLossTransient) {
                    audioFocusOwner.setMuted(true)
                }
            }

            2 -> {
                audioFocusOwner.setMuted(false)
            }

            3 -> {
                if (pauseAtLossTransient) {
                    audioFocusOwner.setMuted(false)
                }
            }
        }
        // Only 4 applies duckedVolumeMultiplier (0.2 by default). Every other value, including
        // unknown ones, resets the volume multiplier to 1.
        if (focusChange == 4) {

            audioFocusOwner.setVolumeMultiplier(duckedVolumeMultiplier)

        } else {

            audioFocusOwner.setVolumeMultiplier(1f)
        }
        // Runs for every focusChange value, after the volume multiplier has been set.
        audioFocusOwner.onAudioFocusChanged(focusChange)
    }
}
