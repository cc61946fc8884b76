package co.valmetro.evlera.base.model.picker

/**
 * Each code tells a listener which picker a callback came from, so codes should stay distinct.
 */
enum class PickerRequestCode(val code: Int) {
    NOT_USED(PickerConfig.REQUEST_CODE_EMPTY), // default 값, 설정하지 않고 사용하는 경우 리스너로 전달되는 값과 매칭하는데 사용
    PROFILE_COVER_ILLUSTRATION(101),
    PROFILE_COVER_IMAGE(102),
    PROFILE_IMAGE(201),
    BROADCAST_COVER(301),
    MOMENT_EDITOR(401),
    DM_PROFILE_IMAGE(501),
    DM_ARTIST_MEDIA(502),
    FAN_LETTER(601),
}
