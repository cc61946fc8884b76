/*
 * Turns a JSON object of named cameras into AutoCam tracks of normalized rectangles, one per frame
 * index. Each camera name becomes an AutoCam, then indexes "0", "1", … are read across all cameras
 * in lockstep, each [x, y, width, height] array divided by the video size and stamped with a time
 * that grows one frame step per index. Reading ends at the first index some camera lacks, and any
 * exception, including a zero frame rate, yields an empty list.
 */
package com.naver.prismplayer.multiview

import org.json.JSONObject

/**
 * @param width Vod 의 Width
 * @param height Vod 의 Height
 * @param playingFrameRate Defaults to 30.
 */
fun parseAutoCams(json: String, width: Int, height: Int, playingFrameRate: Int = 30): List<AutoCam> = try {
    // Integer microseconds per frame: 30 fps gives 33_333, so index 3 is stamped 99_999 µs, or 99
    // ms once divided by 1000.
    val ptsStep: Long = 1_000_000L / playingFrameRate
    val autoCams = mutableListOf<AutoCam>()

    JSONObject(json).let { rootJson: JSONObject ->
        val idxJson = rootJson.keys().iterator()

        while (idxJson.hasNext()) {
            val key: String = idxJson.next()
            val autoCam = AutoCam(key)
            autoCams.add(autoCam)
        }

        var ptsUs: Long = 0
        var idx = 0
        while (true) {
            val idxString = idx.toString()
            val ptsMs = ptsUs / 1000

            var locatedIdxCount = 0

            for (autoCam in autoCams) {
                // A missing index ends the pass over cameras; cameras visited earlier in this pass
                // keep the rectangle they were just given.
                val array = rootJson.getJSONObject(autoCam.name).optJSONArray(idxString) ?: break
                val x = array.getLong(0)
                val y = array.getLong(1)
                val rectWidth = array.getLong(2)
                val rectHeight = array.getLong(3)

                // Example: x 480 and rectWidth 960 on a 1920-wide video give left 0.25 and right
                // 0.75.
                val normalizedLeft = x / width.toFloat()
                val normalizedTop = y / height.toFloat()
                val normalizedRight = normalizedLeft + rectWidth / width.toFloat()
                val normalizedBottom = normalizedTop + rectHeight / height.toFloat()

                autoCam.add(
                    TimedRectF(
                        timeMs = ptsMs,
                        left = normalizedLeft,
                        top = normalizedTop,
                        right = normalizedRight,
                        bottom = normalizedBottom
                    )
                )

                locatedIdxCount++
            }

            // Also ends at once when the root object has no keys, returning the empty list.
            if (autoCams.isEmpty() || locatedIdxCount != autoCams.size) {
                return autoCams
            }

            idx++
            ptsUs += ptsStep
        }
        autoCams
    }
} catch (e: Throwable) {
    emptyList()
}
