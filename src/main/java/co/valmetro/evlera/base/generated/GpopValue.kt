/*
 * Defines a fixed set of dotted key paths as enum entries. The paths form a tree with three roots:
 * connection, optional and buildDate. Most entry names copy their path with dots turned into
 * underscores, but the path string is the only exact form of a key. Interior nodes such as
 * optional.publish.policy.and are entries in their own right, declared beside their leaves. Under
 * optional.publish.policy, the and branch and the ios branch each hold the same six profiles, and
 * every profile holds the same 23 leaf keys in the same order, so most of the list repeats one
 * shape twelve times.
 */
package co.valmetro.evlera.base.generated

/**
 * Silences the enum entry naming inspection. These lower-case, underscore-joined names with
 * camel-case pieces, such as fullHdEnabled, would otherwise trigger it. Removing the annotation
 * changes only the warnings shown, not how the enum behaves.
 */
@Suppress("EnumEntryName")
enum class GpopValue(val path: String) {
    /**
     * connection, optional and buildDate are the only entries whose path contains no dot. They are
     * the roots of the key tree, and for these three the entry name and the path are the same
     * string. Splitting connection's path on dots yields a single segment.
     */
    connection("connection"),
    /**
     * connection.apis is an interior node. Its path followed by a dot begins the paths of the five
     * entries after it. So the test startsWith("connection.apis.") picks out url, ssl, fallback
     * and the two fallback leaves together, and excludes this node itself.
     */
    connection_apis("connection.apis"),
    /**
     * The leaf segment url occurs twice in this group, in "connection.apis.url" and in
     * "connection.apis.fallback.url". Code that keeps only substringAfterLast('.') gets "url" for
     * both and cannot tell the primary key from the fallback key. The full path must be compared.
     */
    connection_apis_url("connection.apis.url"),
    connection_apis_ssl("connection.apis.ssl"),
    /**
     * fallback is both a child of connection.apis and the parent of its own url and ssl. Here the
     * parent entry is declared before its children. That also holds inside each publish profile,
     * but not across the whole list, so declaration order is not a safe way to find a subtree.
     */
    connection_apis_fallback("connection.apis.fallback"),
    /**
     * This path splits into four segments, one more than connection.apis.url, which has three.
     * Code that walks the tree by depth meets the two url keys at different levels, even though
     * their last segment is the same.
     */
    connection_apis_fallback_url("connection.apis.fallback.url"),
    connection_apis_fallback_ssl("connection.apis.fallback.ssl"),
    /**
     * optional is the parent of every entry declared from here down to optional_ios, covering the
     * evlera, publish, android and ios groups. Only buildDate, declared after them, lies outside
     * this subtree.
     */
    optional("optional"),
    /**
     * optional.evlera has two child groups in this list, guideUrl and policy. A prefix test with
     * "optional.evlera." matches both groups, including the photoinfra keys declared further down.
     */
    optional_evlera("optional.evlera"),
    /**
     * Each guideUrl child's path is exactly one segment deeper than this node. For example,
     * "optional.evlera.guideUrl.policy_terms" has five dot-separated segments against this node's
     * four. No guideUrl child has children of its own here.
     */
    optional_evlera_guideUrl("optional.evlera.guideUrl"),
    /**
     * Segment names such as service_notice contain underscores of their own. So an entry name
     * cannot be turned back into its path by swapping underscores for dots. Doing that to
     * optional_evlera_guideUrl_service_notice gives "optional.evlera.guideUrl.service.notice",
     * which is not this key. Read path whenever the configuration key is needed.
     */
    optional_evlera_guideUrl_service_notice("optional.evlera.guideUrl.service_notice"),
    /**
     * "optional.evlera.guideUrl.community_notice" is a plain string prefix of the next entry's
     * path, "optional.evlera.guideUrl.community_notice_list". A bare startsWith(path) would
     * wrongly treat the list key as a child of this one. Testing startsWith(path + ".") does not,
     * because the character after the shared part is '_' rather than '.'.
     */
    optional_evlera_guideUrl_community_notice("optional.evlera.guideUrl.community_notice"),
    optional_evlera_guideUrl_community_notice_list("optional.evlera.guideUrl.community_notice_list"),
    /**
     * The policy_ leaves here sit under guideUrl and are a separate set from the children of
     * optional.evlera.policy declared later. The names show the split:
     * optional_evlera_guideUrl_policy_terms keeps guideUrl, while
     * optional_evlera_policy_cookie_domain_whitelist does not.
     */
    optional_evlera_guideUrl_policy_privacy("optional.evlera.guideUrl.policy_privacy"),
    optional_evlera_guideUrl_policy_terms("optional.evlera.guideUrl.policy_terms"),
    optional_evlera_guideUrl_policy_service("optional.evlera.guideUrl.policy_service"),
    optional_evlera_guideUrl_policy_paid("optional.evlera.guideUrl.policy_paid"),
    optional_evlera_guideUrl_policy_youth_protection("optional.evlera.guideUrl.policy_youth_protection"),
    /**
     * guideUrl.policy_cookie and policy.cookie_domain_whitelist both contain cookie but live in
     * different subtrees. A substring search for "cookie" on path returns both, so choose between
     * them by full path or by parent node.
     */
    optional_evlera_guideUrl_policy_cookie("optional.evlera.guideUrl.policy_cookie"),
    optional_evlera_guideUrl_membership_phone("optional.evlera.guideUrl.membership_phone"),
    optional_evlera_guideUrl_policy_withdrawal("optional.evlera.guideUrl.policy_withdrawal"),
    optional_evlera_guideUrl_qr_code("optional.evlera.guideUrl.qr_code"),
    /**
     * optional.evlera.policy is a sibling of guideUrl, not part of it. The four list keys that
     * follow and the photoinfra keys further down all hang from it. The words whitelist and
     * blacklist are part of each key and must match as written.
     */
    optional_evlera_policy("optional.evlera.policy"),
    /**
     * The path "optional.evlera.policy.cookie_domain_whitelist" has four dot-separated segments,
     * while its entry name splits into six pieces on underscores. Depth and parentage must
     * therefore be read from path, never from the name.
     */
    optional_evlera_policy_cookie_domain_whitelist("optional.evlera.policy.cookie_domain_whitelist"),
    /**
     * Three of these list keys begin with inappbrowser_ inside one segment, but no inappbrowser
     * node exists. Each whole underscore-joined string is a single child of
     * optional.evlera.policy, so they are siblings of cookie_domain_whitelist, not children of a
     * shared parent.
     */
    optional_evlera_policy_inappbrowser_domain_blacklist("optional.evlera.policy.inappbrowser_domain_blacklist"),
    optional_evlera_policy_inappbrowser_geolocation_whitelist("optional.evlera.policy.inappbrowser_geolocation_whitelist"),
    optional_evlera_policy_inappbrowser_jsinterface_whitelist("optional.evlera.policy.inappbrowser_jsinterface_whitelist"),
    /**
     * jelly_more belongs to guideUrl but is declared after the policy lists. guideUrl's children
     * therefore do not form one contiguous run of ordinals. A range from optional_evlera_guideUrl
     * to optional_evlera_guideUrl_qr_code misses this entry and the two after it, so group entries
     * by path prefix, not by position.
     */
    optional_evlera_guideUrl_jelly_more("optional.evlera.guideUrl.jelly_more"),
    /**
     * Unlike every other entry, this name does not follow its path. The key string sits under
     * optional.evlera.guideUrl, but the name leaves out the guideUrl segment. Look the value up
     * by its path string. A search of entry names for guideUrl will not find it.
     */
    optional_evlera_policies_jpn_shikin("optional.evlera.guideUrl.policies_jpn_shikin"),
    /**
     * This is the last guideUrl key. Counted by path, guideUrl has fifteen children: twelve
     * declared before the policy lists and three after them. xMedia_report also carries a capital
     * M inside its segment, and == on path is case-sensitive, so the casing must be kept exactly.
     */
    optional_evlera_guideUrl_xMedia_report("optional.evlera.guideUrl.xMedia_report"),
    /**
     * The photoinfra keys nest one level deeper than the other policy keys, and no entry exists
     * for "optional.evlera.policy.photoinfra" itself. Not every intermediate node has an entry.
     * optional.publish and optional.android are absent too, while connection, optional,
     * optional.evlera.guideUrl and optional.evlera.policy are present.
     */
    optional_evlera_policy_photoinfra_photo_hosts("optional.evlera.policy.photoinfra.photo_hosts"),
    /**
     * photo_hosts and video_hosts end in hosts, while image_host and upload_host end in host. Path
     * matching is exact, so the singular and plural endings are distinct keys and cannot be
     * swapped.
     */
    optional_evlera_policy_photoinfra_video_hosts("optional.evlera.policy.photoinfra.video_hosts"),
    optional_evlera_policy_photoinfra_image_host("optional.evlera.policy.photoinfra.image_host"),
    /**
     * This is the last optional.evlera entry. The publish group begins with the next entry, and
     * nothing else comes between the two groups.
     */
    optional_evlera_policy_photoinfra_upload_host("optional.evlera.policy.photoinfra.upload_host"),
    /**
     * The publish scalars, from min to hevcEnabled, are declared before the policy subtree. Each
     * is a direct child of optional.publish, so "optional.publish.min" has three segments, the
     * same depth as connection.apis.url.
     */
    optional_publish_min("optional.publish.min"),
    optional_publish_max("optional.publish.max"),
    optional_publish_limit("optional.publish.limit"),
    /**
     * checkingDuration and prepareDuration end in Duration, while many leaves inside the policy
     * profiles end in MS instead. Both endings are part of the stored key, and a lookup must use
     * each exactly as declared.
     */
    optional_publish_checkingDuration("optional.publish.checkingDuration"),
    optional_publish_prepareDuration("optional.publish.prepareDuration"),
    /**
     * The three Enabled flags are direct leaves of optional.publish. None of them appears under
     * optional.publish.policy, whose profile segments are spelled fullHigh, high, normal,
     * hevcFullHigh, hevcHigh and hevcNormal.
     */
    optional_publish_fullHdEnabled("optional.publish.fullHdEnabled"),
    optional_publish_hdEnabled("optional.publish.hdEnabled"),
    optional_publish_hevcEnabled("optional.publish.hevcEnabled"),
    /**
     * Every entry from this node to optional_publish_policy_ios_hevcNormal_abpStep lies under
     * optional.publish.policy. Each of its two branches holds 1 + 6 × 24 = 145 entries, so the
     * subtree holds 1 + 2 × 145 = 291 entries, counting this node.
     */
    optional_publish_policy("optional.publish.policy"),
    /**
     * The and node opens its block of 145 entries. The six profile nodes follow in the order
     * fullHigh, high, normal, hevcFullHigh, hevcHigh, hevcNormal, and each profile node comes
     * directly before its own 23 leaves.
     */
    optional_publish_policy_and("optional.publish.policy.and"),
    /**
     * Within each profile block the node comes first and its leaves follow without a gap. As the
     * list stands, optional_publish_policy_and_high sits 24 places after
     * optional_publish_policy_and_fullHigh, and its minFPS leaf sits nine places after it.
     * Inserting any entry shifts these ordinals, so such offsets must not be hard-coded.
     */
    optional_publish_policy_and_fullHigh("optional.publish.policy.and.fullHigh"),
    /**
     * maxVideoBitrate is the first of the 23 leaf segments that every profile repeats in this
     * order, ending with abpStep. A given leaf segment therefore appears once in each of the
     * twelve profiles, and its full path differs only in the platform and profile segments.
     */
    optional_publish_policy_and_fullHigh_maxVideoBitrate("optional.publish.policy.and.fullHigh.maxVideoBitrate"),
    optional_publish_policy_and_fullHigh_initialAudioBitrate("optional.publish.policy.and.fullHigh.initialAudioBitrate"),
    optional_publish_policy_and_fullHigh_videoBitrateStep("optional.publish.policy.and.fullHigh.videoBitrateStep"),
    /**
     * Casing varies across leaf segments. abpExcuteIntervalMS starts in lower case, while
     * excuteABPThresholdMS has ABP in capitals in the middle. Comparisons on path with == or
     * startsWith are case-sensitive, so each segment has to be written exactly as declared.
     */
    optional_publish_policy_and_fullHigh_abpExcuteIntervalMS("optional.publish.policy.and.fullHigh.abpExcuteIntervalMS"),
    optional_publish_policy_and_fullHigh_targetBitrateWeight("optional.publish.policy.and.fullHigh.targetBitrateWeight"),
    /**
     * The segment minVideoBitrateNormal ends in Normal, which is also a profile name. A
     * case-insensitive search for "normal" over path therefore matches this leaf in all twelve
     * profiles, as well as the whole normal and hevcNormal blocks. Compare whole segments to
     * select a profile.
     */
    optional_publish_policy_and_fullHigh_minVideoBitrateNormal("optional.publish.policy.and.fullHigh.minVideoBitrateNormal"),
    optional_publish_policy_and_fullHigh_minVideoBitratePremium("optional.publish.policy.and.fullHigh.minVideoBitratePremium"),
    optional_publish_policy_and_fullHigh_defaultFPS("optional.publish.policy.and.fullHigh.defaultFPS"),
    optional_publish_policy_and_fullHigh_minFPS("optional.publish.policy.and.fullHigh.minFPS"),
    optional_publish_policy_and_fullHigh_videoFPSStep("optional.publish.policy.and.fullHigh.videoFPSStep"),
    optional_publish_policy_and_fullHigh_excuteABPThresholdMS("optional.publish.policy.and.fullHigh.excuteABPThresholdMS"),
    optional_publish_policy_and_fullHigh_audioBufferDropThresholdMS("optional.publish.policy.and.fullHigh.audioBufferDropThresholdMS"),
    /**
     * Five leaves in each profile contain BitrateUp in some casing. A case-sensitive
     * contains("bitrateUp") finds only bitrateUpThresholdMultiplier, bitrateUpDurationThresholdMS
     * and bitrateUpContinueThresholdMS. minBitrateUpThreshold and maxBitrateUpThreshold carry a
     * capital B and are missed.
     */
    optional_publish_policy_and_fullHigh_minBitrateUpThreshold("optional.publish.policy.and.fullHigh.minBitrateUpThreshold"),
    optional_publish_policy_and_fullHigh_maxBitrateUpThreshold("optional.publish.policy.and.fullHigh.maxBitrateUpThreshold"),
    optional_publish_policy_and_fullHigh_bitrateUpThresholdMultiplier("optional.publish.policy.and.fullHigh.bitrateUpThresholdMultiplier"),
    optional_publish_policy_and_fullHigh_bitrateUpDurationThresholdMS("optional.publish.policy.and.fullHigh.bitrateUpDurationThresholdMS"),
    optional_publish_policy_and_fullHigh_bitrateUpContinueThresholdMS("optional.publish.policy.and.fullHigh.bitrateUpContinueThresholdMS"),
    optional_publish_policy_and_fullHigh_bwStableThresholdMS("optional.publish.policy.and.fullHigh.bwStableThresholdMS"),
    /**
     * Four leaf segments in each profile contain Step: videoBitrateStep, videoFPSStep,
     * tuningBitrateStepRange and abpStep. A substring match on Step therefore returns four keys
     * per profile, while exact segment equality returns one.
     */
    optional_publish_policy_and_fullHigh_tuningBitrateStepRange("optional.publish.policy.and.fullHigh.tuningBitrateStepRange"),
    optional_publish_policy_and_fullHigh_tuningThresholdWeight("optional.publish.policy.and.fullHigh.tuningThresholdWeight"),
    optional_publish_policy_and_fullHigh_stopDurationMS("optional.publish.policy.and.fullHigh.stopDurationMS"),
    optional_publish_policy_and_fullHigh_lossDurationMS("optional.publish.policy.and.fullHigh.lossDurationMS"),
    /**
     * abpStep closes every profile block. The entry right after it is the next profile node, or,
     * at the end of a branch, the next branch node. After the and branch that is
     * optional_publish_policy_ios, and after the ios branch it is optional_android_etc.
     */
    optional_publish_policy_and_fullHigh_abpStep("optional.publish.policy.and.fullHigh.abpStep"),
    /**
     * Here high is all lower case, but it appears with a capital H inside fullHigh and hevcHigh. A
     * segment equal to "high" matches only this profile. endsWith("High") on the segment matches
     * fullHigh, hevcFullHigh and hevcHigh but not this one.
     */
    optional_publish_policy_and_high("optional.publish.policy.and.high"),
    optional_publish_policy_and_high_maxVideoBitrate("optional.publish.policy.and.high.maxVideoBitrate"),
    optional_publish_policy_and_high_initialAudioBitrate("optional.publish.policy.and.high.initialAudioBitrate"),
    optional_publish_policy_and_high_videoBitrateStep("optional.publish.policy.and.high.videoBitrateStep"),
    optional_publish_policy_and_high_abpExcuteIntervalMS("optional.publish.policy.and.high.abpExcuteIntervalMS"),
    optional_publish_policy_and_high_targetBitrateWeight("optional.publish.policy.and.high.targetBitrateWeight"),
    optional_publish_policy_and_high_minVideoBitrateNormal("optional.publish.policy.and.high.minVideoBitrateNormal"),
    optional_publish_policy_and_high_minVideoBitratePremium("optional.publish.policy.and.high.minVideoBitratePremium"),
    optional_publish_policy_and_high_defaultFPS("optional.publish.policy.and.high.defaultFPS"),
    optional_publish_policy_and_high_minFPS("optional.publish.policy.and.high.minFPS"),
    optional_publish_policy_and_high_videoFPSStep("optional.publish.policy.and.high.videoFPSStep"),
    optional_publish_policy_and_high_excuteABPThresholdMS("optional.publish.policy.and.high.excuteABPThresholdMS"),
    optional_publish_policy_and_high_audioBufferDropThresholdMS("optional.publish.policy.and.high.audioBufferDropThresholdMS"),
    optional_publish_policy_and_high_minBitrateUpThreshold("optional.publish.policy.and.high.minBitrateUpThreshold"),
    optional_publish_policy_and_high_maxBitrateUpThreshold("optional.publish.policy.and.high.maxBitrateUpThreshold"),
    optional_publish_policy_and_high_bitrateUpThresholdMultiplier("optional.publish.policy.and.high.bitrateUpThresholdMultiplier"),
    optional_publish_policy_and_high_bitrateUpDurationThresholdMS("optional.publish.policy.and.high.bitrateUpDurationThresholdMS"),
    optional_publish_policy_and_high_bitrateUpContinueThresholdMS("optional.publish.policy.and.high.bitrateUpContinueThresholdMS"),
    optional_publish_policy_and_high_bwStableThresholdMS("optional.publish.policy.and.high.bwStableThresholdMS"),
    optional_publish_policy_and_high_tuningBitrateStepRange("optional.publish.policy.and.high.tuningBitrateStepRange"),
    optional_publish_policy_and_high_tuningThresholdWeight("optional.publish.policy.and.high.tuningThresholdWeight"),
    optional_publish_policy_and_high_stopDurationMS("optional.publish.policy.and.high.stopDurationMS"),
    optional_publish_policy_and_high_lossDurationMS("optional.publish.policy.and.high.lossDurationMS"),
    optional_publish_policy_and_high_abpStep("optional.publish.policy.and.high.abpStep"),
    /**
     * The segment "normal" names only this profile, and hevcNormal is a different segment. The
     * hevc profiles are siblings of the plain ones under the and node, not children of them.
     */
    optional_publish_policy_and_normal("optional.publish.policy.and.normal"),
    optional_publish_policy_and_normal_maxVideoBitrate("optional.publish.policy.and.normal.maxVideoBitrate"),
    optional_publish_policy_and_normal_initialAudioBitrate("optional.publish.policy.and.normal.initialAudioBitrate"),
    optional_publish_policy_and_normal_videoBitrateStep("optional.publish.policy.and.normal.videoBitrateStep"),
    optional_publish_policy_and_normal_abpExcuteIntervalMS("optional.publish.policy.and.normal.abpExcuteIntervalMS"),
    optional_publish_policy_and_normal_targetBitrateWeight("optional.publish.policy.and.normal.targetBitrateWeight"),
    optional_publish_policy_and_normal_minVideoBitrateNormal("optional.publish.policy.and.normal.minVideoBitrateNormal"),
    optional_publish_policy_and_normal_minVideoBitratePremium("optional.publish.policy.and.normal.minVideoBitratePremium"),
    optional_publish_policy_and_normal_defaultFPS("optional.publish.policy.and.normal.defaultFPS"),
    optional_publish_policy_and_normal_minFPS("optional.publish.policy.and.normal.minFPS"),
    optional_publish_policy_and_normal_videoFPSStep("optional.publish.policy.and.normal.videoFPSStep"),
    optional_publish_policy_and_normal_excuteABPThresholdMS("optional.publish.policy.and.normal.excuteABPThresholdMS"),
    optional_publish_policy_and_normal_audioBufferDropThresholdMS("optional.publish.policy.and.normal.audioBufferDropThresholdMS"),
    optional_publish_policy_and_normal_minBitrateUpThreshold("optional.publish.policy.and.normal.minBitrateUpThreshold"),
    optional_publish_policy_and_normal_maxBitrateUpThreshold("optional.publish.policy.and.normal.maxBitrateUpThreshold"),
    optional_publish_policy_and_normal_bitrateUpThresholdMultiplier("optional.publish.policy.and.normal.bitrateUpThresholdMultiplier"),
    optional_publish_policy_and_normal_bitrateUpDurationThresholdMS("optional.publish.policy.and.normal.bitrateUpDurationThresholdMS"),
    optional_publish_policy_and_normal_bitrateUpContinueThresholdMS("optional.publish.policy.and.normal.bitrateUpContinueThresholdMS"),
    optional_publish_policy_and_normal_bwStableThresholdMS("optional.publish.policy.and.normal.bwStableThresholdMS"),
    optional_publish_policy_and_normal_tuningBitrateStepRange("optional.publish.policy.and.normal.tuningBitrateStepRange"),
    optional_publish_policy_and_normal_tuningThresholdWeight("optional.publish.policy.and.normal.tuningThresholdWeight"),
    optional_publish_policy_and_normal_stopDurationMS("optional.publish.policy.and.normal.stopDurationMS"),
    optional_publish_policy_and_normal_lossDurationMS("optional.publish.policy.and.normal.lossDurationMS"),
    optional_publish_policy_and_normal_abpStep("optional.publish.policy.and.normal.abpStep"),
    /**
     * The hevc profiles repeat the plain profiles' leaf list exactly. Replacing ".fullHigh." with
     * ".hevcFullHigh." turns "optional.publish.policy.and.fullHigh.minFPS" into
     * "optional.publish.policy.and.hevcFullHigh.minFPS", which is a declared path.
     */
    optional_publish_policy_and_hevcFullHigh("optional.publish.policy.and.hevcFullHigh"),
    optional_publish_policy_and_hevcFullHigh_maxVideoBitrate("optional.publish.policy.and.hevcFullHigh.maxVideoBitrate"),
    optional_publish_policy_and_hevcFullHigh_initialAudioBitrate("optional.publish.policy.and.hevcFullHigh.initialAudioBitrate"),
    optional_publish_policy_and_hevcFullHigh_videoBitrateStep("optional.publish.policy.and.hevcFullHigh.videoBitrateStep"),
    optional_publish_policy_and_hevcFullHigh_abpExcuteIntervalMS("optional.publish.policy.and.hevcFullHigh.abpExcuteIntervalMS"),
    optional_publish_policy_and_hevcFullHigh_targetBitrateWeight("optional.publish.policy.and.hevcFullHigh.targetBitrateWeight"),
    optional_publish_policy_and_hevcFullHigh_minVideoBitrateNormal("optional.publish.policy.and.hevcFullHigh.minVideoBitrateNormal"),
    optional_publish_policy_and_hevcFullHigh_minVideoBitratePremium("optional.publish.policy.and.hevcFullHigh.minVideoBitratePremium"),
    optional_publish_policy_and_hevcFullHigh_defaultFPS("optional.publish.policy.and.hevcFullHigh.defaultFPS"),
    optional_publish_policy_and_hevcFullHigh_minFPS("optional.publish.policy.and.hevcFullHigh.minFPS"),
    optional_publish_policy_and_hevcFullHigh_videoFPSStep("optional.publish.policy.and.hevcFullHigh.videoFPSStep"),
    optional_publish_policy_and_hevcFullHigh_excuteABPThresholdMS("optional.publish.policy.and.hevcFullHigh.excuteABPThresholdMS"),
    optional_publish_policy_and_hevcFullHigh_audioBufferDropThresholdMS("optional.publish.policy.and.hevcFullHigh.audioBufferDropThresholdMS"),
    optional_publish_policy_and_hevcFullHigh_minBitrateUpThreshold("optional.publish.policy.and.hevcFullHigh.minBitrateUpThreshold"),
    optional_publish_policy_and_hevcFullHigh_maxBitrateUpThreshold("optional.publish.policy.and.hevcFullHigh.maxBitrateUpThreshold"),
    optional_publish_policy_and_hevcFullHigh_bitrateUpThresholdMultiplier("optional.publish.policy.and.hevcFullHigh.bitrateUpThresholdMultiplier"),
    optional_publish_policy_and_hevcFullHigh_bitrateUpDurationThresholdMS("optional.publish.policy.and.hevcFullHigh.bitrateUpDurationThresholdMS"),
    optional_publish_policy_and_hevcFullHigh_bitrateUpContinueThresholdMS("optional.publish.policy.and.hevcFullHigh.bitrateUpContinueThresholdMS"),
    optional_publish_policy_and_hevcFullHigh_bwStableThresholdMS("optional.publish.policy.and.hevcFullHigh.bwStableThresholdMS"),
    optional_publish_policy_and_hevcFullHigh_tuningBitrateStepRange("optional.publish.policy.and.hevcFullHigh.tuningBitrateStepRange"),
    optional_publish_policy_and_hevcFullHigh_tuningThresholdWeight("optional.publish.policy.and.hevcFullHigh.tuningThresholdWeight"),
    optional_publish_policy_and_hevcFullHigh_stopDurationMS("optional.publish.policy.and.hevcFullHigh.stopDurationMS"),
    optional_publish_policy_and_hevcFullHigh_lossDurationMS("optional.publish.policy.and.hevcFullHigh.lossDurationMS"),
    optional_publish_policy_and_hevcFullHigh_abpStep("optional.publish.policy.and.hevcFullHigh.abpStep"),
    optional_publish_policy_and_hevcHigh("optional.publish.policy.and.hevcHigh"),
    optional_publish_policy_and_hevcHigh_maxVideoBitrate("optional.publish.policy.and.hevcHigh.maxVideoBitrate"),
    optional_publish_policy_and_hevcHigh_initialAudioBitrate("optional.publish.policy.and.hevcHigh.initialAudioBitrate"),
    optional_publish_policy_and_hevcHigh_videoBitrateStep("optional.publish.policy.and.hevcHigh.videoBitrateStep"),
    optional_publish_policy_and_hevcHigh_abpExcuteIntervalMS("optional.publish.policy.and.hevcHigh.abpExcuteIntervalMS"),
    optional_publish_policy_and_hevcHigh_targetBitrateWeight("optional.publish.policy.and.hevcHigh.targetBitrateWeight"),
    optional_publish_policy_and_hevcHigh_minVideoBitrateNormal("optional.publish.policy.and.hevcHigh.minVideoBitrateNormal"),
    optional_publish_policy_and_hevcHigh_minVideoBitratePremium("optional.publish.policy.and.hevcHigh.minVideoBitratePremium"),
    optional_publish_policy_and_hevcHigh_defaultFPS("optional.publish.policy.and.hevcHigh.defaultFPS"),
    optional_publish_policy_and_hevcHigh_minFPS("optional.publish.policy.and.hevcHigh.minFPS"),
    optional_publish_policy_and_hevcHigh_videoFPSStep("optional.publish.policy.and.hevcHigh.videoFPSStep"),
    optional_publish_policy_and_hevcHigh_excuteABPThresholdMS("optional.publish.policy.and.hevcHigh.excuteABPThresholdMS"),
    optional_publish_policy_and_hevcHigh_audioBufferDropThresholdMS("optional.publish.policy.and.hevcHigh.audioBufferDropThresholdMS"),
    optional_publish_policy_and_hevcHigh_minBitrateUpThreshold("optional.publish.policy.and.hevcHigh.minBitrateUpThreshold"),
    optional_publish_policy_and_hevcHigh_maxBitrateUpThreshold("optional.publish.policy.and.hevcHigh.maxBitrateUpThreshold"),
    optional_publish_policy_and_hevcHigh_bitrateUpThresholdMultiplier("optional.publish.policy.and.hevcHigh.bitrateUpThresholdMultiplier"),
    optional_publish_policy_and_hevcHigh_bitrateUpDurationThresholdMS("optional.publish.policy.and.hevcHigh.bitrateUpDurationThresholdMS"),
    optional_publish_policy_and_hevcHigh_bitrateUpContinueThresholdMS("optional.publish.policy.and.hevcHigh.bitrateUpContinueThresholdMS"),
    optional_publish_policy_and_hevcHigh_bwStableThresholdMS("optional.publish.policy.and.hevcHigh.bwStableThresholdMS"),
    optional_publish_policy_and_hevcHigh_tuningBitrateStepRange("optional.publish.policy.and.hevcHigh.tuningBitrateStepRange"),
    optional_publish_policy_and_hevcHigh_tuningThresholdWeight("optional.publish.policy.and.hevcHigh.tuningThresholdWeight"),
    optional_publish_policy_and_hevcHigh_stopDurationMS("optional.publish.policy.and.hevcHigh.stopDurationMS"),
    optional_publish_policy_and_hevcHigh_lossDurationMS("optional.publish.policy.and.hevcHigh.lossDurationMS"),
    optional_publish_policy_and_hevcHigh_abpStep("optional.publish.policy.and.hevcHigh.abpStep"),
    optional_publish_policy_and_hevcNormal("optional.publish.policy.and.hevcNormal"),
    optional_publish_policy_and_hevcNormal_maxVideoBitrate("optional.publish.policy.and.hevcNormal.maxVideoBitrate"),
    optional_publish_policy_and_hevcNormal_initialAudioBitrate("optional.publish.policy.and.hevcNormal.initialAudioBitrate"),
    optional_publish_policy_and_hevcNormal_videoBitrateStep("optional.publish.policy.and.hevcNormal.videoBitrateStep"),
    optional_publish_policy_and_hevcNormal_abpExcuteIntervalMS("optional.publish.policy.and.hevcNormal.abpExcuteIntervalMS"),
    optional_publish_policy_and_hevcNormal_targetBitrateWeight("optional.publish.policy.and.hevcNormal.targetBitrateWeight"),
    optional_publish_policy_and_hevcNormal_minVideoBitrateNormal("optional.publish.policy.and.hevcNormal.minVideoBitrateNormal"),
    optional_publish_policy_and_hevcNormal_minVideoBitratePremium("optional.publish.policy.and.hevcNormal.minVideoBitratePremium"),
    optional_publish_policy_and_hevcNormal_defaultFPS("optional.publish.policy.and.hevcNormal.defaultFPS"),
    optional_publish_policy_and_hevcNormal_minFPS("optional.publish.policy.and.hevcNormal.minFPS"),
    optional_publish_policy_and_hevcNormal_videoFPSStep("optional.publish.policy.and.hevcNormal.videoFPSStep"),
    optional_publish_policy_and_hevcNormal_excuteABPThresholdMS("optional.publish.policy.and.hevcNormal.excuteABPThresholdMS"),
    optional_publish_policy_and_hevcNormal_audioBufferDropThresholdMS("optional.publish.policy.and.hevcNormal.audioBufferDropThresholdMS"),
    optional_publish_policy_and_hevcNormal_minBitrateUpThreshold("optional.publish.policy.and.hevcNormal.minBitrateUpThreshold"),
    optional_publish_policy_and_hevcNormal_maxBitrateUpThreshold("optional.publish.policy.and.hevcNormal.maxBitrateUpThreshold"),
    optional_publish_policy_and_hevcNormal_bitrateUpThresholdMultiplier("optional.publish.policy.and.hevcNormal.bitrateUpThresholdMultiplier"),
    optional_publish_policy_and_hevcNormal_bitrateUpDurationThresholdMS("optional.publish.policy.and.hevcNormal.bitrateUpDurationThresholdMS"),
    optional_publish_policy_and_hevcNormal_bitrateUpContinueThresholdMS("optional.publish.policy.and.hevcNormal.bitrateUpContinueThresholdMS"),
    optional_publish_policy_and_hevcNormal_bwStableThresholdMS("optional.publish.policy.and.hevcNormal.bwStableThresholdMS"),
    optional_publish_policy_and_hevcNormal_tuningBitrateStepRange("optional.publish.policy.and.hevcNormal.tuningBitrateStepRange"),
    optional_publish_policy_and_hevcNormal_tuningThresholdWeight("optional.publish.policy.and.hevcNormal.tuningThresholdWeight"),
    optional_publish_policy_and_hevcNormal_stopDurationMS("optional.publish.policy.and.hevcNormal.stopDurationMS"),
    optional_publish_policy_and_hevcNormal_lossDurationMS("optional.publish.policy.and.hevcNormal.lossDurationMS"),
    optional_publish_policy_and_hevcNormal_abpStep("optional.publish.policy.and.hevcNormal.abpStep"),
    /**
     * The ios branch mirrors the and branch segment for segment. Replacing ".and." with ".ios." in
     * any and-branch path gives its counterpart. For example,
     * "optional.publish.policy.and.high.minFPS" becomes "optional.publish.policy.ios.high.minFPS",
     * and both are declared.
     */
    optional_publish_policy_ios("optional.publish.policy.ios"),
    /**
     * ios starts again with fullHigh, in the same profile order as and. As the list stands, each
     * ios profile node lies 145 entries after its and counterpart.
     * optional_publish_policy_ios_fullHigh follows optional_publish_policy_and_fullHigh by exactly
     * that many places.
     */
    optional_publish_policy_ios_fullHigh("optional.publish.policy.ios.fullHigh"),
    optional_publish_policy_ios_fullHigh_maxVideoBitrate("optional.publish.policy.ios.fullHigh.maxVideoBitrate"),
    optional_publish_policy_ios_fullHigh_initialAudioBitrate("optional.publish.policy.ios.fullHigh.initialAudioBitrate"),
    optional_publish_policy_ios_fullHigh_videoBitrateStep("optional.publish.policy.ios.fullHigh.videoBitrateStep"),
    optional_publish_policy_ios_fullHigh_abpExcuteIntervalMS("optional.publish.policy.ios.fullHigh.abpExcuteIntervalMS"),
    optional_publish_policy_ios_fullHigh_targetBitrateWeight("optional.publish.policy.ios.fullHigh.targetBitrateWeight"),
    optional_publish_policy_ios_fullHigh_minVideoBitrateNormal("optional.publish.policy.ios.fullHigh.minVideoBitrateNormal"),
    optional_publish_policy_ios_fullHigh_minVideoBitratePremium("optional.publish.policy.ios.fullHigh.minVideoBitratePremium"),
    optional_publish_policy_ios_fullHigh_defaultFPS("optional.publish.policy.ios.fullHigh.defaultFPS"),
    optional_publish_policy_ios_fullHigh_minFPS("optional.publish.policy.ios.fullHigh.minFPS"),
    optional_publish_policy_ios_fullHigh_videoFPSStep("optional.publish.policy.ios.fullHigh.videoFPSStep"),
    optional_publish_policy_ios_fullHigh_excuteABPThresholdMS("optional.publish.policy.ios.fullHigh.excuteABPThresholdMS"),
    optional_publish_policy_ios_fullHigh_audioBufferDropThresholdMS("optional.publish.policy.ios.fullHigh.audioBufferDropThresholdMS"),
    optional_publish_policy_ios_fullHigh_minBitrateUpThreshold("optional.publish.policy.ios.fullHigh.minBitrateUpThreshold"),
    optional_publish_policy_ios_fullHigh_maxBitrateUpThreshold("optional.publish.policy.ios.fullHigh.maxBitrateUpThreshold"),
    optional_publish_policy_ios_fullHigh_bitrateUpThresholdMultiplier("optional.publish.policy.ios.fullHigh.bitrateUpThresholdMultiplier"),
    optional_publish_policy_ios_fullHigh_bitrateUpDurationThresholdMS("optional.publish.policy.ios.fullHigh.bitrateUpDurationThresholdMS"),
    optional_publish_policy_ios_fullHigh_bitrateUpContinueThresholdMS("optional.publish.policy.ios.fullHigh.bitrateUpContinueThresholdMS"),
    optional_publish_policy_ios_fullHigh_bwStableThresholdMS("optional.publish.policy.ios.fullHigh.bwStableThresholdMS"),
    optional_publish_policy_ios_fullHigh_tuningBitrateStepRange("optional.publish.policy.ios.fullHigh.tuningBitrateStepRange"),
    optional_publish_policy_ios_fullHigh_tuningThresholdWeight("optional.publish.policy.ios.fullHigh.tuningThresholdWeight"),
    optional_publish_policy_ios_fullHigh_stopDurationMS("optional.publish.policy.ios.fullHigh.stopDurationMS"),
    optional_publish_policy_ios_fullHigh_lossDurationMS("optional.publish.policy.ios.fullHigh.lossDurationMS"),
    optional_publish_policy_ios_fullHigh_abpStep("optional.publish.policy.ios.fullHigh.abpStep"),
    optional_publish_policy_ios_high("optional.publish.policy.ios.high"),
    optional_publish_policy_ios_high_maxVideoBitrate("optional.publish.policy.ios.high.maxVideoBitrate"),
    optional_publish_policy_ios_high_initialAudioBitrate("optional.publish.policy.ios.high.initialAudioBitrate"),
    optional_publish_policy_ios_high_videoBitrateStep("optional.publish.policy.ios.high.videoBitrateStep"),
    optional_publish_policy_ios_high_abpExcuteIntervalMS("optional.publish.policy.ios.high.abpExcuteIntervalMS"),
    optional_publish_policy_ios_high_targetBitrateWeight("optional.publish.policy.ios.high.targetBitrateWeight"),
    optional_publish_policy_ios_high_minVideoBitrateNormal("optional.publish.policy.ios.high.minVideoBitrateNormal"),
    optional_publish_policy_ios_high_minVideoBitratePremium("optional.publish.policy.ios.high.minVideoBitratePremium"),
    optional_publish_policy_ios_high_defaultFPS("optional.publish.policy.ios.high.defaultFPS"),
    optional_publish_policy_ios_high_minFPS("optional.publish.policy.ios.high.minFPS"),
    optional_publish_policy_ios_high_videoFPSStep("optional.publish.policy.ios.high.videoFPSStep"),
    optional_publish_policy_ios_high_excuteABPThresholdMS("optional.publish.policy.ios.high.excuteABPThresholdMS"),
    optional_publish_policy_ios_high_audioBufferDropThresholdMS("optional.publish.policy.ios.high.audioBufferDropThresholdMS"),
    optional_publish_policy_ios_high_minBitrateUpThreshold("optional.publish.policy.ios.high.minBitrateUpThreshold"),
    optional_publish_policy_ios_high_maxBitrateUpThreshold("optional.publish.policy.ios.high.maxBitrateUpThreshold"),
    optional_publish_policy_ios_high_bitrateUpThresholdMultiplier("optional.publish.policy.ios.high.bitrateUpThresholdMultiplier"),
    optional_publish_policy_ios_high_bitrateUpDurationThresholdMS("optional.publish.policy.ios.high.bitrateUpDurationThresholdMS"),
    optional_publish_policy_ios_high_bitrateUpContinueThresholdMS("optional.publish.policy.ios.high.bitrateUpContinueThresholdMS"),
    optional_publish_policy_ios_high_bwStableThresholdMS("optional.publish.policy.ios.high.bwStableThresholdMS"),
    optional_publish_policy_ios_high_tuningBitrateStepRange("optional.publish.policy.ios.high.tuningBitrateStepRange"),
    optional_publish_policy_ios_high_tuningThresholdWeight("optional.publish.policy.ios.high.tuningThresholdWeight"),
    optional_publish_policy_ios_high_stopDurationMS("optional.publish.policy.ios.high.stopDurationMS"),
    optional_publish_policy_ios_high_lossDurationMS("optional.publish.policy.ios.high.lossDurationMS"),
    optional_publish_policy_ios_high_abpStep("optional.publish.policy.ios.high.abpStep"),
    optional_publish_policy_ios_normal("optional.publish.policy.ios.normal"),
    optional_publish_policy_ios_normal_maxVideoBitrate("optional.publish.policy.ios.normal.maxVideoBitrate"),
    optional_publish_policy_ios_normal_initialAudioBitrate("optional.publish.policy.ios.normal.initialAudioBitrate"),
    optional_publish_policy_ios_normal_videoBitrateStep("optional.publish.policy.ios.normal.videoBitrateStep"),
    optional_publish_policy_ios_normal_abpExcuteIntervalMS("optional.publish.policy.ios.normal.abpExcuteIntervalMS"),
    optional_publish_policy_ios_normal_targetBitrateWeight("optional.publish.policy.ios.normal.targetBitrateWeight"),
    optional_publish_policy_ios_normal_minVideoBitrateNormal("optional.publish.policy.ios.normal.minVideoBitrateNormal"),
    optional_publish_policy_ios_normal_minVideoBitratePremium("optional.publish.policy.ios.normal.minVideoBitratePremium"),
    optional_publish_policy_ios_normal_defaultFPS("optional.publish.policy.ios.normal.defaultFPS"),
    optional_publish_policy_ios_normal_minFPS("optional.publish.policy.ios.normal.minFPS"),
    optional_publish_policy_ios_normal_videoFPSStep("optional.publish.policy.ios.normal.videoFPSStep"),
    optional_publish_policy_ios_normal_excuteABPThresholdMS("optional.publish.policy.ios.normal.excuteABPThresholdMS"),
    optional_publish_policy_ios_normal_audioBufferDropThresholdMS("optional.publish.policy.ios.normal.audioBufferDropThresholdMS"),
    optional_publish_policy_ios_normal_minBitrateUpThreshold("optional.publish.policy.ios.normal.minBitrateUpThreshold"),
    optional_publish_policy_ios_normal_maxBitrateUpThreshold("optional.publish.policy.ios.normal.maxBitrateUpThreshold"),
    optional_publish_policy_ios_normal_bitrateUpThresholdMultiplier("optional.publish.policy.ios.normal.bitrateUpThresholdMultiplier"),
    optional_publish_policy_ios_normal_bitrateUpDurationThresholdMS("optional.publish.policy.ios.normal.bitrateUpDurationThresholdMS"),
    optional_publish_policy_ios_normal_bitrateUpContinueThresholdMS("optional.publish.policy.ios.normal.bitrateUpContinueThresholdMS"),
    optional_publish_policy_ios_normal_bwStableThresholdMS("optional.publish.policy.ios.normal.bwStableThresholdMS"),
    optional_publish_policy_ios_normal_tuningBitrateStepRange("optional.publish.policy.ios.normal.tuningBitrateStepRange"),
    optional_publish_policy_ios_normal_tuningThresholdWeight("optional.publish.policy.ios.normal.tuningThresholdWeight"),
    optional_publish_policy_ios_normal_stopDurationMS("optional.publish.policy.ios.normal.stopDurationMS"),
    optional_publish_policy_ios_normal_lossDurationMS("optional.publish.policy.ios.normal.lossDurationMS"),
    optional_publish_policy_ios_normal_abpStep("optional.publish.policy.ios.normal.abpStep"),
    optional_publish_policy_ios_hevcFullHigh("optional.publish.policy.ios.hevcFullHigh"),
    optional_publish_policy_ios_hevcFullHigh_maxVideoBitrate("optional.publish.policy.ios.hevcFullHigh.maxVideoBitrate"),
    optional_publish_policy_ios_hevcFullHigh_initialAudioBitrate("optional.publish.policy.ios.hevcFullHigh.initialAudioBitrate"),
    optional_publish_policy_ios_hevcFullHigh_videoBitrateStep("optional.publish.policy.ios.hevcFullHigh.videoBitrateStep"),
    optional_publish_policy_ios_hevcFullHigh_abpExcuteIntervalMS("optional.publish.policy.ios.hevcFullHigh.abpExcuteIntervalMS"),
    optional_publish_policy_ios_hevcFullHigh_targetBitrateWeight("optional.publish.policy.ios.hevcFullHigh.targetBitrateWeight"),
    optional_publish_policy_ios_hevcFullHigh_minVideoBitrateNormal("optional.publish.policy.ios.hevcFullHigh.minVideoBitrateNormal"),
    optional_publish_policy_ios_hevcFullHigh_minVideoBitratePremium("optional.publish.policy.ios.hevcFullHigh.minVideoBitratePremium"),
    optional_publish_policy_ios_hevcFullHigh_defaultFPS("optional.publish.policy.ios.hevcFullHigh.defaultFPS"),
    optional_publish_policy_ios_hevcFullHigh_minFPS("optional.publish.policy.ios.hevcFullHigh.minFPS"),
    optional_publish_policy_ios_hevcFullHigh_videoFPSStep("optional.publish.policy.ios.hevcFullHigh.videoFPSStep"),
    optional_publish_policy_ios_hevcFullHigh_excuteABPThresholdMS("optional.publish.policy.ios.hevcFullHigh.excuteABPThresholdMS"),
    optional_publish_policy_ios_hevcFullHigh_audioBufferDropThresholdMS("optional.publish.policy.ios.hevcFullHigh.audioBufferDropThresholdMS"),
    optional_publish_policy_ios_hevcFullHigh_minBitrateUpThreshold("optional.publish.policy.ios.hevcFullHigh.minBitrateUpThreshold"),
    optional_publish_policy_ios_hevcFullHigh_maxBitrateUpThreshold("optional.publish.policy.ios.hevcFullHigh.maxBitrateUpThreshold"),
    optional_publish_policy_ios_hevcFullHigh_bitrateUpThresholdMultiplier("optional.publish.policy.ios.hevcFullHigh.bitrateUpThresholdMultiplier"),
    optional_publish_policy_ios_hevcFullHigh_bitrateUpDurationThresholdMS("optional.publish.policy.ios.hevcFullHigh.bitrateUpDurationThresholdMS"),
    optional_publish_policy_ios_hevcFullHigh_bitrateUpContinueThresholdMS("optional.publish.policy.ios.hevcFullHigh.bitrateUpContinueThresholdMS"),
    optional_publish_policy_ios_hevcFullHigh_bwStableThresholdMS("optional.publish.policy.ios.hevcFullHigh.bwStableThresholdMS"),
    optional_publish_policy_ios_hevcFullHigh_tuningBitrateStepRange("optional.publish.policy.ios.hevcFullHigh.tuningBitrateStepRange"),
    optional_publish_policy_ios_hevcFullHigh_tuningThresholdWeight("optional.publish.policy.ios.hevcFullHigh.tuningThresholdWeight"),
    optional_publish_policy_ios_hevcFullHigh_stopDurationMS("optional.publish.policy.ios.hevcFullHigh.stopDurationMS"),
    optional_publish_policy_ios_hevcFullHigh_lossDurationMS("optional.publish.policy.ios.hevcFullHigh.lossDurationMS"),
    optional_publish_policy_ios_hevcFullHigh_abpStep("optional.publish.policy.ios.hevcFullHigh.abpStep"),
    optional_publish_policy_ios_hevcHigh("optional.publish.policy.ios.hevcHigh"),
    optional_publish_policy_ios_hevcHigh_maxVideoBitrate("optional.publish.policy.ios.hevcHigh.maxVideoBitrate"),
    optional_publish_policy_ios_hevcHigh_initialAudioBitrate("optional.publish.policy.ios.hevcHigh.initialAudioBitrate"),
    optional_publish_policy_ios_hevcHigh_videoBitrateStep("optional.publish.policy.ios.hevcHigh.videoBitrateStep"),
    optional_publish_policy_ios_hevcHigh_abpExcuteIntervalMS("optional.publish.policy.ios.hevcHigh.abpExcuteIntervalMS"),
    optional_publish_policy_ios_hevcHigh_targetBitrateWeight("optional.publish.policy.ios.hevcHigh.targetBitrateWeight"),
    optional_publish_policy_ios_hevcHigh_minVideoBitrateNormal("optional.publish.policy.ios.hevcHigh.minVideoBitrateNormal"),
    optional_publish_policy_ios_hevcHigh_minVideoBitratePremium("optional.publish.policy.ios.hevcHigh.minVideoBitratePremium"),
    optional_publish_policy_ios_hevcHigh_defaultFPS("optional.publish.policy.ios.hevcHigh.defaultFPS"),
    optional_publish_policy_ios_hevcHigh_minFPS("optional.publish.policy.ios.hevcHigh.minFPS"),
    optional_publish_policy_ios_hevcHigh_videoFPSStep("optional.publish.policy.ios.hevcHigh.videoFPSStep"),
    optional_publish_policy_ios_hevcHigh_excuteABPThresholdMS("optional.publish.policy.ios.hevcHigh.excuteABPThresholdMS"),
    optional_publish_policy_ios_hevcHigh_audioBufferDropThresholdMS("optional.publish.policy.ios.hevcHigh.audioBufferDropThresholdMS"),
    optional_publish_policy_ios_hevcHigh_minBitrateUpThreshold("optional.publish.policy.ios.hevcHigh.minBitrateUpThreshold"),
    optional_publish_policy_ios_hevcHigh_maxBitrateUpThreshold("optional.publish.policy.ios.hevcHigh.maxBitrateUpThreshold"),
    optional_publish_policy_ios_hevcHigh_bitrateUpThresholdMultiplier("optional.publish.policy.ios.hevcHigh.bitrateUpThresholdMultiplier"),
    optional_publish_policy_ios_hevcHigh_bitrateUpDurationThresholdMS("optional.publish.policy.ios.hevcHigh.bitrateUpDurationThresholdMS"),
    optional_publish_policy_ios_hevcHigh_bitrateUpContinueThresholdMS("optional.publish.policy.ios.hevcHigh.bitrateUpContinueThresholdMS"),
    optional_publish_policy_ios_hevcHigh_bwStableThresholdMS("optional.publish.policy.ios.hevcHigh.bwStableThresholdMS"),
    optional_publish_policy_ios_hevcHigh_tuningBitrateStepRange("optional.publish.policy.ios.hevcHigh.tuningBitrateStepRange"),
    optional_publish_policy_ios_hevcHigh_tuningThresholdWeight("optional.publish.policy.ios.hevcHigh.tuningThresholdWeight"),
    optional_publish_policy_ios_hevcHigh_stopDurationMS("optional.publish.policy.ios.hevcHigh.stopDurationMS"),
    optional_publish_policy_ios_hevcHigh_lossDurationMS("optional.publish.policy.ios.hevcHigh.lossDurationMS"),
    optional_publish_policy_ios_hevcHigh_abpStep("optional.publish.policy.ios.hevcHigh.abpStep"),
    optional_publish_policy_ios_hevcNormal("optional.publish.policy.ios.hevcNormal"),
    optional_publish_policy_ios_hevcNormal_maxVideoBitrate("optional.publish.policy.ios.hevcNormal.maxVideoBitrate"),
    optional_publish_policy_ios_hevcNormal_initialAudioBitrate("optional.publish.policy.ios.hevcNormal.initialAudioBitrate"),
    optional_publish_policy_ios_hevcNormal_videoBitrateStep("optional.publish.policy.ios.hevcNormal.videoBitrateStep"),
    optional_publish_policy_ios_hevcNormal_abpExcuteIntervalMS("optional.publish.policy.ios.hevcNormal.abpExcuteIntervalMS"),
    optional_publish_policy_ios_hevcNormal_targetBitrateWeight("optional.publish.policy.ios.hevcNormal.targetBitrateWeight"),
    optional_publish_policy_ios_hevcNormal_minVideoBitrateNormal("optional.publish.policy.ios.hevcNormal.minVideoBitrateNormal"),
    optional_publish_policy_ios_hevcNormal_minVideoBitratePremium("optional.publish.policy.ios.hevcNormal.minVideoBitratePremium"),
    optional_publish_policy_ios_hevcNormal_defaultFPS("optional.publish.policy.ios.hevcNormal.defaultFPS"),
    optional_publish_policy_ios_hevcNormal_minFPS("optional.publish.policy.ios.hevcNormal.minFPS"),
    optional_publish_policy_ios_hevcNormal_videoFPSStep("optional.publish.policy.ios.hevcNormal.videoFPSStep"),
    optional_publish_policy_ios_hevcNormal_excuteABPThresholdMS("optional.publish.policy.ios.hevcNormal.excuteABPThresholdMS"),
    optional_publish_policy_ios_hevcNormal_audioBufferDropThresholdMS("optional.publish.policy.ios.hevcNormal.audioBufferDropThresholdMS"),
    optional_publish_policy_ios_hevcNormal_minBitrateUpThreshold("optional.publish.policy.ios.hevcNormal.minBitrateUpThreshold"),
    optional_publish_policy_ios_hevcNormal_maxBitrateUpThreshold("optional.publish.policy.ios.hevcNormal.maxBitrateUpThreshold"),
    optional_publish_policy_ios_hevcNormal_bitrateUpThresholdMultiplier("optional.publish.policy.ios.hevcNormal.bitrateUpThresholdMultiplier"),
    optional_publish_policy_ios_hevcNormal_bitrateUpDurationThresholdMS("optional.publish.policy.ios.hevcNormal.bitrateUpDurationThresholdMS"),
    optional_publish_policy_ios_hevcNormal_bitrateUpContinueThresholdMS("optional.publish.policy.ios.hevcNormal.bitrateUpContinueThresholdMS"),
    optional_publish_policy_ios_hevcNormal_bwStableThresholdMS("optional.publish.policy.ios.hevcNormal.bwStableThresholdMS"),
    optional_publish_policy_ios_hevcNormal_tuningBitrateStepRange("optional.publish.policy.ios.hevcNormal.tuningBitrateStepRange"),
    optional_publish_policy_ios_hevcNormal_tuningThresholdWeight("optional.publish.policy.ios.hevcNormal.tuningThresholdWeight"),
    optional_publish_policy_ios_hevcNormal_stopDurationMS("optional.publish.policy.ios.hevcNormal.stopDurationMS"),
    optional_publish_policy_ios_hevcNormal_lossDurationMS("optional.publish.policy.ios.hevcNormal.lossDurationMS"),
    optional_publish_policy_ios_hevcNormal_abpStep("optional.publish.policy.ios.hevcNormal.abpStep"),
    /**
     * The four leaves under etc are each one underscore-joined segment. So
     * "optional.android.etc.root_file_paths" splits into four segments, and root_file_paths and
     * root_package_names are siblings, not children of a root node.
     */
    optional_android_etc("optional.android.etc"),
    optional_android_etc_root_file_paths("optional.android.etc.root_file_paths"),
    optional_android_etc_root_package_names("optional.android.etc.root_package_names"),
    optional_android_etc_emulator_fingerprints("optional.android.etc.emulator_fingerprints"),
    optional_android_etc_recorder_list("optional.android.etc.recorder_list"),
    /**
     * optional.ios is a leaf directly under optional, with no children in this list. It is not the
     * same key as optional.publish.policy.ios. A test of endsWith(".ios") on path matches both, so
     * tell them apart by full path.
     */
    optional_ios("optional.ios"),
    /**
     * buildDate is declared last and sits at the root beside connection and optional, not inside
     * optional. Its camel-case name is also its whole path, so it has no dot-separated parts.
     */
    buildDate("buildDate")
    /**
     * The semicolon ends the entry list. Any property, function or companion object added to this
     * enum must be placed after it.
     */
    ;
}
