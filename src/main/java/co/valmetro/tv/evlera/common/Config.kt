/*
 * Gathers the app's shared constants in one object. Nested groups hold row, artist, video and
 * player type codes, keys for extras, preferences and saved state, request codes, server error
 * codes and status strings. Almost everything is a compile-time const, so its value is inlined
 * wherever it is used. The exceptions are the lateinit language code, the error array and the
 * view-type and login-state properties, which are ordinary object properties read at runtime. No
 * group holds logic, so correctness rests on values staying distinct within a group and matching
 * whatever reads or writes them.
 */
package co.valmetro.tv.evlera.common

object Config {
    /**
     * Negative, so it cannot collide with any zero or positive id.
     */
    const val DEFAULT_LAST_ID = -1
    const val DEFAULT_COMMUNITY_ID = 0

    object RowName {
        const val NEW = "NEW"
    }

    object RowType {
        const val FIRST = 0
        const val CONTINUING = 1
        const val PURCHASED = 2
        const val NEW_PACKAGE = 3
        const val ARTIST_NEW_CONTENT = 4
        const val HOME_NEW_CONTENT = 5
        const val CATEGORY = 6

        /**
         * Alias of FIRST, so NEW and FIRST are both 0. RowName.NEW is a string and is not
         * interchangeable with this int.
         */
        const val NEW = FIRST
    }

    object ArtistType {
        const val PACKAGE = 0
        const val NEW = 1
        const val CONTINUING = 2
        const val TOP = 4
    }

    object VideoType {
        const val MAIN = "MAIN"
        const val PREVIEW = "PREVIEW"
    }

    object VideoLevel {
        const val COMMUNITY = "community"
        const val FC_ONLY = "fcOnly"
        const val PAY = "pay"
    }

    object PlayVideoType {
        const val PACKAGE = 0
        const val RECOMMEND = 1
    }

    object PackageDetailViewType {
        /**
         * -1 lies outside the 0..2 range of the real view types, so it can always be told apart
         * from them.
         */
        const val PACKAGE_NONE = -1
        const val PACKAGE_INFO = 0
        const val PACKAGE_VIDEO = 1
        const val PACKAGE_CLIP_VIDEO = 2
    }

    object Extra {
        /**
         * What matters is each value, not the identifier. Whoever writes an extra and whoever
         * reads it must use the same constant, so changing a value breaks every pairing that
         * relies on it.
         */
        const val MoreViewVO = "MoreViewVO"
        const val RowVO = "RowVO"
        const val HomeVO = "HomeVO"
        const val ArtistVO = "ArtistVO"
        const val NOTICE = "NOTICE"
        const val EMAIL = "email"
        const val MEDIA_ID = "mediaId"
        const val SVOD_ID = "svodId"
        const val TVOD_ID = "tvodId"
        const val IS_SVOD_GROUP = "isSvodGroup"
        const val TermsVO = "TermsVO"
        const val MEDIA_COOKIE = "cookie"
        const val IS_LANGUAGE_MISMATCH = "isLanguageMismatch"
        const val MEDIA = "media"
        const val NEXT_MEDIA = "nextMedia"
        const val MEDIA_INFO = "mediaInfo"
        const val LAST_PLAY_TIME = "lastPlayTime"
        const val CLIP_MEDIA_LIST = "clipMediaList"
        const val COMMUNITY_ID = "communityId"
    }

    object Preference {
        const val TOKEN = "token"
        const val KEY_LANGUAGE = "LANGUAGE"
        const val KEY_SUB_LANGUAGE = "SUB_LANGUAGE"
        const val KEY_EMAIL = "EMAIL"
    }

    object RequestCode {
        /**
         * All nine codes differ, so a returning result can be matched to the request that started
         * it. A new code must not reuse any of these values.
         */
        const val PLAYER = 1000
        const val LOGIN = 2000
        const val LOGIN_MY = 2001
        const val LOGIN_ARTIST = 2002
        const val MORE_VIEW = 6000
        const val JOIN = 7000
        const val PACKAGE = 8000
        const val EVLERA_JOIN_ARTIST = 4000
        const val EVLERA_JOIN = 4001
    }

    object Header {
        const val HOME = 0
        const val ARTIST = 1
        const val MY = 2
        const val SETTING = 3
    }

    object ContentType {
        const val TVOD = "TVOD"
        const val SVOD_GROUP = "SVOD_GROUP"
    }

    object SaveInstanceStateExtra {
        const val OUT_STATE_USER_INFO = "userInfo"
        const val OUT_STATE_MY_COMMUNITIES = "myCommunities"
        const val OUT_STATE_COMMUNITIES = "communities"
    }

    /**
     * Must be assigned before its first read. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var APP_LANGUAGE_CODE: String

    object EvleraError {
        const val MAINTENANCE = -99999
        const val DUPLICATED_LOGIN = -20017
        const val NO_JOIN_EVLERA = -40008
        const val NO_JOIN_FC_MEMBERSHIP = -40010
        const val UNAVAILABLE_NICKNAME = -40019
        const val NO_LOGIN = -40012
        const val DUPLICATED_PLAY = -40030
        const val DELETED_CONTENTS = -40005

        /**
         * Collects the eight codes above in one array so a caller can test membership with
         * contains. A code added above is not in this array unless it is also listed here.
         */
        val entireEvleraError = arrayOf(
                MAINTENANCE,
                DUPLICATED_LOGIN,
                NO_JOIN_EVLERA,
                NO_JOIN_FC_MEMBERSHIP,
                UNAVAILABLE_NICKNAME,
                NO_LOGIN,
                DUPLICATED_PLAY,
                DELETED_CONTENTS
        )
    }

    object PlayerState {
        const val PLAYER_STATE_PLAY = 0
        const val PLAYER_STATE_PLAY_END = 1
        const val PLAYER_STATE_CONTROL_UI = 2
        const val PLAYER_STATE_PLAY_LIST = 3
    }

    object EventBusType {
        const val LOGIN = "LOGIN"
        const val ARTIST_REFRESH = "ARTIST_REFRESH"
    }

    object PurchaseStatus {
        const val EXPIRATION = "EXPIRATION"
        const val PAYMENT_CANCELED = "PAYMENT_CANCELED"
        const val PAYMENT_COMPLETED = "PAYMENT_COMPLETED"
        const val PAYMENT_COMPLETED_WILL_RENEW = "PAYMENT_COMPLETED_WILL_RENEW"
    }


    /**
     * Only TYPE_TITLE_NO_LOGIN is a val. The others have private setters, so code outside this
     * object can read them but not change them. Nothing inside the object changes them, so they
     * stay at 1 to 4.
     */
    object ArtistViewType {
        val TYPE_TITLE_NO_LOGIN = 0
        var TYPE_TITLE_JOIN = 1
              private set
        var TYPE_TITLE_NO_JOIN = 2
              private set
        var TYPE_ITEM_JOIN_ARTIST = 3
              private set
        var TYPE_ITEM_NO_JOIN_ARTIST = 4
              private set
    }

    object LoginState {
        /**
         * Same pattern as ArtistViewType: readable everywhere, writable only inside this object,
         * and nothing here reassigns them, so they keep their initial strings.
         */
        var WAITING = "waiting"
              private set
        var SUCCESS = "success"
              private set
        var FAILED = "failed"
              private set
        /**
         * -1000 is kept apart from every server code in EvleraError.
         */
        var FAILED_CODE = -1000
              private set
    }

    object Continuity {
        /**
         * Follows the urn:x-cast: form used for Cast custom-message namespaces. The sender and the
         * receiver must use the identical string to exchange messages.
         */
        const val NAMESPACE = "urn:x-cast:co.valmetro.evlera.continuity"
    }

    object DebugMode {
        /**
         * Being const false, checks on it can be folded away at compile time. Guarded code stays
         * off until this is edited and the app is rebuilt.
         */
        const val CONTINUITY = false
    }
}
