// Stand-in for CronetExtensionFactory of the ExoPlayer fork's Cronet extension, which the player
// SDK loads by reflection (ExtensionsKt.createCronetHttpFactory). Cronet is not served (neither
// the fork's extension nor media3-datasource-cronet and its Chromium engine), so this factory hands
// every request to the fallback HTTP data source factory it is given, with the listener attached.
package com.naver.android.exoplayer2.ext.cronet

import android.content.Context
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.TransferListener
import java.util.concurrent.Executor

class CronetExtensionFactory(
    context: Context,
    executor: Executor,
    private val listener: TransferListener?,
    connectTimeoutMs: Int,
    readTimeoutMs: Int,
    resetTimeoutOnRedirects: Boolean,
    userAgent: String,
    private val fallbackFactory: HttpDataSource.Factory
) : DataSource.Factory {
    override fun createDataSource(): DataSource =
        fallbackFactory.createDataSource().also { source -> listener?.let { source.addTransferListener(it) } }
}
