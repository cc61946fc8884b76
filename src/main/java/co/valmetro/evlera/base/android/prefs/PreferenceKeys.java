/*
 * Declares one shared, typed preference entry per stored setting: boolean, int, long, float or
 * string. Each entry carries the default it was built with. All entries are created once in the
 * static initializer when the class is first used, so every reader sees the same objects. The
 * instance getters only return those static fields, which lets callers reach any entry through
 * INSTANCE. Nothing in this class reads or writes stored values; it only builds the entry objects.
 * Adding a setting therefore means a field, a line in the static block and, to match the rest, a
 * getter.
 */
package co.valmetro.evlera.base.android.prefs;

import androidx.annotation.NonNull;

/**
 * No member holds per-instance state: every field is static, and every instance method returns a
 * static field. Any instance therefore yields exactly the same entries as INSTANCE does.
 */
public final class PreferenceKeys {
  /**
   * Defaults to false, as does the other migration flag declared just after INSTANCE.
   */
  @NonNull
  public static final BooleanPreference checkedMigration;

  /**
   * Assigned at the start of the static block, before any entry is built. Because every getter
   * reads static fields, calls through it return the same objects as direct field access.
   */
  @NonNull
  public static final PreferenceKeys INSTANCE;

  @NonNull
  public static final BooleanPreference evlera1Migrated;

  /**
   * The only int entry built with the short two-argument form; the other int entries below use the
   * four-argument form.
   */
  @NonNull
  public static final IntPreference gccVersion;

  /**
   * The first entry to use the four-argument form. Many boolean, string and int entries use it
   * too, while others spell out a plain default instead.
   */
  @NonNull
  public static final BooleanPreference needHmacTimeSync;

  @NonNull
  public static final StringPreference gccCode;

  @NonNull
  public static final StringPreference filterLanguages;

  @NonNull
  public static final StringPreference filterLanguageSelected;

  @NonNull
  public static final StringPreference translationLanguages;

  @NonNull
  public static final StringPreference translationLanguageSelected;

  /**
   * Like most string entries in this first block, it is built with the four-argument form and null
   * rather than an explicit text default.
   */
  @NonNull
  public static final StringPreference evleraToken;

  @NonNull
  public static final StringPreference evleraMyInfo;

  @NonNull
  public static final StringPreference transConfigData;

  /**
   * The only long entry built with the four-argument form. Every other long entry passes its
   * default directly, and most of those defaults are 0L. It is read together with transConfigData,
   * whose getter sits next to this one's.
   */
  @NonNull
  public static final LongPreference transConfigTimestamp;

  /**
   * The three int entries that follow (resolution, bitrate and video ratio) all use the
   * four-argument form with 0.
   */
  @NonNull
  public static final IntPreference settingResolution;

  @NonNull
  public static final IntPreference settingResolutionBitrate;

  @NonNull
  public static final IntPreference settingVideoRatio;

  /**
   * The only string entry whose default is neither null nor empty: it defaults to "off". Code that
   * treats a blank value as unset will never see this entry as blank.
   */
  @NonNull
  public static final StringPreference settingCaptionLanguage;

  @NonNull
  public static final BooleanPreference usingTelephonyManager;

  /**
   * One of several boolean entries that default to true rather than false. A plain falsy check on
   * an unset value therefore does not hold for it.
   */
  @NonNull
  public static final BooleanPreference mediaCast;

  @NonNull
  public static final StringPreference serviceLanguage;

  @NonNull
  public static final BooleanPreference onboarded;

  /**
   * The only float entry in the class. Its default is -1.0F rather than 0, so a value read before
   * anything is stored is negative.
   */
  @NonNull
  public static final FloatPreference playbackBrightness;

  @NonNull
  public static final StringPreference includedCountriesHistory;

  @NonNull
  public static final StringPreference excludedCountriesHistory;

  @NonNull
  public static final BooleanPreference settingBackgroundPlayback;

  @NonNull
  public static final BooleanPreference settingGlobalPip;

  @NonNull
  public static final BooleanPreference settingAutoPlay;

  @NonNull
  public static final BooleanPreference settingAutoPlayCellularData;

  @NonNull
  public static final BooleanPreference checkedMarketingPush;

  /**
   * Defaults to -1L, unlike the other long entries. A test for 0 to mean unset will not match this
   * one.
   */
  @NonNull
  public static final LongPreference confirmedAtMarketingPush;

  /**
   * From here on, most string entries pass an explicit empty-string default instead of the
   * four-argument form with null. Check which form an entry uses before assuming what its unset
   * value looks like.
   */
  @NonNull
  public static final StringPreference pushDeviceId;

  @NonNull
  public static final BooleanPreference pushSendLogToNelo;

  @NonNull
  public static final BooleanPreference pushEnabled;

  @NonNull
  public static final StringPreference pushLastLang;

  @NonNull
  public static final LongPreference pushLastSyncTime;

  @NonNull
  public static final BooleanPreference pushRegistered;

  @NonNull
  public static final StringPreference pushToken;

  @NonNull
  public static final StringPreference communityKeyCache;

  /**
   * A long sync timestamp defaulting to 0L, the same way pushLastSyncTime and purchasedLastTime
   * do.
   */
  @NonNull
  public static final LongPreference blockUserLastSyncTime;

  @NonNull
  public static final BooleanPreference popupDontShowAgainUnitToMinute;

  @NonNull
  public static final StringPreference fixedAppVersion;

  @NonNull
  public static final BooleanPreference purchasedRecovery;

  @NonNull
  public static final BooleanPreference progressPurchase;

  @NonNull
  public static final StringPreference emojiLatest;

  @NonNull
  public static final StringPreference fanLetterEmojiLatest;

  @NonNull
  public static final BooleanPreference dmPermissionRequested;

  @NonNull
  public static final BooleanPreference dmAutoTranslate;

  /**
   * A string entry built with the four-argument form and null, even though the entries around it
   * pass explicit empty-string defaults.
   */
  @NonNull
  public static final StringPreference multiviewGuide;

  @NonNull
  public static final LongPreference purchasedLastTime;

  /**
   * Defaults to true, so the flag reads as set until something stores false.
   */
  @NonNull
  public static final BooleanPreference fanLetterFirstEntry;

  /**
   * Defaults to 0L. The related community name and target member entries that follow use the
   * four-argument form with null.
   */
  @NonNull
  public static final LongPreference fanLetterEntryCommunityId;

  @NonNull
  public static final StringPreference fanLetterEntryCommunityName;

  @NonNull
  public static final StringPreference fanLetterEntryTargetMemberId;

  @NonNull
  public static final StringPreference fanLetterEntryTargetMemberName;

  @NonNull
  public static final StringPreference fanLetterEntryTargetMemberProfile;

  /**
   * Its draft-side companion name entry also uses the four-argument form with null, while this id
   * defaults to 0L.
   */
  @NonNull
  public static final LongPreference fanLetterSaveDraftCommunityId;

  @NonNull
  public static final StringPreference fanLetterSaveDraftCommunityName;

  @NonNull
  public static final LongPreference inAppReviewTime;

  /**
   * Defaults to true, like fanLetterFirstEntry and the playback settings.
   */
  @NonNull
  public static final BooleanPreference artistpediaCoachMark;

  @NonNull
  public static final StringPreference shopShopInfo;

  @NonNull
  public static final StringPreference shopCurrencyCode;

  /**
   * The last entry built in the static block. New entries can be appended after it without
   * affecting any other.
   */
  @NonNull
  public static final LongPreference serviceNoticeVisitTime;

  static {
    // Every field is final and static, so each must be assigned exactly once in this block. If any
    // constructor below throws, class initialization fails and every later use of PreferenceKeys
    // throws as well.
    PreferenceKeys instance = new PreferenceKeys();
    INSTANCE = instance;
    // Each constructor here takes only literals, and no entry refers to another. The order of
    // these lines therefore has no effect beyond matching the field order.
    checkedMigration = new BooleanPreference("CHECKED_MIGRATION", false);
    evlera1Migrated = new BooleanPreference("EVLERA1_MIGRATED", false);
    gccVersion = new IntPreference("PREFERENCE_KEY_GCC_VERSION", 0);
    // Entries in this form pass 2 and null after the default value. Copy this exact form when
    // adding a similar entry, since what those two trailing arguments do is decided by the
    // preference classes.
    needHmacTimeSync = new BooleanPreference("NEED_HMAC_TIME_SYNC", false, 2, null);
    gccCode = new StringPreference("PREFERENCE_KEY_GCC_CODE", null, 2, null);
    filterLanguages = new StringPreference("FILTER_LANGUAGES", null, 2, null);
    filterLanguageSelected = new StringPreference("FILTER_LANGUAGE_SELECTED", null, 2, null);
    translationLanguages = new StringPreference("TRANSLATION_LANGUAGES", null, 2, null);
    translationLanguageSelected = new StringPreference("TRANSLATION_LANGUAGE_SELECTED", null, 2, null);
    evleraToken = new StringPreference("EVLERA_TOKEN", null, 2, null);
    evleraMyInfo = new StringPreference("EVLERA_MY_INFO", null, 2, null);
    transConfigData = new StringPreference("KEY_TRANS_CONFIG_DATA", null, 2, null);
    transConfigTimestamp = new LongPreference("KEY_TRANS_CONFIG_TIMESTAMP", 0L, 2, null);
    settingResolution = new IntPreference("SETTING_RESOLUTION", 0, 2, null);
    settingResolutionBitrate = new IntPreference("SETTING_RESOLUTION_BITRATE", 0, 2, null);
    settingVideoRatio = new IntPreference("SETTING_VIDEO_RATIO", 0, 2, null);
    // Uses the two-argument form with "off", while the string entries before it pass null through
    // the four-argument form.
    settingCaptionLanguage = new StringPreference("SETTING_CAPTION_LANGUAGE", "off");
    usingTelephonyManager = new BooleanPreference("USING_TELEPHONY_MANAGER", false, 2, null);
    mediaCast = new BooleanPreference("MEDIA_CAST", true);
    serviceLanguage = new StringPreference("SERVICE_LANGUAGE", null, 2, null);
    onboarded = new BooleanPreference("ONBOARDED", false);
    // -1.0F is passed directly, so a stored brightness and the unset default can be told apart
    // only by sign or by comparing against this value.
    playbackBrightness = new FloatPreference("PLAYBACK_BRIGHTNESS", -1.0F);
    includedCountriesHistory = new StringPreference("INCLUDED_COUNTRIES_HISTORY", null, 2, null);
    excludedCountriesHistory = new StringPreference("EXCLUDED_COUNTRIES_HISTORY", null, 2, null);
    settingBackgroundPlayback = new BooleanPreference("SETTING_BACKGROUND_PLAYBACK", true);
    settingGlobalPip = new BooleanPreference("SETTING_GLOBAL_PIP", true);
    settingAutoPlay = new BooleanPreference("SETTING_AUTO_PLAY", true);
    settingAutoPlayCellularData = new BooleanPreference("SETTING_AUTO_PLAY_CELLULAR_DATA", false);
    checkedMarketingPush = new BooleanPreference("CHECKED_MARKETING_PUSH", false);
    // The -1L here is the one long default that is not 0L. Reading code that compares with 0 must
    // account for it.
    confirmedAtMarketingPush = new LongPreference("CONFIRMED_AT_MARKETING_PUSH", -1L);
    // The first of the push-related strings that default to "" rather than null.
    pushDeviceId = new StringPreference("PUSH_DEVICE_ID", "");
    pushSendLogToNelo = new BooleanPreference("PUSH_SEND_LOG_TO_NELO", true);
    pushEnabled = new BooleanPreference("PUSH_ENABLED", true);
    pushLastLang = new StringPreference("PUSH_LAST_LANG", "");
    pushLastSyncTime = new LongPreference("PUSH_LAST_SYNC_TIME", 0L);
    pushRegistered = new BooleanPreference("PUSH_REGISTERED", false);
    pushToken = new StringPreference("PUSH_TOKEN", "");
    communityKeyCache = new StringPreference("COMMUNITY_KEY_CACHE", "");
    blockUserLastSyncTime = new LongPreference("BLOCK_USER_LAST_SYNC_TIME", 0L);
    popupDontShowAgainUnitToMinute = new BooleanPreference("POPUP_DONT_SHOW_AGAIN_UNIT_TO_MINUTE", false);
    fixedAppVersion = new StringPreference("FIXED_APP_VERSION", "");
    purchasedRecovery = new BooleanPreference("PURCHASED_RECOVERY", false);
    progressPurchase = new BooleanPreference("PROGRESS_PURCHASE", false);
    emojiLatest = new StringPreference("EMOJI_LATEST", "");
    fanLetterEmojiLatest = new StringPreference("FAN_LETTER_EMOJI_LATEST", "");
    dmPermissionRequested = new BooleanPreference("DM_PERMISSION_REQUESTED", false);
    dmAutoTranslate = new BooleanPreference("DM_AUTO_TRANSLATE", true);
    // Falls back to the null form again, in the middle of entries that use explicit defaults.
    multiviewGuide = new StringPreference("MULTIVIEW_GUIDE", null, 2, null);
    purchasedLastTime = new LongPreference("PURCHASED_LAST_TIME", 0L);
    fanLetterFirstEntry = new BooleanPreference("FAN_LETTER_FIRST_ENTRY", true);
    fanLetterEntryCommunityId = new LongPreference("FAN_LETTER_ENTRY_COMMUNITY_ID", 0L);
    fanLetterEntryCommunityName = new StringPreference("FAN_LETTER_ENTRY_COMMUNITY_NAME", null, 2, null);
    fanLetterEntryTargetMemberId = new StringPreference("FAN_LETTER_ENTRY_TARGET_MEMBER_ID", null, 2, null);
    fanLetterEntryTargetMemberName = new StringPreference("FAN_LETTER_ENTRY_TARGET_MEMBER_NAME", null, 2, null);
    fanLetterEntryTargetMemberProfile = new StringPreference("FAN_LETTER_ENTRY_TARGET_MEMBER_PROFILE", null, 2, null);
    fanLetterSaveDraftCommunityId = new LongPreference("FAN_LETTER_SAVE_DRAFT_COMMUNITY_ID", 0L);
    fanLetterSaveDraftCommunityName = new StringPreference("FAN_LETTER_SAVE_DRAFT_COMMUNITY_NAME", null, 2, null);
    inAppReviewTime = new LongPreference("IN_APP_REVIEW_TIME", 0L);
    artistpediaCoachMark = new BooleanPreference("ARTISTPEDIA_COACH_MARK", true);
    shopShopInfo = new StringPreference("SHOP_SHOP_INFO", "");
    shopCurrencyCode = new StringPreference("SHOP_CURRENCY_CODE", "");
    // Every field declared above is assigned exactly once in this block, so none of the @NonNull
    // fields is left null once the class has initialized.
    serviceNoticeVisitTime = new LongPreference("SERVICE_NOTICE_VISIT_TIME", 0L);
  }

  /**
   * The getters follow no particular order relative to the fields. Each returns the same object on
   * every call and never null, because the static block assigns every field before any instance
   * method can run.
   */
  @NonNull
  public final IntPreference getGccVersion() {
    return gccVersion;
  }

  @NonNull
  public final BooleanPreference getSettingGlobalPip() {
    return settingGlobalPip;
  }

  @NonNull
  public final StringPreference getIncludedCountriesHistory() {
    return includedCountriesHistory;
  }

  @NonNull
  public final LongPreference getInAppReviewTime() {
    return inAppReviewTime;
  }

  @NonNull
  public final StringPreference getTransConfigData() {
    return transConfigData;
  }

  /**
   * Pairs with getTransConfigData above. The timestamp is the only long entry built with the
   * four-argument form.
   */
  @NonNull
  public final LongPreference getTransConfigTimestamp() {
    return transConfigTimestamp;
  }

  @NonNull
  public final BooleanPreference getMediaCast() {
    return mediaCast;
  }

  @NonNull
  public final StringPreference getMultiviewGuide() {
    return multiviewGuide;
  }

  @NonNull
  public final BooleanPreference getNeedHmacTimeSync() {
    return needHmacTimeSync;
  }

  @NonNull
  public final BooleanPreference getOnboarded() {
    return onboarded;
  }

  /**
   * Returns the only float entry; its stored value reads as -1.0F until something is written.
   */
  @NonNull
  public final FloatPreference getPlaybackBrightness() {
    return playbackBrightness;
  }

  @NonNull
  public final BooleanPreference getPopupDontShowAgainUnitToMinute() {
    return popupDontShowAgainUnitToMinute;
  }

  @NonNull
  public final BooleanPreference getProgressPurchase() {
    return progressPurchase;
  }

  @NonNull
  public final LongPreference getPurchasedLastTime() {
    return purchasedLastTime;
  }

  @NonNull
  public final BooleanPreference getPurchasedRecovery() {
    return purchasedRecovery;
  }

  @NonNull
  public final StringPreference getPushDeviceId() {
    return pushDeviceId;
  }

  @NonNull
  public final BooleanPreference getPushEnabled() {
    return pushEnabled;
  }

  @NonNull
  public final StringPreference getPushLastLang() {
    return pushLastLang;
  }

  /**
   * A long entry defaulting to 0L, like getBlockUserLastSyncTime and getPurchasedLastTime.
   */
  @NonNull
  public final LongPreference getPushLastSyncTime() {
    return pushLastSyncTime;
  }

  @NonNull
  public final BooleanPreference getPushRegistered() {
    return pushRegistered;
  }

  @NonNull
  public final BooleanPreference getPushSendLogToNelo() {
    return pushSendLogToNelo;
  }

  @NonNull
  public final StringPreference getPushToken() {
    return pushToken;
  }

  @NonNull
  public final StringPreference getServiceLanguage() {
    return serviceLanguage;
  }

  @NonNull
  public final LongPreference getServiceNoticeVisitTime() {
    return serviceNoticeVisitTime;
  }

  @NonNull
  public final StringPreference getShopCurrencyCode() {
    return shopCurrencyCode;
  }

  @NonNull
  public final StringPreference getShopShopInfo() {
    return shopShopInfo;
  }

  @NonNull
  public final BooleanPreference getSettingAutoPlayCellularData() {
    return settingAutoPlayCellularData;
  }

  @NonNull
  public final StringPreference getTranslationLanguages() {
    return translationLanguages;
  }

  @NonNull
  public final BooleanPreference getArtistpediaCoachMark() {
    return artistpediaCoachMark;
  }

  @NonNull
  public final StringPreference getTranslationLanguageSelected() {
    return translationLanguageSelected;
  }

  @NonNull
  public final BooleanPreference getSettingAutoPlay() {
    return settingAutoPlay;
  }

  @NonNull
  public final BooleanPreference getUsingTelephonyManager() {
    return usingTelephonyManager;
  }

  @NonNull
  public final BooleanPreference getSettingBackgroundPlayback() {
    return settingBackgroundPlayback;
  }

  @NonNull
  public final IntPreference getSettingResolutionBitrate() {
    return settingResolutionBitrate;
  }

  @NonNull
  public final LongPreference getBlockUserLastSyncTime() {
    return blockUserLastSyncTime;
  }

  /**
   * Returns the entry whose default is "off", the single non-empty string default in the class.
   */
  @NonNull
  public final StringPreference getSettingCaptionLanguage() {
    return settingCaptionLanguage;
  }

  @NonNull
  public final BooleanPreference getCheckedMarketingPush() {
    return checkedMarketingPush;
  }

  @NonNull
  public final IntPreference getSettingVideoRatio() {
    return settingVideoRatio;
  }

  @NonNull
  public final BooleanPreference getCheckedMigration() {
    return checkedMigration;
  }

  @NonNull
  public final IntPreference getSettingResolution() {
    return settingResolution;
  }

  @NonNull
  public final StringPreference getCommunityKeyCache() {
    return communityKeyCache;
  }

  @NonNull
  public final BooleanPreference getEvlera1Migrated() {
    return evlera1Migrated;
  }

  /**
   * Returns the entry whose default is -1L, the one long default that is not 0.
   */
  @NonNull
  public final LongPreference getConfirmedAtMarketingPush() {
    return confirmedAtMarketingPush;
  }

  @NonNull
  public final StringPreference getEvleraMyInfo() {
    return evleraMyInfo;
  }

  @NonNull
  public final BooleanPreference getDmAutoTranslate() {
    return dmAutoTranslate;
  }

  @NonNull
  public final StringPreference getEvleraToken() {
    return evleraToken;
  }

  @NonNull
  public final BooleanPreference getDmPermissionRequested() {
    return dmPermissionRequested;
  }

  @NonNull
  public final StringPreference getEmojiLatest() {
    return emojiLatest;
  }

  @NonNull
  public final StringPreference getExcludedCountriesHistory() {
    return excludedCountriesHistory;
  }

  @NonNull
  public final StringPreference getFanLetterEmojiLatest() {
    return fanLetterEmojiLatest;
  }

  /**
   * Defaults to 0L; the name and target-member getters that follow return string entries built
   * with the null form.
   */
  @NonNull
  public final LongPreference getFanLetterEntryCommunityId() {
    return fanLetterEntryCommunityId;
  }

  @NonNull
  public final StringPreference getFanLetterEntryCommunityName() {
    return fanLetterEntryCommunityName;
  }

  @NonNull
  public final StringPreference getFanLetterEntryTargetMemberId() {
    return fanLetterEntryTargetMemberId;
  }

  @NonNull
  public final StringPreference getFanLetterEntryTargetMemberName() {
    return fanLetterEntryTargetMemberName;
  }

  @NonNull
  public final StringPreference getFanLetterEntryTargetMemberProfile() {
    return fanLetterEntryTargetMemberProfile;
  }

  @NonNull
  public final BooleanPreference getFanLetterFirstEntry() {
    return fanLetterFirstEntry;
  }

  @NonNull
  public final LongPreference getFanLetterSaveDraftCommunityId() {
    return fanLetterSaveDraftCommunityId;
  }

  @NonNull
  public final StringPreference getFanLetterSaveDraftCommunityName() {
    return fanLetterSaveDraftCommunityName;
  }

  @NonNull
  public final StringPreference getFilterLanguages() {
    return filterLanguages;
  }

  @NonNull
  public final StringPreference getFilterLanguageSelected() {
    return filterLanguageSelected;
  }

  @NonNull
  public final StringPreference getFixedAppVersion() {
    return fixedAppVersion;
  }

  /**
   * Shares its prefix with getGccVersion, but the two are built differently: the code entry uses
   * the four-argument form with null, and the version uses a plain 0 default.
   */
  @NonNull
  public final StringPreference getGccCode() {
    return gccCode;
  }
}
