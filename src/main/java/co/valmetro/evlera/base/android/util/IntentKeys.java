/*
 * Holds string constants in one final class. Each value matches its field name except five:
 * customSchemeKey and customSchemeUri (both "customScheme"), mediaCategorySlot
 * ("MediaCategorySlot"), and writeMomentExtra and writeMomentKey (both "writeMoment"). Every field
 * is a compile-time constant, so javac copies the value into each class that reads it. Changing a
 * value therefore takes effect only in callers that are recompiled. INSTANCE is built once in the
 * static initializer, and the class has no instance state.
 */
package co.valmetro.evlera.base.android.util;

import androidx.annotation.NonNull;

public final class IntentKeys {

    /**
     * Assigned only in the static block below, when the class is initialized; reading one of the
     * String constants does not trigger that initialization, because constant reads are resolved
     * at compile time.
     */
    @NonNull
    public static final IntentKeys INSTANCE;
    @NonNull
    public static final String badgeId = "badgeId";
    @NonNull
    public static final String badgeKey = "badgeKey";
    @NonNull
    public static final String bannerId = "bannerId";
    @NonNull
    public static final String community = "community";
    @NonNull
    public static final String communityCategory = "communityCategory";
    @NonNull
    public static final String communityId = "communityId";
    @NonNull
    public static final String communityName = "communityName";
    @NonNull
    public static final String communitySubPageType = "communitySubPageType";
    @NonNull
    public static final String communityTab = "communityTab";
    @NonNull
    public static final String communityUrlPath = "communityUrlPath";
    /**
     * This field and customSchemeUri hold the same string, so any map or bundle keyed by these
     * values treats them as one key, and storing under one replaces what was stored under the
     * other.
     */
    @NonNull
    public static final String customSchemeKey = "customScheme";
    /**
     * Same value as customSchemeKey; the two names are interchangeable wherever the string itself
     * is the key.
     */
    @NonNull
    public static final String customSchemeUri = "customScheme";
    @NonNull
    public static final String darkTheme = "darkTheme";
    @NonNull
    public static final String dmJellyChargeCompleted = "dmJellyChargeCompleted";
    @NonNull
    public static final String dmJellyChargeFlow = "dmJellyChargeFlow";
    @NonNull
    public static final String dmRoom = "dmRoom";
    @NonNull
    public static final String dmSubscribeUrlPath = "dmSubscribeUrlPath";
    @NonNull
    public static final String dmWdmId = "dmWdmId";
    @NonNull
    public static final String ellipse = "ellipse";
    @NonNull
    public static final String enableGif = "enableGif";
    @NonNull
    public static final String entryTab = "entryTab";
    @NonNull
    public static final String entryType = "entryType";
    @NonNull
    public static final String externWebView = "externWebView";
    @NonNull
    public static final String extraJob = "extraJob";
    @NonNull
    public static final String fanLetterEmojiUri = "fanLetterEmojiUri";
    @NonNull
    public static final String fanLetterHandlePreviewBack = "fanLetterHandlePreviewBack";
    @NonNull
    public static final String fanLetterHandlePreviewSuccess = "fanLetterHandlePreviewSuccess";
    /**
     * The picker and sticker dimension keys carry their own prefixes, so they never collide with
     * the plain width and height keys or with each other; six distinct dimension keys can coexist.
     */
    @NonNull
    public static final String fanLetterPickerHeight = "fanLetterPickerHeight";
    @NonNull
    public static final String fanLetterPickerPhotoInfraUrl = "fanLetterPickerPhotoInfraUrl";
    @NonNull
    public static final String fanLetterPickerUri = "fanLetterPickerUri";
    @NonNull
    public static final String fanLetterPickerWidth = "fanLetterPickerWidth";
    @NonNull
    public static final String fanLetterPreviewBundle = "fanLetterPreviewBundle";
    @NonNull
    public static final String fanLetterStickerHeight = "fanLetterStickerHeight";
    @NonNull
    public static final String fanLetterStickerUrl = "fanLetterStickerUrl";
    @NonNull
    public static final String fanLetterStickerWidth = "fanLetterStickerWidth";
    @NonNull
    public static final String fanLetterTemplateActivity = "fanLetterTemplateActivity";
    @NonNull
    public static final String fanLetterTemplateUrl = "fanLetterTemplateUrl";
    @NonNull
    public static final String followingCount = "followingCount";
    @NonNull
    public static final String fromScheme = "fromScheme";
    @NonNull
    public static final String hasMembershipProduct = "hasMembershipProduct";
    @NonNull
    public static final String hasPost = "hasPost";
    @NonNull
    public static final String hashtag = "hashtag";
    /**
     * The plain "height" key, paired with width below; the fanLetter picker and sticker variants
     * use separate values.
     */
    @NonNull
    public static final String height = "height";
    @NonNull
    public static final String hideFromArtist = "hideFromArtist";
    @NonNull
    public static final String initialTab = "initialTab";
    @NonNull
    public static final String isAppLanguageChanged = "isAppLanguageChanged";
    @NonNull
    public static final String isCommunityNotice = "isCommunityNotice";
    @NonNull
    public static final String isFinishOnDeepLink = "isFinishOnDeepLink";
    @NonNull
    public static final String isMyProfile = "isMyProfile";
    @NonNull
    public static final String keyword = "keyword";
    @NonNull
    public static final String likeCount = "likeCount";
    @NonNull
    public static final String livePlayInfo = "livePlayInfo";
    @NonNull
    public static final String lockPassword = "lockPassword";
    @NonNull
    public static final String maxSelectable = "maxSelectable";
    @NonNull
    public static final String mediaCategoryNo = "mediaCategoryNo";
    /**
     * The value starts with a capital M, unlike the field name; string keys compare
     * case-sensitively, so the literal "mediaCategorySlot" would not match this key.
     */
    @NonNull
    public static final String mediaCategorySlot = "MediaCategorySlot";
    @NonNull
    public static final String mediaCount = "mediaCount";
    @NonNull
    public static final String mediaSubType = "mediaSubType";
    @NonNull
    public static final String mediaType = "mediaType";
    @NonNull
    public static final String mediaViewerContentFrom = "mediaViewerContentFrom";
    @NonNull
    public static final String mediaViewerContents = "mediaViewerContents";
    @NonNull
    public static final String mediaViewerDmRoomId = "mediaViewerDmRoomId";
    @NonNull
    public static final String mediaViewerSelectIndex = "mediaViewerSelectIndex";
    @NonNull
    public static final String mediaViewerTextIndicatorVisible = "mediaViewerTextIndicatorVisible";
    @NonNull
    public static final String member = "member";
    @NonNull
    public static final String memberId = "memberId";
    @NonNull
    public static final String noticeId = "noticeId";
    @NonNull
    public static final String packageTitle = "packageTitle";
    @NonNull
    public static final String parentCommentId = "parentCommentId";
    @NonNull
    public static final String pickerConfig = "pickerConfig";
    @NonNull
    public static final String pickerMedia = "pickerMedia";
    @NonNull
    public static final String pickerMediaList = "pickerMediaList";
    @NonNull
    public static final String pickerType = "pickerType";
    @NonNull
    public static final String playbackWebView = "playbackWebView";
    @NonNull
    public static final String playCount = "playCount";
    @NonNull
    public static final String position = "position";
    @NonNull
    public static final String post = "post";
    /**
     * Distinct from apiError further down ("postApiError" versus "apiError"), so the two keys
     * never overwrite each other.
     */
    @NonNull
    public static final String postApiError = "postApiError";
    @NonNull
    public static final String postId = "postId";
    @NonNull
    public static final String postWriteSetting = "postWriteSetting";
    @NonNull
    public static final String previousPageId = "previousPageId";
    @NonNull
    public static final String product = "product";
    @NonNull
    public static final String productId = "productId";
    @NonNull
    public static final String referrer = "referrer";
    @NonNull
    public static final String rehearsalInfo = "rehearsalInfo";
    @NonNull
    public static final String reportType = "reportType";
    @NonNull
    public static final String requestCode = "requestCode";
    @NonNull
    public static final String restartMain = "restartMain";
    @NonNull
    public static final String roomId = "roomId";
    @NonNull
    public static final String sectionType = "sectionType";
    @NonNull
    public static final String selectedCountries = "selectedCountries";
    @NonNull
    public static final String selectedPosition = "selectedPosition";
    @NonNull
    public static final String selectCountryType = "selectCountryType";
    @NonNull
    public static final String shopUrl = "shopUrl";
    @NonNull
    public static final String showLatest = "showLatest";
    @NonNull
    public static final String showNavCommunityButton = "showNavCommunityButton";
    @NonNull
    public static final String showNavPostButton = "showNavPostButton";
    @NonNull
    public static final String showServicePopup = "showServicePopup";
    @NonNull
    public static final String shouldArtistChats = "shouldArtistChats";
    @NonNull
    public static final String snippetUrl = "snippetUrl";
    @NonNull
    public static final String tabName = "tabName";
    @NonNull
    public static final String targetCommentId = "targetCommentId";
    /**
     * The value is just "uri", separate from webviewUri and fanLetterPickerUri, which carry their
     * own prefixed values.
     */
    @NonNull
    public static final String uri = "uri";
    @NonNull
    public static final String updateRecentSearches = "updateRecentSearches";
    @NonNull
    public static final String vodPlayInfo = "vodPlayInfo";
    @NonNull
    public static final String webviewBottomNavigationMenuType = "webviewBottomNavigationMenuType";
    @NonNull
    public static final String webviewCanShare = "webviewCanShare";
    @NonNull
    public static final String webviewEnableCloseFragment = "webviewEnableCloseFragment";
    @NonNull
    public static final String webviewHandleBackPress = "webviewHandleBackPress";
    @NonNull
    public static final String webviewPostData = "webviewPostData";
    @NonNull
    public static final String webviewShowToolbar = "webviewShowToolbar";
    @NonNull
    public static final String webviewSubTitle = "webviewSubTitle";
    @NonNull
    public static final String webviewSystemUiType = "webviewSystemUiType";
    @NonNull
    public static final String webviewTag = "webviewTag";
    @NonNull
    public static final String webviewTitle = "webviewTitle";
    @NonNull
    public static final String webviewUri = "webviewUri";
    @NonNull
    public static final String width = "width";
    @NonNull
    public static final String writeFanLetter = "writeFanLetter";
    /**
     * Shares "writeMoment" with writeMomentKey, so using both names for two different values in
     * one keyed container leaves only the last one stored.
     */
    @NonNull
    public static final String writeMomentExtra = "writeMoment";
    /**
     * Identical in value to writeMomentExtra; either name reads the same entry.
     */
    @NonNull
    public static final String writeMomentKey = "writeMoment";
    @NonNull
    public static final String xCamFilteredImageUrl = "xCamFilteredImageUrl";
    @NonNull
    public static final String xCamFilteredPost = "xCamFilteredPost";
    @NonNull
    public static final String xCamFilteredPostSetting = "xCamFilteredPostSetting";
    @NonNull
    public static final String xMediaReportContentId = "xMediaReportContentId";
    @NonNull
    public static final String xMediaReportContentType = "xMediaReportContentType";
    @NonNull
    public static final String xMediaReportContentUrl = "xMediaReportContentUrl";
    @NonNull
    public static final String xMediaReportProfileFollowed = "xMediaReportProfileFollowed";
    @NonNull
    public static final String xMediaReportSubmitSuccess = "xMediaReportSubmitSuccess";
    /**
     * These last keys follow the alphabetical run above. The compiler does not reject two fields
     * with the same string, so check the whole class for a clashing value before adding a key.
     */
    @NonNull
    public static final String artistChatGradationColor = "artistChatGradationColor";
    @NonNull
    public static final String lastStickerUpdatedAt = "lastStickerUpdatedAt";
    /**
     * The plain "apiError" key, kept separate from postApiError.
     */
    @NonNull
    public static final String apiError = "apiError";

    static {
        // Runs once on first real use of the class, such as reading INSTANCE; it is the only place
        // an instance is created in this class.
        INSTANCE = new IntentKeys();
    }

}
