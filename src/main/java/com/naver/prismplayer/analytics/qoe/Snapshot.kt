package com.naver.prismplayer.analytics.qoe

import pp.a_2
import pp.c_2

/**
 * As a data class, equals, hashCode and copy cover every constructor property; because they are
 * all var, mutating one after storing the instance in a hash-based collection changes its hash and
 * breaks lookup.
 */
data class Snapshot(
    @a_2 @c_2("vm") var viewMode: String? = null,
    @a_2 @c_2("dw") var deviceWidth: Int? = null,
    @a_2 @c_2("dh") var deviceHeight: Int? = null,
    @a_2 @c_2("em") var embedded: Boolean = false,
    @a_2 @c_2("vb") var videoBitrate: Int? = null,
    @a_2 @c_2("vst") var videoStreamingType: String? = null,
    @a_2 @c_2("vmt") var videoMimeType: String? = null,
    @a_2 @c_2("ab") var audioBitrate: Int? = null,
    @a_2 @c_2("amt") var audioMimeType: String? = null,
    @a_2 @c_2("br") var brightness: Int? = null,
    @a_2 @c_2("b") var battery: Int? = null,
    @a_2 @c_2("p") var power: Boolean? = null,
    @a_2 @c_2("net") var network: String? = null,
    @a_2 @c_2("i") var ip: String? = null,
    @a_2 @c_2("df") var dropFrame: Int? = null,
    @a_2 @c_2("msc") var mediaSegmentCount: Int? = null,
    @a_2 @c_2("mss") var mediaSegmentSize: Long? = null,
    @a_2 @c_2("sdt") var segmentDownloadTime: Long? = null,
    @a_2 @c_2("bh") var bufferHealth: Long? = null,
    @a_2 @c_2("ct") var cdnType: String? = null,
    @a_2 @c_2("cd") var cdnDomain: String? = null,
    @a_2 @c_2("cp") var cdnProvider: String? = null,
    @a_2 @c_2("auln") var audioLoudnessNo: Boolean? = null,
    @a_2 @c_2("aulcom") var audioLoudnessClientOnlyMode: Boolean? = null,
    @a_2 @c_2("autl") var audioTargetLoudness: Long? = null
) {
    /**
     * Lists only properties that currently hold a value, so an all-null Snapshot prints just the
     * header given to printObject.
     */
    fun print(deep: Boolean = false): Unit {
        printObject("Snapshot", deep) {
         // Each ?.apply skips a null property, so it is omitted rather than printed as "null";
         // inside apply, this is the property's value, not the Snapshot.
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
