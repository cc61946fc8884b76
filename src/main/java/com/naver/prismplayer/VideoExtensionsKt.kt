/*
 * Creates optional plug-in objects by reflection, finding the classes named by md360RendererClass
 * and dvaVideoFilterClass at run time.
 */
package com.naver.prismplayer

import android.content.Context
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.video.VideoFilterView
import com.naver.prismplayer.video.omnidirection.ProjectionRenderer

/**
 * Only a missing class gives null. A missing constructor, a failed cast or a throwing constructor
 * is rethrown wrapped in a RuntimeException.
 */
fun createMd360Renderer(context: Context): ProjectionRenderer? {
    return try {
        Class.forName(md360RendererClass)
            .getConstructor(Context::class.java)
            .newInstance(context) as ProjectionRenderer
    } catch (e: ClassNotFoundException) {
        null
    } catch (e: Exception) {
        throw RuntimeException("Error instantiating Md360ProjectionRenderer", e)
    }
}

/**
 * The filter starts disabled unless enabled is set. Failures are logged and return null.
 */
fun createDvaVideoFilter(context: Context, dvaMeta: String?, enabled: Boolean = false) = runCatching {
    // Boolean::class.java is the primitive boolean type, so the constructor must take (Context,
    // String, boolean). An object of another type becomes null through as? without a log.
    Class.forName(dvaVideoFilterClass)
        .getConstructor(Context::class.java, String::class.java, Boolean::class.java)
        .newInstance(context, dvaMeta, enabled)
        .let { it as? VideoFilterView.VideoFilter }
}
    .onFailure { Logger.error("Extensions", "createDvaVideoFilter: instance is failed, e=$it") }
    .getOrNull()
