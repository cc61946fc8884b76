/*
 * Holds one QoE log record as a tree of sections that Gson serializes under short keys. Only
 * fields marked with Expose are serialized. The print method walks the same tree through
 * printObject and printArray to produce a nested dump.
 */
package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The first five sections are non-null and must always be supplied; the other eight default to
 * null. incrementalSnapshot is serialized under its full name rather than a short key.
 */
data class LogData(
    @Expose
    @SerializedName("li")
    var logInfo: LogInfo,

    @Expose
    @SerializedName("ti")
    var transactionInfo: TransactionInfo,

    @Expose
    @SerializedName("mi")
    var mediaInfo: MediaInfo,

    @Expose
    @SerializedName("pi")
    var playerInfo: PlayerInfo,

    @Expose
    @SerializedName("cli")
    var clientInfo: ClientInfo,

    @Expose
    @SerializedName("ci")
    var customInfo: CustomInfo? = null,

    @Expose
    @SerializedName("ui")
    var userInfo: UserInfo? = null,

    @Expose
    @SerializedName("si")
    var screenInfo: ScreenInfo? = null,

    @Expose
    @SerializedName("cai")
    var campaignInfo: CampaignInfo? = null,

    @Expose
    @SerializedName("is")
    var initialStatus: Status? = null,

    @Expose
    @SerializedName("ss")
    var snapshotStatus: Snapshot? = null,

    @Expose
    @SerializedName("e")
    var eventList: List<Event>? = null,

    @Expose
    @SerializedName("incrementalSnapshot")
    var incrementalSnapshot: QoeSnapshot? = null,
) {
    /**
     * Only incrementalSnapshot receives the caller's pretty flag. The other sections use their own
     * default, and each event is always printed with true.
     */
    fun print(pretty: Boolean = false) {
        printObject("LogData", pretty) {
            logInfo.print()
            transactionInfo.print()
            mediaInfo.print()
            playerInfo.print()
            clientInfo.print()
            customInfo?.print()
            userInfo?.print()
            screenInfo?.print()
            campaignInfo?.print()
            initialStatus?.print()
            snapshotStatus?.print()
            // A null eventList skips the array block entirely, while an empty list still prints an
            // eventList array that has no entries.
            eventList?.also {
                printArray("eventList") {
                    it.forEach { event ->
                        event.print(true)
                    }
                }
            }
            incrementalSnapshot?.print(pretty)
        }
    }
}
