/*
 * Holds string constants in one object, grouped into nested objects: top-level keys, action names,
 * conversion events, content types, screen names, target types and a stream type. Callers reach
 * each value by a qualified name such as AnalyticsKeys.ScreenName.home, and the same text may
 * appear in several groups because each nested object is its own namespace. Every value is a const
 * val, so Kotlin inlines it at each use site, and code that reads these values must be recompiled
 * to see a changed value. joinWithDots is the only function and keeps no state; it joins strings
 * with dots, while ScreenName builds nested paths with slashes through string templates of its own
 * constants.
 */
package co.evlera.common.analytics.model

/**
 * A Kotlin object, so there is one instance, created on first access. Its members are constants
 * and one pure function, so there is no mutable state to share or guard across threads.
 */
object AnalyticsKeys {

    /**
     * Returns the arguments in their given order, separated by single dots, with no prefix or
     * suffix. For example, joinWithDots("home", "click", "banner") gives "home.click.banner". One
     * argument comes back unchanged, and no arguments give an empty string. Elements are not
     * trimmed or checked, so joinWithDots("a", "", "b") gives "a..b", and an element that already
     * holds a dot passes through as is.
     */
    fun joinWithDots(vararg strings: String): String {
        // The vararg parameter is an Array<out String>, so an existing array can be passed with
        // the spread operator, as joinWithDots(*parts).
        return strings.joinToString(separator = ".")
    }

    const val empty: String = ""

    /**
     * Top-level keys are plain lower snake case text with no validation. A misspelt value yields a
     * different key rather than an error, so these strings must match the receiving side exactly.
     */
    const val currPostId = "curr_post_id"
    const val currVideoId = "curr_video_id"
    const val isFcOnly = "is_fc_only"

    const val isPurchased = "is_purchased"
    const val playStart = "play_start"
    const val playStop = "play_stop"

    const val screenMode = "screen_mode"
    const val liveStatus = "live_status"
    const val isAutoPlay = "is_auto_play"

    const val targetCommId = "target_comm_id"
    const val postId = "post_id"

    const val mediaId = "media_id"
    const val videoId = "video_id"

    const val productId = "product_id"

    /**
     * Some members state the String type explicitly. For a const val initialised with a string
     * literal the type is String either way, so the annotation changes nothing.
     */
    const val selectValue: String = "select_value"
    const val currValue: String = "curr_value"
    const val isOn = "is_on"

    const val propertyId: String = "property_id"
    const val communityId: String = "community_id"

    const val afCurrency: String = "af_currency"
    const val afRevenue: String = "af_revenue"

    const val dmArtistName = "dm_artist_name"
    const val jellyAmount = "jelly_amount"
    const val membership = "membership"

    /**
     * Action names form a flat, unordered list. Several values also occur in other groups: post,
     * live and moment appear in ContentType, and media, join and feed appear in ScreenName. Values
     * from different groups compare equal, so a receiver cannot tell from the string alone which
     * group it came from.
     */
    object ActionName {
        const val artist = "artist"
        const val close = "close"
        const val filter = "filter"
        const val apply = "apply"
        const val share = "share"

        const val editor = "editor"
        const val realTime = "real_time"
        const val addLetter = "add_letter"
        const val bottom = "bottom"
        const val closePeriod = "close_period"
        const val favorite = "favorite"
        const val undoFavorite = "undo_favorite"
        const val modalFavorite = "modal_favorite"

        const val modalMore = "modal_more"
        const val modalNickname = "modal_nickname"
        const val modalProfile = "modal_profile"
        const val modalMedia = "modal_media"
        const val delete = "delete"
        const val toastPosting = "toast_posting"
        const val speed = "speed"
        const val artistEmotion = "artist_emotion"
        const val punish = "punish"
        const val setting = "setting"
        const val go = "go"
        const val ok = "ok"
        const val cancel = "cancel"
        const val toolbar = "toolbar"
        const val popUp = "pop_up"
        const val artistProfile = "artist_profile"
        const val liveReplay = "live_replay"
        const val modalCancel = "modal_cancel"
        const val fullScreen = "full_screen"
        const val block = "block"
        const val banner = "banner"
        const val attachMedia = "attach_media"
        const val myJelly = "my_jelly"
        const val drafts = "drafts"
        const val move = "move"
        const val changeOrder = "change_order"
        const val charge = "charge"
        const val dropdownLanguageSelect = "dropdown_language_select"
        const val addComm = "add_comm"
        const val preview = "preview"
        const val agree = "agree"
        const val fromMe = "from_me"
        const val searchComm = "search_comm"
        const val modalTemp = "modal_temp"
        const val next = "next"
        const val goEditor = "go_editor"
        const val comm = "comm"
        const val save = "save"
        const val checkAddInfo = "check_add_info"
        const val goViewer = "go_viewer"
        const val commIcon = "comm_icon"
        const val retry = "retry"
        const val productOption = "product_option"
        const val group = "group"
        const val expand = "expand"
        const val feed = "feed"
        const val payJelly = "pay_jelly"
        const val languageSelect = "language_select"
        const val fold = "fold"
        const val alarm = "alarm"
        const val payJellyWithOption = "pay_jelly_with_option"
        const val letter = "letter"
        const val live = "live"
        const val header = "header"
        const val insufficientJelly = "insufficient_jelly"
        const val member = "member"
        const val join = "join"
        const val topProfile = "top_profile"
        const val confirm = "confirm"
        const val memberSelect = "member_select"
        const val search = "search"
        const val hotVideo = "hot_video"
        const val goCharge = "go_charge"
        const val modalArtistEmotion = "modal_artist_emotion"
        const val media = "media"
        const val all = "all"
        const val useJelly = "use_jelly"
        const val modalMemberSelect = "modal_member_select"
        const val photo = "photo"
        const val community = "community"
        const val goJellyPayTerm = "go_jelly_pay_term"
        const val modalSavedDraft = "modal_saved_draft"
        const val video = "video"
        const val start = "start"
        const val dm = "dm"
        const val modalServiceGuide = "modal_service_guide"
        const val snippet = "snippet"
        const val verify = "verify"
        const val addArtist = "add_artist"
        const val myLetters = "my_letters"
        const val hashTag = "hashTag"
        const val item = "item"
        const val managePass = "manage_pass"
        /**
         * The identifier differs from its value, new, so searches for the value in code must look
         * for newAction.
         */
        const val newAction = "new"
        const val link = "link"
        const val emotion = "emotion"
        const val list = "list"
        const val popupLetterReport = "popup_letter_report"
        const val translate = "translate"
        const val post = "post"
        const val chat = "chat"
        const val popupLetterReportReason = "popup_letter_report_reason"
        const val profile = "profile"
        const val postMore = "post_more"
        const val modalChat = "modal_chat"
        const val senderProfile = "sender_profile"
        const val postEnd = "post_end"
        const val download = "download"
        const val fix = "fix"
        const val sticker = "sticker"
        const val title = "title"
        const val searchBar = "search_bar"
        const val msg = "msg"
        const val template = "template"
        const val back = "back"
        const val searchResult = "search_result"
        const val select = "select"
        const val toAll = "to_all"
        const val bmk = "bmk"
        const val notice = "notice"
        const val selectMedia = "select_media"
        const val toGroup = "to_group"
        const val view = "view"
        const val report = "report"
        const val purchase = "purchase"
        const val popupPass = "popup_pass"
        const val toMe = "to_me"
        const val impression = "impression"
        const val cmnt = "cmnt"
        const val productCard = "product_card"
        const val extend = "extend"
        const val toMember = "to_member"
        const val click = "click"
        const val root = "root"
        const val goPurchase = "go_purchase"
        const val subscr = "subscr"
        const val name = "name"
        const val swipe = "swipe"
        const val artCmnt = "art_cmnt"
        const val tab = "tab"
        const val findArtist = "find_artist"
        const val commName = "comm_name"

        const val mainBanner = "main_banner"
        const val artCmntAll = "art_cmnt_all"
        const val history = "history"
        const val myTab = "my_tab"
        const val topBanner = "top_banner"
        const val myComm = "my_comm"
        const val artReplyAll = "art_reply_all"
        const val reco = "reco"
        const val recoTab = "reco_tab"
        const val pushItem = "push_item"
        const val onLive = "on_live"
        const val reply = "reply"
        const val allMedia = "all_media"
        const val showComm = "show_comm"
        const val info = "info"
        const val recoComm = "reco_comm"
        const val replyAll = "reply_all"
        const val more = "more"
        const val modalMyComm = "modal_my_comm"
        const val recoHotLive = "reco_hot_live"
        const val moment = "moment"
        const val attach = "attach"
        const val newMedia = "new_media"
        const val modalRecoComm = "modal_reco_comm"
        const val recoHotMedia = "reco_hot_media"
        const val recoHotVideo = "reco_hot_video"
        const val notSupport = "not_support"
        /**
         * The value is the word package, which is a Kotlin hard keyword and could only be used as
         * an identifier inside backticks.
         */
        const val pkg = "package"
        const val myArtist = "my_artist"
        const val help = "help"
        const val recoVideo = "reco_video"
        const val cmntModalMore = "cmnt_modal_more"
        const val fcOnly = "fc_only"
        const val recoArtist = "reco_artist"
        const val sns = "sns"
        const val recoNewArt = "reco_new_art"
        const val modalNotJoin = "modal_not_join"
        const val mediaSlot = "media_slot"
        const val modalSelectPass = "modal_select_pass"
        const val toComm = "to_comm"
        const val recoBanner = "reco_banner"
        const val copy = "copy"
        const val packageSlot = "package_slot"
        const val subscrList = "subscr_list"
        const val logo = "logo"
        const val recoContents = "reco_contents"
        const val done = "done"
        const val packageMedia = "package_media"
        const val expiredList = "expired_list"
        const val commJoin = "comm_join"
        const val addCmnt = "add_cmnt"
        const val resol = "resol"
        const val fanletter = "fanletter"
        const val edit = "edit"
        const val addReply = "add_reply"
        const val subtitle = "subtitle"
        const val goFanletter = "go_fanletter"
        const val modalAlarm = "modal_alarm"
        const val top = "top"
        const val player = "player"
        const val popupBadge = "popup_badge"
        const val modalArtistMore = "modal_artist_more"
        const val body = "body"

        const val write = "write"
        const val contentSlot = "content_slot"
        const val btnTxt = "btn_txt"
        const val play = "play"
        const val badgeCard = "badge_card"
        const val modalFilterLang = "modal_filter_lang"
        const val secret = "secret"
        const val pause = "pause"
        const val heart = "heart"
        const val modalPostReport = "modal_post_report"
        const val pwInput = "pw_input"
        const val seekBar = "seek_bar"
        const val modalWrite = "modal_write"
    }

    /**
     * Conversion events are slash-separated paths of two or three segments, such as
     * "media_detail/view" and "home/click/main_banner". Each is written out as a full literal, so
     * editing a shared segment in one constant leaves the others unchanged.
     */
    object ConversionEvent {
        const val mediaDetailView = "media_detail/view"
        const val mediaPurchaseCompleted = "media_detail/purchase/completed"
        const val liveDetailView = "live_detail/view"
        const val homeMainBannerClick = "home/click/main_banner"
        const val noticeBannerClick = "media/click/notice_banner"
        const val dmPurchaseCompleted = "dm/purchase/completed"
        const val jellyPaymentCompleted = "jelly/payment/completed"
        const val communitySignUpCompleted = "community_sign_up/click/completed"
    }

    /**
     * Lower-case content type values. "from_artist" is a substring of "hide_from_artist", so any
     * contains or suffix check on fromArtist also matches hideFromArtist; only an exact comparison
     * separates them.
     */
    object ContentType {
        const val post = "post"
        const val live = "live"
        const val vod = "vod"
        const val image = "image"
        const val moment = "moment"
        const val fromArtist = "from_artist"
        const val hideFromArtist = "hide_from_artist"
    }

    /**
     * Screen names are slash-separated paths. Some are built with string templates from other
     * members. Kotlin accepts such a template in a const val only when every referenced member is
     * itself a const val, so turning media, liveEnd, profile, pushSetting, noticeScreen or
     * moreSetting into a plain val would break compilation of the derived entries.
     */
    object ScreenName {
        const val splash = "splash"
        const val onboardingAccess = "onboarding/access"
        /**
         * The confirm/ entries are literals. confirmOnboardingAccess is not built from
         * onboardingAccess, so changing one does not change the other.
         */
        const val confirmOnboardingAccess = "confirm/onboarding/access"
        const val onboardingLanguage = "onboarding/language"
        const val onboardingNotification = "onboarding/notification"
        const val confirmOnboardingNotification = "confirm/onboarding/notification"
        /**
         * Equal to ActionName.join, since both hold "join".
         */
        const val join = "join"

        const val leave = "leave"
        const val confirmLeave = "confirm/leave"

        const val home = "home"
        const val homeCommSearch = "home/comm_search"
        const val discoverArtistMainview = "discover/artist_mainview"

        const val discoverSearchCommunityList = "discover/search/community_list"
        const val discoverSearchInstantResult = "discover/search/instant_result"
        const val gnbCommunity = "gnb/community"
        const val popUpCommList = "pop_up/comm_list"
        const val commMore = "comm/more"
        const val commMoreNotice = "comm/more/notice"
        const val commMoreFc = "comm/more/fc"
        const val commMoreFcPhoneNumber = "comm/more/fc/phone_number"
        const val commMoreBmkPost = "comm/more/bmk/post"
        const val commMoreBmkArtist = "comm/more/bmk/artist"
        const val commMoreBmkMedia = "comm/more/bmk/media"
        const val popUpBday = "pop_up/bday"
        const val commSearchInput = "comm/search/input"
        const val commSearchResultArtPost = "comm/search/result/art_post"
        const val commSearchResultMedia = "comm/search/result/media"
        const val commSearchResultArtCmnt = "comm/search/result/art_cmnt"
        const val commSearchResultFanPost = "comm/search/result/fan_post"
        const val commSearchResultHashtag = "comm/search/result/hashtag"

        const val feed = "feed"
        const val fcOnly = "fc_only"
        const val postEnd = "post_end"
        const val contentSlotEnd = "content_slot_end"
        const val commMoreNoticeEnd = "comm/more/notice_end"
        /**
         * Holds the same text, "notice/post", that noticePost builds from noticeScreen, so the two
         * constants are equal values.
         */
        const val noticePostAlt = "notice/post"
        const val postEndEdit = "post_end/edit"
        const val postEndEditSetting = "post_end/edit/setting"
        const val postEndViewer = "post_end/viewer"
        const val cmntList = "cmnt_list"
        const val cmntEnd = "cmnt_end"
        const val artist = "artist"
        const val moment = "moment"
        const val momentEdit = "moment/edit"
        const val media = "media"
        /**
         * Evaluates to "media/media_cat_end". This line and the five below embed media through the
         * template, so changing media renames all six.
         */
        const val mediaMediaCatEnd = "$media/media_cat_end"
        const val mediaHistoryEnd = "$media/history_end"
        const val mediaHistoryEditConfirm = "$media/history_edit_confirm"
        const val mediaRecoEnd = "$media/reco_end"
        const val mediaFcOnlyEnd = "$media/fc_only_end"
        const val mediaPackageCatEnd = "$media/package_cat_end"
        /**
         * mediaEnd and the media_end entries below are literals, not built from media, so they do
         * not follow a change to media.
         */
        const val mediaEnd = "media_end"
        const val mediaEndVideo = "media_end/video"
        const val mediaEndVideoViewer = "media_end/video_viewer"
        const val mediaEndImage = "media_end/image"
        const val mediaEndImageViewer = "media_end/image_viewer"
        const val membership = "membership"
        const val videoViewer = "video_viewer"
        const val dmFirst = "dm/first"
        const val dmChatList = "dm/chat_list"
        const val dmChatRoom = "dm/chat_room"
        const val dmArtistList = "dm/artist_list"
        const val dmManagePass = "dm/manage_pass"
        const val pip = "pip"
        const val collectionBook = "collection_book"
        const val globalPip = "global_pip"
        const val popUpSmsVerify = "pop_up/sms_verify"
        const val live = "live"
        const val popUpService = "pop_up/service"
        const val liveEnd = "live_end"
        const val fanletterEditor = "fanletter/editor"
        const val viewer = "viewer"
        const val fanletterEditorArtistList = "fanletter/editor_artist_list"

        /**
         * Built from liveEnd, giving "live_end/viewer". liveEndFinish and liveEndChatError follow
         * the same pattern, while the fanletter paths interleaved with them are plain literals.
         */
        const val liveEndViewer = "$liveEnd/viewer"
        const val fanletterEditorTemplate = "fanletter/editor_template"

        const val liveEndFinish = "$liveEnd/finish"
        const val fanletterEditorSticker = "fanletter/editor_sticker"

        const val confirmChatReport = "confirm/chat_report"

        const val fanletterEditorPhoto = "fanletter/editor_photo"

        const val liveEndChatError = "$liveEnd/chat_error"

        const val fanletterViewer = "fanletter/viewer"

        const val profile = "profile"
        const val fanletterViewArtist = "fanletter/view_artist"

        /**
         * Evaluates to "profile/edit", and profileFollowing below gives "profile/following".
         * Neither is affected by artistpedia, which is declared between them.
         */
        const val profileEdit = "$profile/edit"
        const val fanletterViewUser = "fanletter/view_user"

        const val profileFollowing = "$profile/following"
        const val artistpedia = "artistpedia"
        const val confirmEditProfile = "confirm/edit_profile"

        const val artistpediaLinkList = "artistpedia/link_list"
        const val payProcessing = "pay_processing"
        const val artistpediaProfile = "artistpedia/profile"
        const val payComplete = "pay_complete"

        const val digitalCodeRegister = "digital_code/register"
        const val digitalCodeCheckInfo = "digital_code/check_info"
        const val digitalCodeAgreement = "digital_code/agreement"
        const val digitalCodeConfirm = "digital_code/confirm"
        const val digitalCodeComplete = "digital_code/complete"
        const val pushList = "push_list"
        const val pushSetting = "push_setting"
        /**
         * pushSettingCommList nests on pushSetting, and pushSettingCommListComm nests on that. The
         * chain gives "push_setting/comm_list" and then "push_setting/comm_list/comm".
         */
        const val pushSettingCommList = "$pushSetting/comm_list"
        const val pushSettingCommListComm = "$pushSettingCommList/comm"
        /**
         * The identifier is noticeScreen, but the value is "notice". noticePost builds
         * "notice/post" from it.
         */
        const val noticeScreen = "notice"
        const val noticePost = "$noticeScreen/post"
        const val moreOrderHistory = "more/order_history"
        const val moreFaneventList = "more/fanevent_list"
        const val faneventEventDetail = "fanevent/event_detail"
        const val faneventEdit = "fanevent/edit"
        const val moreProfileList = "more/profile_list"
        const val moreViewList = "more/view_list"
        const val gnbCommon = "gnb/common"
        /**
         * moreSetting and the other more/ entries spell "more/" as a literal rather than
         * templating this constant, so changing it affects none of them.
         */
        const val more = "more"
        const val confirmPunish = "confirm/punish"
        const val gnbWebMore = "gnb/web_more"
        const val moreSetting = "more/setting"
        /**
         * The settings entries form a chain: moreSetting "more/setting", moreSettingAlarm
         * "more/setting/alarm", moreSettingAlarmService "more/setting/alarm/service", and
         * moreSettingAlarmServiceComm "more/setting/alarm/service/comm". A change to moreSetting
         * carries through every link.
         */
        const val moreSettingQrLogIn = "$moreSetting/qr_log_in"
        const val moreSettingAlarm = "$moreSetting/alarm"
        const val moreSettingAbout = "$moreSetting/about"
        const val moreSettingAlarmService = "$moreSettingAlarm/service"
        const val moreSettingAlarmServiceComm = "$moreSettingAlarmService/comm"
        const val imgEdit = "img_edit"
        const val moreMyJelly = "more/my_jelly"
        const val moreChargeJelly = "more/charge_jelly"
        const val moreChargeJellyAgreement = "more/charge_jelly_agreement"
    }

    /**
     * Upper-case values, unlike the lower-case groups above. TargetType.community is "COMMUNITY",
     * while ActionName.community is "community", and the two are not equal under ordinary
     * case-sensitive string comparison.
     */
    object TargetType {
        const val service = "SERVICE"
        const val community = "COMMUNITY"
    }

    /**
     * Holds a single upper-case value, "LIVE", which is not equal to ContentType.live,
     * ActionName.live or ScreenName.live ("live") unless the comparison ignores case.
     */
    object StreamType2 {
        const val live = "LIVE"
    }

}
