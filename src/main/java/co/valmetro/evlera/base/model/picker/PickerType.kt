package co.valmetro.evlera.base.model.picker

/**
 * 미디어 선택 가능 타입
 */
enum class PickerType {
    /**
     * PickerConfig parcels this by name and reads it back with valueOf, so names are part of that
     * format.
     */
    IMAGE, // 이미지만 사용 가능
    VIDEO, // 비디오만 사용 가능
    IMAGE_AND_VIDEO, // 이미지 및 비디오 사용 가능. gif는 이미지로 표시
    PROFILE_TEMPLATE, // 프로필용 템플릿 선택
    MOMENT_TEMPLATE, // 모먼트용 템플릿 선택
    FAN_LETTER, // 팬레터용 선택
}
