/*
 * Holds one sample of playback, device, network and CDN readings for quality-of-experience
 * reporting, written to short JSON keys through Gson annotations. Callers set the mutable
 * properties as readings arrive, and print passes the non-null ones to printObject under the title
 * "Snapshot".
 */
package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Snapshot(
    @Expose @SerializedName("vm") var viewMode: String? = null,
    @Expose @SerializedName("dw") var deviceWidth: Int? = null,
    @Expose @SerializedName("dh") var deviceHeight: Int? = null,
    @Expose @SerializedName("em") var embedded: Boolean = false,
    @Expose @SerializedName("vb") var videoBitrate: Int? = null,
    @Expose @SerializedName("vst") var videoStreamingType: String? = null,
    @Expose @SerializedName("vmt") var videoMimeType: String? = null,
    @Expose @SerializedName("ab") var audioBitrate: Int? = null,
    @Expose @SerializedName("amt") var audioMimeType: String? = null,
    @Expose @SerializedName("br") var brightness: Int? = null,
    @Expose @SerializedName("b") var battery: Int? = null,
    @Expose @SerializedName("p") var power: Boolean? = null,
    @Expose @SerializedName("net") var network: String? = null,
    @Expose @SerializedName("i") var ip: String? = null,
    @Expose @SerializedName("df") var dropFrame: Int? = null,
    @Expose @SerializedName("msc") var mediaSegmentCount: Int? = null,
    @Expose @SerializedName("mss") var mediaSegmentSize: Long? = null,
    @Expose @SerializedName("sdt") var segmentDownloadTime: Long? = null,
    @Expose @SerializedName("bh") var bufferHealth: Long? = null,
    @Expose @SerializedName("ct") var cdnType: String? = null,
    @Expose @SerializedName("cd") var cdnDomain: String? = null,
    @Expose @SerializedName("cp") var cdnProvider: String? = null,
    @Expose @SerializedName("auln") var audioLoudnessNo: Boolean? = null,
    @Expose @SerializedName("aulcom") var audioLoudnessClientOnlyMode: Boolean? = null,
    @Expose @SerializedName("autl") var audioTargetLoudness: Long? = null
) {
    // deep is only forwarded to printObject, and this method does not read it itself.
    fun print(deep: Boolean = false): Unit {
        printObject("Snapshot", deep) {
         // Each line skips a null value through the safe call. Inside apply, this is the value
         // itself, so deviceWidth = 1080 prints "deviceWidth: 1080", while a null viewMode prints
         // nothing. The order of these lines sets the order of the output.
         viewMode?.apply { print("viewMode: $this") }
         deviceWidth?.apply { print("deviceWidth: $this") }
            deviceHeight?.apply { print("deviceHeight: $this") }
            videoBitrate?.apply { print("videoBitrate: $this") }
            videoStreamingType?.apply { print("videoStreamingType: $this") }
            videoMimeType?.apply { print("videoMimeType: $this") }
            audioBitrate?.apply { print("audioBitrate: $this") }
            audioMimeType?.apply { print("audioMimeType: $this") }
            brightness?.apply { print("brightness: $this") }
            battery?.apply { print("battery: $this") }
            power?.apply { print("power: $this") }
            network?.apply { print("network: $this") }
            ip?.apply { print("ip: $this") }
            dropFrame?.apply { print("dropFrame: $this") }
            mediaSegmentCount?.apply { print("mediaSegmentCount: $this") }
            // mediaSegmentSize, segmentDownloadTime and bufferHealth are Longs and are printed as
            // bare numbers with no units attached.
            mediaSegmentSize?.apply { print("mediaSegmentSize: $this") }
            segmentDownloadTime?.apply { print("segmentDownloadTime: $this") }
            bufferHealth?.apply { print("bufferHealth: $this") }
            cdnType?.apply { print("cdnType: $this") }
            cdnDomain?.apply { print("cdnDomain: $this") }
            cdnProvider?.apply { print("cdnProvider: $this") }
            audioLoudnessNo?.apply { print("audioLoudnessNo: $this") }
            audioLoudnessClientOnlyMode?.apply { print("audioLoudnessClientOnlyMode: $this") }
            audioTargetLoudness?.apply { print("audioTargetLoudness: $this") }
        }
    }
}
