/*
 * Keeps one process-wide Logger2 that starts with a no-op handler and is replaced once by
 * Builder.build(). internalInit stores the application context, checks the debuggable flag, resets
 * the event queue and crash handler, then queues InitTask to start the cipher, scheduler, store,
 * flusher and receiver. A successful build swaps in the new logger under the class lock, queues
 * applyConfig on the same TrackEventQueue and sets built, while a failed build is kept in
 * pendingBuilder. The static helpers pass work to EventFlusher or CrashHandler and log any
 * exception instead of throwing it.
 */
package com.naver.nelo.sdk.android

import android.annotation.SuppressLint
import android.content.Context
import app.settings.CrashReportSettings
import app.config.LogConfig
import app.crash.CrashHandler
import app.crash.CrashReportHandler
import app.crypto.EventStore
import app.crypto.SecureCipher
import app.crypto.TrackEventQueue
import app.flush.EventFlusher
import app.flush.FlushReceiver
import app.flush.FlushScheduler
import app.logger2.BaseBuilder
import app.logger2.Logger2
import app.logging2.LogcatLogHandler
import app.logging2.NoOpLogHandler
import app.util.AppInfoUtils
import app.util.LogManager
import java.util.concurrent.atomic.AtomicBoolean
import nelo.core.BasicInfoManager

/**
 * The object keeps a Context in a static field, so internalInit stores the application context
 * rather than the caller's.
 */
@SuppressLint("StaticFieldLeak")
object AppLogger {
  /**
   * Reading this before internalInit runs throws, which is why applyConfig checks isInitialized
   * first.
   */
  internal lateinit var context: Context
  /**
   * Set only after a build whose handler is not NoOpLogHandler, so a failed build can be retried.
   */
  internal val built = AtomicBoolean(false)
  internal var enabled = false
  // Builder whose build() did not produce a working logger
  internal var pendingBuilder: Builder? = null
  /**
   * Set last inside internalInit, so an exception part-way through leaves it false and the next
   * call runs every step again.
   */
  internal val internalInitialized = AtomicBoolean(false)
  /**
   * getLogger before a successful build returns this no-op-backed instance, never null.
   */
  private var logger = Logger2(NoOpLogHandler())

  @JvmStatic
  fun flush() {
    try {
      LogManager.logger.logInfo("AppLogger.flush")
      // The flusher is paused before the flush is requested; an exception from either call is
      // logged, not thrown.
      EventFlusher.pause()
      EventFlusher.requestFlush()
    } catch (e: Exception) {
      LogManager.logger.logError("AppLogger.flush error", e)
    }
  }

  @JvmStatic
  fun getLogger(): Logger2 {
    // Takes the same class lock as build and internalInit, so the logger is never read while build
    // is replacing it.
    synchronized(AppLogger::class.java) {
      if (!(AppLogger.built.get())) {
        LogManager.logger.logWarn("AppLogger has not been built, please first call the AppLogger.Builder().build() to build AppLogger")
      }
      return AppLogger.logger
    }
  }

  @JvmStatic
  fun clearLocalLogs() {
    try {
      LogManager.logger.logInfo("AppLogger.clearLocalLogs")
      EventFlusher.requestDeleteAll()
    } catch (e: Exception) {
      LogManager.logger.logError("AppLogger.clearLocalLogs error", e)
    }
  }

  @JvmStatic
  fun setCrashCallback(callback: CrashReportHandler?) {
    try {
      LogManager.logger.logInfo("AppLogger.setCrashCallback " + callback)
      // A null callback is stored as given and replaces any earlier one.
      CrashHandler.callback = callback
    } catch (e: Exception) {
      LogManager.logger.logError("AppLogger.setCrashCallback error", e)
    }
  }

  @JvmStatic
  fun setCrashReportMode(mode: CrashReportMode?) {
    try {
      LogManager.logger.logInfo("AppLogger.setCrashReportMode " + mode)
      // A null mode changes nothing and keeps the current setting.
      mode?.let { CrashReportSettings.crashReportMode = it }
    } catch (e: Exception) {
      LogManager.logger.logError("AppLogger.setCrashReportMode error", e)
    }
  }

  internal fun internalInit(context: Context) {
    try {
      // The check and the set happen under one lock, so concurrent callers run the setup once.
      synchronized(AppLogger::class.java) {
        if (AppLogger.internalInitialized.get()) {
          return
        }
        val appContext = context.applicationContext
        AppLogger.context = appContext
        // Gets the original context, whose applicationInfo flags are read.
        detectDebuggable(context)
        TrackEventQueue.reset()
        CrashHandler.reset()
        // The queue is reset before InitTask is added, so the task goes into the freshly reset
        // queue.
        TrackEventQueue.addTrackEventTask(InitTask)
        AppLogger.internalInitialized.set(true)
      }
    } catch (e: Exception) {
      LogManager.logger.logWarn("internalInit error", e)
    }
  }

  /**
   * Writes the debuggable field as a side effect; internalInit ignores the returned value.
   */
  private fun detectDebuggable(context: Context): Boolean {
    // 2 == ApplicationInfo.FLAG_DEBUGGABLE
    debuggable = context.applicationInfo.flags and 2 != 0
    if (debuggable) {
      LogcatLogHandler.populateDefaults()
    }
    return debuggable
  }

  internal var debuggable = false

    /**
     * Runs on TrackEventQueue instead of the caller's thread, doing its six setup calls in this
     * fixed order.
     */
    private object InitTask : Runnable {
        override fun run() {
            SecureCipher.initialize()
            FlushScheduler.start()
            EventStore.prepare()
            BasicInfoManager.noOp()
            EventFlusher.onReset()
            FlushReceiver.init()
        }
    }

  class Builder(appName: String?, appVersion: String?, secret: String?) : BaseBuilder<Builder>(appName, appVersion, secret) {
    var internalLogEnabled = false
    /**
     * The default of 5000 is the lowest value applyConfig allows; 100 and 16777216 below also sit
     * inside their clamp ranges.
     */
    var flushInterval = 5000L
    var flushTriggerSize = 100
    var maxCacheSize = 16777216L
    var crashReportMode = CrashReportMode.SILENT
    var crashDialogTitle = "App has crashed."
    var crashDialogText = "An unexpected error occurred forcing the application to stop. Please help us fix this by sending us error data, all you have to do is click OK."

    /**
     * Turns internal logging on in LogManager at once, and build applies the flag again.
     */
    fun enableInternalLog() = apply {
      try {
        this.internalLogEnabled = true
        LogManager.logger.setInternalLogEnabled(true)
      } catch (e: Exception) {
        LogManager.logger.logWarn("enableInternalLog error", e)
      }
    }
      /**
       * Copies the builder's crash values into CrashReportSettings; build calls it even when the
       * build fails.
       */
      private fun applyCrashSettings() {
          CrashReportSettings.crashReportMode = crashReportMode
          CrashReportSettings.dialogTitle = crashDialogTitle
          CrashReportSettings.dialogText = crashDialogText
      }
    private fun applyConfig() {
      // The cache size is applied only when the main process is seen, either through the context
      // resolved here or through AppLogger.context if it is set.
      if (AppInfoUtils.isMainProcess(context) || (AppLogger::context.isInitialized && AppInfoUtils.isMainProcess(AppLogger.context))) {
        val maxCacheSize = maxCacheSize
        // For example, 5000000 becomes 10485760 and 40000000 becomes 31457280, and in both cases
        // the warning below is logged.
        val clampedSize = LogConfig.clampLong(maxCacheSize, 10485760L, 31457280L)
        LogConfig.cacheSize = clampedSize
        if (LogConfig.cacheSize != this.maxCacheSize) {
          LogManager.logger.logWarn("cacheSize configurable range is [10485760, 31457280], input = " + this.maxCacheSize)
        }
        EventStore.commitCacheSize(LogConfig.cacheSize)
      } else if (16777216L != this.maxCacheSize) {
        LogManager.logger.logError("cacheSize can only be set in the main process, ignored")
      }
      // For example, 20 becomes 50 and 500 becomes 200.
      LogConfig.flushTriggerSize = LogConfig.clampInt(this.flushTriggerSize, 50, 200)
      if (LogConfig.flushTriggerSize != this.flushTriggerSize) {
        LogManager.logger.logWarn("flushTriggerSize configurable range is [50, 200], input = " + this.flushTriggerSize)
      }
      // For example, 60000 becomes 30000; the values reach LogConfig only when the queued task
      // runs.
      LogConfig.flushInterval = LogConfig.clampLong(this.flushInterval, 5000L, 30000L)
      if (LogConfig.flushInterval != this.flushInterval) {
        LogManager.logger.logWarn("flushInterval configurable range is [5000, 30000], input = " + this.flushInterval)
      }
      LogManager.logger.logInfo("config set: cacheSize = " + LogConfig.cacheSize + ", flushTriggerSize = " + LogConfig.flushTriggerSize + ", flushInterval = " + LogConfig.flushInterval)
    }

    fun setCrashDialogText(crashDialogText: String) = apply {
      try {
        LogManager.logger.logInfo("Builder.setCrashDialogText $crashDialogText")
        this.crashDialogText = crashDialogText
      } catch (e: Exception) {
        LogManager.logger.logWarn("setCrashDialogText error", e)
      }
    }

    fun setCrashDialogTitle(crashDialogTitle: String) = apply {
      try {
        LogManager.logger.logInfo("Builder.setCrashDialogTitle $crashDialogTitle")
        this.crashDialogTitle = crashDialogTitle
      } catch (e: Exception) {
        LogManager.logger.logWarn("setCrashDialogTitle error", e)
      }
    }

    fun setCrashReportMode(crashReportMode: CrashReportMode) = apply {
      try {
        LogManager.logger.logInfo("Builder.setCrashReportMode $crashReportMode")
        this.crashReportMode = crashReportMode
      } catch (e: Exception) {
        LogManager.logger.logWarn("setCrashReportMode error", e)
      }
    }
    /**
     * The setters only record values; range checks happen later in applyConfig.
     */
    fun setFlushTriggerSize(size: Int) = apply {
      try {
        LogManager.logger.logInfo("Builder.setFLushTriggerSize $size")
        flushTriggerSize = size
      } catch (e: Exception) {
        LogManager.logger.logWarn("setFLushTriggerSize error", e)
      }
    }
    fun setFlushInterval(interval: Long) = apply {
      try {
        LogManager.logger.logInfo("Builder.setFlushInterval $interval")
        flushInterval = interval
      } catch (e: Exception) {
        LogManager.logger.logWarn("setFlushInterval error", e)
      }
    }
    fun setMaxCacheSize(size: Long) = apply {
      try {
        LogManager.logger.logInfo("Builder.setMaxCacheSize $size")
        maxCacheSize = size
      } catch (e: Exception) {
        LogManager.logger.logWarn("setMaxCacheSize error", e)
      }
    }
    /**
     * Only the first successful build installs a logger; later calls log a warning and return the
     * existing one.
     */
    override fun build(): Logger2 {
      try {
        synchronized(AppLogger::class.java) {
          if (AppLogger.built.get()) {
            LogManager.logger.logWarn("AppLogger has already been built, please use Logger instead of AppLogger if you want build another~")
            return AppLogger.logger
          } else {
            LogManager.logger.setInternalLogEnabled(internalLogEnabled)
            LogManager.logger.logInfo("Start building App Logger")
            AppLogger.logger = super.build()
            applyCrashSettings()
            if (AppLogger.logger.handler is NoOpLogHandler) {
              LogManager.logger.logWarn("Builder App Logger failed~")
              // built stays false, so a later build call tries again.
              AppLogger.pendingBuilder = this
            } else {
              // Config is applied on the queue rather than in build, so LogConfig changes
              // asynchronously after build returns.
              TrackEventQueue.addTrackEventTask { this.applyConfig() }
              afterBuild()
              AppLogger.built.set(true)
            }
          }
        }
      } catch (e: Exception) {
        LogManager.logger.logWarn("build AppLogger error", e)
      }
      // After an exception this returns whatever logger is current, which may be the new one or
      // the earlier no-op logger.
      return AppLogger.logger
    }
  }
}
