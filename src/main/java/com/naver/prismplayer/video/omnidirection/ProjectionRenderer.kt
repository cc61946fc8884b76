package com.naver.prismplayer.video.omnidirection

import android.content.Context
import android.view.MotionEvent
import android.view.View
import com.naver.prismplayer.video.CameraMode
import com.naver.prismplayer.video.DisplayMode
import com.naver.prismplayer.video.VideoSurfaceCallback

/**
 * Draws the video of a [com.naver.prismplayer.video.RenderView] on the view it is initialized with
 * and hands the surface it creates to [surfaceCallback]. The 360 renderer is a plug-in
 * (`md360.MD360ProjectionRenderer`, loaded by reflection); the multiview and filter views implement
 * it for their GL views.
 */
interface ProjectionRenderer {
    /** True while the renderer draws the projection. */
    val isActive: Boolean

    var surfaceCallback: VideoSurfaceCallback?

    fun initialize(view: View, config: ProjectionConfig2)

    fun setDisplayMode(displayMode: DisplayMode)

    /** @return true if the renderer took the camera mode. */
    fun setCameraMode(cameraMode: CameraMode): Boolean

    fun onTouchEvent(event: MotionEvent?): Boolean

    fun onPlayerAttached()

    fun onDetached()

    fun release()
}

/**
 * The GL texture view that a projection plug-in draws on. The SDK itself ships no GL texture view,
 * so there is none to create and [com.naver.prismplayer.video.RenderView] draws on a GLSurfaceView.
 */
fun createGLTextureView(context: Context): View? = null
