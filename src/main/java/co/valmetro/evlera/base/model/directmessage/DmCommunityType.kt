package co.valmetro.evlera.base.model.directmessage

//Community
//- MY_ARTIST: 마이아티스트
//- RECOMMEND: 추천

enum class DmCommunityType {
    /**
     * Declaration order fixes each constant's ordinal.
     */
    MY_ARTIST,
    RECOMMEND,
}
