/*
 * Holds flags derived once from AppConfig at construction and computes the execution mode on every
 * read. exeMode chooses between a stored debug setting and the build's environment. isDevMode,
 * isQaMode, pickByMode and the other mode getters call it again each time, so a changed debug
 * setting shows up without rebuilding this object.
 */
package co.valmetro.evlera.base.android.util

import android.content.Context
import co.valmetro.evlera.base.android.debug.DebugSettings

class RuntimeConfig(val build: AppConfig, private val appContext: Context) {
	/**
	 * debuggable copies build.isProduction, and it alone decides whether exeMode consults
	 * DebugSettings.
	 */
	private val debuggable: Boolean = build.isProduction
	/**
	 * True when any one of the four environment flags is set.
	 */
	private val isTestBuild: Boolean = build.isProduction || build.isStaging || build.isDevelop || build.isLocal
	private val isDebugOrTest: Boolean = debuggable || isTestBuild

	// Category switches
	private val isProduction = !build.isDebuggable
	private val legacyMode = false
	val maxWidth: Int = 1080
	private val analyticsEnabled = true
	private val featureOn = (AppGlobals.BuildFlags.isAtLeastOreoCheck)

	// Debug switches
	private var devOverride = false
	private val devMenuEnabled = true
	private val loggingEnabled = true

	val isDevFeatureBlocked: Boolean
		get() {
			// devMenuEnabled is always true here, so this depends only on QA mode, and each read
			// in QA mode shows the toast again.
			if (devMenuEnabled && isQaMode) {
				AppGlobals.toast.show("개발중인 기능입니다.")
				return true
			}
			return false
		}

	/**
	 * 빌드 타입에 대응하는 실행모드.
	 */
	val exeMode: Int
		get() {
			// A stored mode that matches none of the QA, STAGE or PROD codes falls back to
			// EXE_MODE_DEV.
			return if (debuggable) {
				(when (DebugSettings.getExeMode(appContext)) {
					DebugSettings.ExeMode.QA.getCode()    -> EXE_MODE_QA
					DebugSettings.ExeMode.STAGE.getCode() -> EXE_MODE_STAGE
					DebugSettings.ExeMode.PROD.getCode()  -> EXE_MODE_PROD
					else                              -> EXE_MODE_DEV
				})
			} else build.selectByEnvironment(EXE_MODE_DEV, EXE_MODE_DEV, EXE_MODE_QA, EXE_MODE_STAGE, EXE_MODE_PROD)
		}


	val environmentName: String
		get() {
			// Reads AppGlobals.buildConfig rather than build, and only reaches the exeMode labels
			// when none of its four flags is set.
			return if (AppGlobals.buildConfig.isDebuggable) "PROD"
			else if (AppGlobals.buildConfig.isStaging) "DEV"
			else if (AppGlobals.buildConfig.isDevelop) "QA"
			else if (AppGlobals.buildConfig.isLocal) "STAGE"
			else {
				when (exeMode) {
					RuntimeConfig.EXE_MODE_DEV   -> "debug - DEV"
					RuntimeConfig.EXE_MODE_PROD  -> "debug - PROD"
					RuntimeConfig.EXE_MODE_STAGE -> "debug - STAGE"
					RuntimeConfig.EXE_MODE_QA    -> "debug - QA"
					else                         -> "debug - Unknown"
				}
			}
		}

	inline fun <T> pickByMode(devVal: T, qaVal: T, stageVal: T, prodVal: T): T {
		// EXE_MODE_PROD and any unrecognised code both resolve to prodVal.
		return when (exeMode) {
			RuntimeConfig.EXE_MODE_DEV   -> devVal
			RuntimeConfig.EXE_MODE_STAGE -> stageVal
			RuntimeConfig.EXE_MODE_QA    -> qaVal
			else                         -> prodVal
		}
	}

	val isTestBuildFlag: Boolean
		get() = isTestBuild
	val isProductionFlag: Boolean
		get() = isProduction
	val isDebugOrTestFlag: Boolean
		get() = isDebugOrTest
	val isDevMenuEnabled: Boolean
		get() = devMenuEnabled
	val isDebuggable: Boolean
		get() = debuggable
	val isLegacyMode: Boolean
		get() = legacyMode
	val isAnalyticsEnabled: Boolean
		get() = analyticsEnabled
	val isDevOverride: Boolean
		get() = devOverride
	val isLoggingEnabled: Boolean
		get() = loggingEnabled
	val isFeatureOn: Boolean
		get() = featureOn
	val platform: WPlatform
		get() = WPlatform.valueOf(build.platform)
	val isDevMode: Boolean
		get() = exeMode == EXE_MODE_DEV

	val isQaMode: Boolean
		get() = exeMode == EXE_MODE_QA

	val isDevOrQa: Boolean
		get() = isDevMode || isQaMode

	val isStageMode: Boolean
		get() = exeMode == EXE_MODE_STAGE

	val isProdMode: Boolean
		get() = exeMode == EXE_MODE_PROD

	val isProdOrStage: Boolean
		get() = isProdMode || isStageMode

	companion object {

		const val EXE_MODE_DEV = 2
		const val EXE_MODE_PROD = 3
		const val EXE_MODE_STAGE = 4
		const val EXE_MODE_QA = 5
	}
}
