/*
 * Derives read-only flags from an ExtensionMediaVideo's type, paid flag and screen orientation;
 * specialLiveYn is always false.
 */
package co.valmetro.evlera.base.model.community.extension

val ExtensionMediaVideo.isLive
    inline get() = this.type == VideoType.LIVE

val ExtensionMediaVideo.isPaidVideo
    inline get() = this.paid

val ExtensionMediaVideo.isPortrait
    get() = ScreenOrientation.PORTRAIT == this.screenOrientation

val ExtensionMediaVideo.isVod
    get() = this.type == VideoType.VOD

val ExtensionMediaVideo.specialLiveYn
    get() = false
