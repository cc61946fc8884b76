/*
 * Mutable record of a video's ids, type, policy, path and time mark.
 */
package co.valmetro.evlera.base.model.video.upload

data class StatusData(
    var videoId : String = "",
    var serviceId : String = "",
    var type : String?,
    var policy : String?,
    var path : String = "",
    var timeMark : Long =0
)
