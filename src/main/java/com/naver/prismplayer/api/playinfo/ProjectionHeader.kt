/*
 * Holds three float orientation angles, pitch, roll and yaw, as exposed fields; module-internal
 * constructor.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class ProjectionHeader internal constructor(
    @Expose val pitch: Float,
    @Expose val roll: Float,
    @Expose val yaw: Float
)
